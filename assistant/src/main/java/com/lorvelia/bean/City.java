package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {
	@Expose
	@SerializedName("cityid")
	private String cityid;
	@Expose
	@SerializedName("cityname")
	public String cityname;

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}
}
