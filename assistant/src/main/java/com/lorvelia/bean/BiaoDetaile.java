package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BiaoDetaile {
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("puttime")
	private String puttime;
	@Expose
	@SerializedName("requirement")
	private String requirement;
	@Expose
	@SerializedName("oarea")
	private String oarea;
	@Expose
	@SerializedName("zxtype")
	private String zxtype;
	@Expose
	@SerializedName("zxys")
	private String zxys;
	@Expose
	@SerializedName("zxtime")
	private String zxtime;

	public String getTitle() {
		return title;
	}

	public String getPuttime() {
		return puttime;
	}

	public String getRequirement() {
		return requirement;
	}

	public String getOarea() {
		return oarea;
	}

	public String getZxtype() {
		return zxtype;
	}

	public String getZxys() {
		return zxys;
	}

	public String getZxtime() {
		return zxtime;
	}
}
