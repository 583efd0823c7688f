package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quote {
	@Expose
	@SerializedName("author")
	private String author;
	@Expose
	@SerializedName("posttime")
	private String posttime;
	@Expose
	@SerializedName("content")
	private String content;

	public String getAuthor() {
		return author;
	}

	public String getPosttime() {
		return posttime;
	}

	public String getContent() {
		return content;
	}
}
