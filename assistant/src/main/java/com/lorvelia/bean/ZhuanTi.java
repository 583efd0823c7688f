package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZhuanTi implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("pic")
	private String pic;
	@Expose
	@SerializedName("puttime")
	private String puttime;
	@Expose
	@SerializedName("viewnum")
	private String viewnum;
	@Expose
	@SerializedName("commentnumber")
	private String commentnumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPuttime() {
		return puttime;
	}

	public String getViewnum() {
		return viewnum;
	}

	public String getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(String commentnumber) {
		this.commentnumber = commentnumber;
	}
}
