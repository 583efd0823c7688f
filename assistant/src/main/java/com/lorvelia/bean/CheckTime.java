package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckTime {
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("time")
	private String time;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}
}
