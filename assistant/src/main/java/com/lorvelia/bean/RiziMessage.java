package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiziMessage {
	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("tid")
	private String tid;
	@Expose
	@SerializedName("author")
	private String author;
	@Expose
	@SerializedName("authorid")
	private String authorid;
	@Expose
	@SerializedName("avatar")
	private String avatar;
	@Expose
	@SerializedName("dateline")
	private String dateline;
	@Expose
	@SerializedName("floornumber")
	private String floornumber;
	@Expose
	@SerializedName("message")
	private String message;
	@Expose
	@SerializedName("quote")
	private Quote quote;

	public String getPid() {
		return pid;
	}

	public String getTid() {
		return tid;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public String getFloornumber() {
		return floornumber;
	}

	public String getMessage() {
		return message;
	}

	public Quote getQuote() {
		return quote;
	}
}
