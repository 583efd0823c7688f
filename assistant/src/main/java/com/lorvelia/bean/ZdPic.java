package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZdPic implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private long jzid;
	@Expose
	@SerializedName("url")
	private String url;
	public String hassent = "1";

	public ZdPic() {
	}

	public ZdPic(String hassent, String url) {
		this.hassent = hassent;
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getJzid() {
		return jzid;
	}

	public void setJzid(long jzid) {
		this.jzid = jzid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHassent(String hassent) {
		this.hassent = hassent;
	}
}
