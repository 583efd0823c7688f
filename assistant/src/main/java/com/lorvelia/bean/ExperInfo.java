package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExperInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("cname")
	private String cname;
	@Expose
	@SerializedName("adds")
	private String adds;
	@Expose
	@SerializedName("gnum")
	private String gnum;
	@Expose
	@SerializedName("koubei")
	private String koubei;
	@Expose
	@SerializedName("viewnums")
	private String viewnums;
	@Expose
	@SerializedName("workfirst")
	private String workfirst;
	@Expose
	@SerializedName("introduce")
	private String introduce;
	@Expose
	@SerializedName("subnumber")
	private String subnumber;
	@Expose
	@SerializedName("companyinfo")
	private CompanyInfo companyinfo;
	@Expose
	@SerializedName("cases")
	private List<Filename> caszesList;
	@Expose
	@SerializedName("zhengshu")
	private List<Certificate> zhengshuList;

	public String getId() {
		return id;
	}

	public String getCname() {
		return cname;
	}

	public String getAdds() {
		return adds;
	}

	public String getGnum() {
		return gnum;
	}

	public String getKoubei() {
		return koubei;
	}

	public String getViewnums() {
		return viewnums;
	}

	public String getWorkfirst() {
		return workfirst;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getSubnumber() {
		return subnumber;
	}

	public CompanyInfo getCompanyinfo() {
		return companyinfo;
	}

	public List<Filename> getCaszesList() {
		return caszesList;
	}

	public List<Certificate> getZhengshuList() {
		return zhengshuList;
	}
}
