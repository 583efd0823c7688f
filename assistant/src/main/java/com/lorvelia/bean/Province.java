package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {
	@Expose
	@SerializedName("provinceid")
	private String provinceid;
	@Expose
	@SerializedName("provincename")
	private String provincename;
	@Expose
	@SerializedName("city")
	private List<City> city;

	public String getProvinceid() {
		return provinceid;
	}

	public String getProvincename() {
		return provincename;
	}

	public List<City> getCity() {
		return city;
	}
}
