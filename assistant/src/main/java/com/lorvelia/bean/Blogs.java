package com.lorvelia.bean;

public class Blogs {
	private String text;
	private String url;

	public Blogs(String text, String url) {
		this.text = text;
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
