package com.lorvelia.bean;

import java.util.ArrayList;

public class Maps {
	private int width;
	private int height;
	private String oldcid;
	private String uid;
	private String likenum;
	private String filename;
	private ArrayList<String> imgsList;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setOldcid(String oldcid) {
		this.oldcid = oldcid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setImgsList(ArrayList<String> imgsList) {
		this.imgsList = imgsList;
	}
}
