/*
 * Describes one project as a Gson-mapped Serializable bean. Every field carries @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation reads and writes all of them. UserInfo keeps a
 * list of these under "projects". Text fields stay strings as received, while status, progress,
 * zxbyh, end, submited, iscostbzj, sjcomment, sgcomment and zbrecord are ints.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MProject implements Serializable {

	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("chenghu")
	private String chenghu;
	@Expose
	@SerializedName("yid")
	private String yid;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("address")
	private String address;
	/**
	 * When the JSON lacks an int key, Gson leaves the field at its default of 0, so a 0 here
	 * cannot be told apart from a missing value.
	 */
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("progress")
	private int progress;
	/**
	 * puttime and uptime keep the raw strings from the JSON; no parsing or format check happens in
	 * this class.
	 */
	@Expose
	@SerializedName("puttime")
	private String puttime;
	@Expose
	@SerializedName("uptime")
	private String uptime;
	@Expose
	@SerializedName("zxbyh")
	private int zxbyh;
	@Expose
	@SerializedName("end")
	private int end;
	@Expose
	@SerializedName("submited")
	private int submited;
	@Expose
	@SerializedName("iscostbzj")
	private int iscostbzj;
	/**
	 * The JSON key "bzj" maps to the field bzje, so getBzje and setBzje are the accessors for that
	 * key.
	 */
	@Expose
	@SerializedName("bzj")
	private String bzje;
	@Expose
	@SerializedName("zid")
	private String zid;
	@Expose
	@SerializedName("gdid")
	private String gdid;
	
	/**
	 * sjcomment, sgcomment and zbrecord are set straight from the JSON, with no range check here.
	 */
	@Expose
	@SerializedName("sjcomment")
	private int sjcomment;
	
	@Expose
	@SerializedName("sgcomment")
	private int sgcomment;
	
	@Expose
	@SerializedName("zbrecord")
	private int zbrecord;
	
	public String getYid() {
		return yid;
	}

	public void setYid(String yid) {
		this.yid = yid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getChenghu() {
		return chenghu;
	}

	public void setChenghu(String chenghu) {
		this.chenghu = chenghu;
	}

	public String getPuttime() {
		return puttime;
	}

	public void setPuttime(String puttime) {
		this.puttime = puttime;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getZxbyh() {
		return zxbyh;
	}

	public void setZxbyh(int zxbyh) {
		this.zxbyh = zxbyh;
	}

	public int getIscostbzj() {
		return iscostbzj;
	}

	public void setIscostbzj(int iscostbzj) {
		this.iscostbzj = iscostbzj;
	}

	public String getBzje() {
		return bzje;
	}

	public void setBzje(String bzje) {
		this.bzje = bzje;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getGdid() {
		return gdid;
	}
	public int getSjcomment() {
		return sjcomment;
	}

	public void setSjcomment(int sjcomment) {
		this.sjcomment = sjcomment;
	}

	public int getSgcomment() {
		return sgcomment;
	}

	public void setSgcomment(int sgcomment) {
		this.sgcomment = sgcomment;
	}

	public void setGdid(String gdid) {
		this.gdid = gdid;
	}

	public int getSubmited() {
		return submited;
	}

	public void setSubmited(int submited) {
		this.submited = submited;
	}

	public int getZbrecord() {
		return zbrecord;
	}

	public void setZbrecord(int zbrecord) {
		this.zbrecord = zbrecord;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

}
