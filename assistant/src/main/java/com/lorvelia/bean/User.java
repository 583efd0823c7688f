package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("gid")
	private String gid;
	@Expose
	@SerializedName("username")
	private String username;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("company")
	private String compny;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("cphoto")
	private String cphoto;

	public String getGid() {
		return gid;
	}

	public String getUsername() {
		return username;
	}

	public String getAddress() {
		return address;
	}

	public String getCompny() {
		return compny;
	}

	public String getPhone() {
		return phone;
	}

	public String getCphoto() {
		return cphoto;
	}
}
