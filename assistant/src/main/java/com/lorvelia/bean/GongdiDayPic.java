package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GongdiDayPic implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("filename")
	private String filename;
	@Expose
	@SerializedName("demo")
	private String demo;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDemo() {
		return demo;
	}

	public void setDemo(String demo) {
		this.demo = demo;
	}
}
