package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("add_day")
	private String add_day;
	@Expose
	@SerializedName("add_monthyear")
	private String add_monthyear;
	@Expose
	@SerializedName("images")
	private ArrayList<GongdiDayPic> pics;

	public String getAdd_day() {
		return add_day;
	}

	public void setAdd_day(String add_day) {
		this.add_day = add_day;
	}

	public String getAdd_monthyear() {
		return add_monthyear;
	}

	public void setAdd_monthyear(String add_monthyear) {
		this.add_monthyear = add_monthyear;
	}

	public ArrayList<GongdiDayPic> getPics() {
		return pics;
	}

	public void setPics(ArrayList<GongdiDayPic> pics) {
		this.pics = pics;
	}
}
