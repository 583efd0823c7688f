package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("message")
	private String message;
	@Expose
	@SerializedName("link")
	private String link;
	@Expose
	@SerializedName("puttime")
	private String puttime;

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getLink() {
		return link;
	}

	public String getPuttime() {
		return puttime;
	}
}
