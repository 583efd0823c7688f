package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyProjectDetail {
	@Expose
	@SerializedName("yid")
	private String yid;
	@Expose
	@SerializedName("fid")
	private String fid;
	@Expose
	@SerializedName("moneyback")
	private int moneyback;
	@Expose
	@SerializedName("fktime")
	private String fktime;
	@Expose
	@SerializedName("result")
	private String result;
	@Expose
	@SerializedName("company")
	private List<Company> companys;
	@Expose
	@SerializedName("xiaohao")
	private String xiaohao;
	@Expose
	@SerializedName("coststatus")
	private String coststatus;
	@Expose
	@SerializedName("demo")
	private String demo;
	@Expose
	@SerializedName("recodelist")
	private List<ProjectRecod> recodelist;
	@Expose
	@SerializedName("chenghu")
	private String chenghu;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("phone_other")
	private String phone_other;

	public String getYid() {
		return yid;
	}

	public String getFid() {
		return fid;
	}

	public int getMoneyback() {
		return moneyback;
	}

	public String getFktime() {
		return fktime;
	}

	public void setFktime(String fktime) {
		this.fktime = fktime;
	}

	public String getResult() {
		return result;
	}

	public List<Company> getCompanys() {
		return companys;
	}

	public String getXiaohao() {
		return xiaohao;
	}

	public String getCoststatus() {
		return coststatus;
	}

	public String getDemo() {
		return demo;
	}

	public List<ProjectRecod> getRecodelist() {
		return recodelist;
	}

	public String getChenghu() {
		return chenghu;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhone_other() {
		return phone_other;
	}
}
