package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("gsgm")
	public String gsgm;
	@Expose
	@SerializedName("zlsh")
	public String zlsh;
	@Expose
	@SerializedName("cqsj")
	public String cqsj;
	@Expose
	@SerializedName("cqys_qtfs")
	public String cqys_qtfs;
	@Expose
	@SerializedName("shsj")
	public String shsj;
	@Expose
	@SerializedName("shys")
	public String shys;
	@Expose
	@SerializedName("clzl")
	public String clzl;
	@Expose
	@SerializedName("htgfx")
	public String htgfx;

	public String getGsgm() {
		return gsgm;
	}

	public String getZlsh() {
		return zlsh;
	}

	public String getCqsj() {
		return cqsj;
	}

	public String getCqys_qtfs() {
		return cqys_qtfs;
	}

	public String getShsj() {
		return shsj;
	}

	public String getShys() {
		return shys;
	}

	public String getClzl() {
		return clzl;
	}

	public String getHtgfx() {
		return htgfx;
	}
}
