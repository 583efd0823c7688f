package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {
	@Expose
	@SerializedName("uid")
	private String uid;
	@Expose
	@SerializedName("username")
	private String username;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("puttime")
	private String puttime;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getPuttime() {
		return puttime;
	}
}
