package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wd_Anser {
	@Expose
	@SerializedName("anid")
	private String anid;
	@Expose
	@SerializedName("uid")
	private String uid;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("add_content")
	private String add_content;
	@Expose
	@SerializedName("answerdate")
	private String answerdate;
	@Expose
	@SerializedName("filename")
	private String filename;

	public String getAnid() {
		return anid;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_content() {
		return add_content;
	}

	public String getAnswerdate() {
		return answerdate;
	}

	public String getFilename() {
		return filename;
	}
}
