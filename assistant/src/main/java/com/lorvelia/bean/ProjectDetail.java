/*
 * Carries one project detail record parsed by Gson: a set of string fields copied as received,
 * plus a list of Company entries under the JSON key "company". Unlike MProject it does not
 * implement Serializable, so it cannot go through Java serialization as is.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjectDetail {

	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("oarea")
	private String oarea;
	@Expose
	@SerializedName("hometype")
	private String hometype;
	@Expose
	@SerializedName("zxtype")
	private String zxtype;
	@Expose
	@SerializedName("zxys")
	private String zxys;
	/**
	 * jf_time and zxtime stay as the received strings; no date parsing happens here, unlike
	 * PayItem's buy_date.
	 */
	@Expose
	@SerializedName("jf_time")
	private String jf_time;	
	@Expose
	@SerializedName("zxtime")
	private String zxtime;	
	@Expose
	@SerializedName("demo")
	private String demo;
	@Expose
	@SerializedName("chenghu")
	private String chenghu;
	@Expose
	@SerializedName("phone")
	private String phone;	
	/**
	 * The JSON key is singular while the field and its accessors use companys. The setter stores
	 * the given list itself, not a copy.
	 */
	@Expose
	@SerializedName("company")
	private List<Company> companys;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOarea() {
		return oarea;
	}
	public void setOarea(String oarea) {
		this.oarea = oarea;
	}
	public String getHometype() {
		return hometype;
	}
	public void setHometype(String hometype) {
		this.hometype = hometype;
	}
	public String getZxtype() {
		return zxtype;
	}
	public void setZxtype(String zxtype) {
		this.zxtype = zxtype;
	}
	public String getZxys() {
		return zxys;
	}
	public void setZxys(String zxys) {
		this.zxys = zxys;
	}
	public String getJf_time() {
		return jf_time;
	}
	public void setJf_time(String jf_time) {
		this.jf_time = jf_time;
	}
	public String getZxtime() {
		return zxtime;
	}
	public void setZxtime(String zxtime) {
		this.zxtime = zxtime;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public String getChenghu() {
		return chenghu;
	}
	public void setChenghu(String chenghu) {
		this.chenghu = chenghu;
	}
	public List<Company> getCompanys() {
		return companys;
	}
	public void setCompanys(List<Company> companys) {
		this.companys = companys;
	}	

}
