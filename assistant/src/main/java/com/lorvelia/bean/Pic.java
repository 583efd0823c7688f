package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pic implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("filename")
	private String filename;
	@Expose
	@SerializedName("commentnumber")
	private String commentnumber;

	public Pic(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public String getCommentnumber() {
		return commentnumber;
	}
}
