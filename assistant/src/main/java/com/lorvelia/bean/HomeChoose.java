package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeChoose {
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("img")
	private String img;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("type")
	private String type;
	@Expose
	@SerializedName("url")
	private String url;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
