package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Xiaoguotu implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("oldcid")
	private String oldcid;
	@Expose
	@SerializedName("filename")
	private String filename;
	@Expose
	@SerializedName("width")
	private int width;
	@Expose
	@SerializedName("height")
	private int height;
	@Expose
	@SerializedName("commentnum")
	private String commentnum;
	@Expose
	@SerializedName("pics")
	private List<Pic> pics;

	public Xiaoguotu() {
	}

	public Xiaoguotu(String oldcid, String filename, int width, int height,
			String commentnum, List<Pic> pics) {
		this.oldcid = oldcid;
		this.filename = filename;
		this.width = width;
		this.height = height;
		this.commentnum = commentnum;
		this.pics = pics;
	}

	public String getOldcid() {
		return oldcid;
	}

	public String getFilename() {
		return filename;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public List<Pic> getPics() {
		return pics;
	}
}
