/*
 * Extends ProjectProgress with its own pay, dayleft and stop fields. The overriding accessors read
 * and write only these copies, so they never touch the parent's same-named fields.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectProgressJungong extends ProjectProgress{
	
	@Expose
	@SerializedName("pay")
	private int pay;
	@Expose
	@SerializedName("dayleft")
	private int dayleft;
	@Expose
	@SerializedName("stop")
	private int stop;
	
	@Override
	public int getPay() {
		return pay;
	}
	@Override
	public void setPay(int pay) {
		this.pay = pay;
	}
	@Override
	public int getStop() {
		return stop;
	}
	@Override
	public void setStop(int stop) {
		this.stop = stop;
	}	
	@Override
	public int getDayleft() {
		return dayleft;
	}
	@Override
	public void setDayleft(int dayleft) {
		this.dayleft = dayleft;
	}
}
