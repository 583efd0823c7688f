/*
 * Holds one Serializable record of two Gson-mapped strings, "puttime" and "kf_demo", each stored
 * and returned as received.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectRecod implements Serializable{
 
	@Expose
	@SerializedName("puttime")	
	private String puttime;
	@Expose
	@SerializedName("kf_demo")	
	private String kf_demo;
	public String getKf_demo() {
		return kf_demo;
	}
	public void setKf_demo(String kf_demo) {
		this.kf_demo = kf_demo;
	}
	public String getPuttime() {
		return puttime;
	}
	public void setPuttime(String puttime) {
		this.puttime = puttime;
	}
	
}
