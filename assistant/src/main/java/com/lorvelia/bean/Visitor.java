package com.lorvelia.bean;

import java.util.ArrayList;

public class Visitor {
	private String pid;
	private String tid;
	private String author;
	private String authorid;
	private String avatar;
	private String dateline;
	private String floornumber;
	private Quote quote;
	private String totalpage;
	private ArrayList<Blogs> list;
	private ArrayList<String> images;

	public Visitor(RiziMessage message, String totalpage,
			ArrayList<Blogs> list, ArrayList<String> images) {
		this.pid = message.getPid();
		this.tid = message.getTid();
		this.author = message.getAuthor();
		this.authorid = message.getAuthorid();
		this.avatar = message.getAvatar();
		this.dateline = message.getDateline();
		this.floornumber = message.getFloornumber();
		this.quote = message.getQuote();
		this.totalpage = totalpage;
		this.list = list;
		this.images = images;
	}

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

	public Quote getQuote() {
		return quote;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public ArrayList<Blogs> getList() {
		return list;
	}

	public ArrayList<String> getImages() {
		return images;
	}
}
