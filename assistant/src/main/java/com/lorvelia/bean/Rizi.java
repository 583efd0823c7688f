package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rizi implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("author")
	private String author;
	@Expose
	@SerializedName("authorid")
	private String authorid;
	@Expose
	@SerializedName("tid")
	private String tid;
	@Expose
	@SerializedName("typename")
	private String typename;
	@Expose
	@SerializedName("subject")
	private String subject;
	@Expose
	@SerializedName("views")
	private String views;
	@Expose
	@SerializedName("replies")
	private String replies;
	@Expose
	@SerializedName("dateline")
	private String dateline;
	@Expose
	@SerializedName("totalpage")
	private String totalpage;
	@Expose
	@SerializedName("avatar")
	private String avatar;
	@Expose
	@SerializedName("lastpost")
	private String lastpost;
	@Expose
	@SerializedName("displayorder")
	private int displayorder;

	public Rizi() {
	}

	public Rizi(String author, String authorid, String tid, String typename,
			String subject, String views, String replies, String dateline,
			String totalpage, String avatar, String lastpost) {
		this.author = author;
		this.authorid = authorid;
		this.tid = tid;
		this.typename = typename;
		this.subject = subject;
		this.views = views;
		this.replies = replies;
		this.dateline = dateline;
		this.totalpage = totalpage;
		this.avatar = avatar;
		this.lastpost = lastpost;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getTid() {
		return tid;
	}

	public String getTypename() {
		return typename;
	}

	public String getSubject() {
		return subject;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	public String getDateline() {
		return dateline;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLastpost() {
		return lastpost;
	}

	public int getDisplayorder() {
		return displayorder;
	}
}
