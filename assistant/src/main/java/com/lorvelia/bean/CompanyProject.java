package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyProject {
	@Expose
	@SerializedName("yid")
	private String yid;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("zxys")
	private String zxys;
	@Expose
	@SerializedName("zxtype")
	private String zxtype;
	@Expose
	@SerializedName("hometype")
	private String hometype;
	@Expose
	@SerializedName("oarea")
	private String oarea;
	@Expose
	@SerializedName("puttime")
	private String puttime;
	@Expose
	@SerializedName("designer")
	private String designer;

	public String getYid() {
		return yid;
	}

	public String getTitle() {
		return title;
	}

	public String getZxys() {
		return zxys;
	}

	public String getZxtype() {
		return zxtype;
	}

	public String getHometype() {
		return hometype;
	}

	public String getOarea() {
		return oarea;
	}

	public String getPuttime() {
		return puttime;
	}

	public String getDesigner() {
		return designer;
	}
}
