package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YuSuan {
	@Expose
	@SerializedName("design")
	private String design;
	@Expose
	@SerializedName("zhuangxiu")
	private String zhuangxiu;
	@Expose
	@SerializedName("zhucai")
	private String zhucai;
	@Expose
	@SerializedName("ruanzhuang")
	private String ruanzhuang;
	@Expose
	@SerializedName("jiadian")
	private String jiadian;
	@Expose
	@SerializedName("other")
	private String other;

	public String getDesign() {
		return design;
	}

	public void setDesign(String design) {
		this.design = design;
	}

	public String getZhuangxiu() {
		return zhuangxiu;
	}

	public void setZhuangxiu(String zhuangxiu) {
		this.zhuangxiu = zhuangxiu;
	}

	public String getZhucai() {
		return zhucai;
	}

	public void setZhucai(String zhucai) {
		this.zhucai = zhucai;
	}

	public String getRuanzhuang() {
		return ruanzhuang;
	}

	public void setRuanzhuang(String ruanzhuang) {
		this.ruanzhuang = ruanzhuang;
	}

	public String getJiadian() {
		return jiadian;
	}

	public void setJiadian(String jiadian) {
		this.jiadian = jiadian;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
