package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wd_User {
	@Expose
	@SerializedName("uid")
	private String uid;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("filename")
	private String filename;
}
