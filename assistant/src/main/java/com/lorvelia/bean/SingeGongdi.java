package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingeGongdi {
	@Expose
	@SerializedName("customername")
	private String customername;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("company")
	private String company;
	@Expose
	@SerializedName("cphoto")
	private String cphoto;

	public String getCustomername() {
		return customername;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getCompany() {
		return company;
	}

	public String getCphoto() {
		return cphoto;
	}
}
