/*
 * Extends UserInfo with Gson-mapped counts, rates, a designer list, a site order and a uid, all
 * strings except the list. Gson fills these fields as well as the inherited ones.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserCompanyInfo extends UserInfo implements Serializable{
	/**
	 * Each class in the hierarchy declares its own serialVersionUID, and Java serialization checks
	 * each class's value on its own.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("ldnum")
	private String ldnum;
	@Expose
	@SerializedName("qdnum")
	private String qdnum;
	@Expose
	@SerializedName("lfnum")
	private String lfnum;
	@Expose
	@SerializedName("designers")
	private List<Designer>designers;
	@Expose
	@SerializedName("siteorder")
	private String siteorder;
	/**
	 * The JSON key "qdrate" fills the field qtrate, so getQtrate and setQtrate are its accessors.
	 * These rates are strings, while UserInfo's site_qdrate and site_lfrate are ints.
	 */
	@Expose
	@SerializedName("qdrate")
	private String qtrate;
	@Expose
	@SerializedName("lfrate")
	private String lfrate;
	@Expose
	@SerializedName("uid")
	private String uid;
	public String getLdnum() {
		return ldnum;
	}
	public void setLdnum(String ldnum) {
		this.ldnum = ldnum;
	}
	public String getQdnum() {
		return qdnum;
	}
	public void setQdnum(String qdnum) {
		this.qdnum = qdnum;
	}
	public String getLfnum() {
		return lfnum;
	}
	public void setLfnum(String lfnum) {
		this.lfnum = lfnum;
	}
	
	public String getSiteorder() {
		return siteorder;
	}
	public void setSiteorder(String siteorder) {
		this.siteorder = siteorder;
	}
	/**
	 * Returns the constant 1 declared in this class; because it is static, it does not depend on
	 * any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getQtrate() {
		return qtrate;
	}
	public void setQtrate(String qtrate) {
		this.qtrate = qtrate;
	}
	public String getLfrate() {
		return lfrate;
	}
	public void setLfrate(String lfrate) {
		this.lfrate = lfrate;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public List<Designer> getDesigners() {
		return designers;
	}
	public void setDesigners(List<Designer> designers) {
		this.designers = designers;
	}
	
}
