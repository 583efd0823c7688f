/*
 * Holds one Serializable, Gson-mapped project progress step. The numeric "progress" key lands in
 * progressid. A separate unannotated progress string holds a label chosen from progressid by
 * setprogressvalue.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectProgress implements Serializable{

	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("progress")
	private int progressid;
	@Expose
	@SerializedName("pay")
	private int pay;
	@Expose
	@SerializedName("dayleft")
	private int dayleft;
	@Expose
	@SerializedName("stop")
	private int stop;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Gson sets fields directly and does not call setProgressid, so after parsing this stays null
	 * until setprogressvalue or setProgressid runs.
	 */
	private String progress;
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public int getProgressid() {
		return progressid;
	}
	public void setProgressid(int progressid) {
		this.progressid = progressid;
		setprogressvalue();
	}
	/**
	 * Maps progressid 0 through 3 onto four fixed labels; any other value leaves progress as it
	 * was.
	 */
	public void setprogressvalue(){
		if (progressid==0) {
			setProgress("申请验收");
		}
		if (progressid==1) {
			setProgress("申请中");
		}
		if (progressid==2) {
			setProgress("评价服务");
		}
		if (progressid==3) {
			setProgress("完成");
		}
	}
	public int getPay() {
		return pay;
	}
	public void setPay(int pay) {
		this.pay = pay;
	}
	public int getDayleft() {
		return dayleft;
	}
	public void setDayleft(int dayleft) {
		this.dayleft = dayleft;
	}
	public int getStop() {
		return stop;
	}
	public void setStop(int stop) {
		this.stop = stop;
	}
	

	
}
