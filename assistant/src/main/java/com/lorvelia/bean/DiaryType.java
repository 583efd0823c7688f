package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiaryType {
	@Expose
	@SerializedName("typeid")
	private String typeid;
	@Expose
	@SerializedName("name")
	private String name;

	public String getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}
}
