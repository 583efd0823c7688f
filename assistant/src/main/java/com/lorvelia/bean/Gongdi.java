/*
 * Holds one Gson-parsed record that pairs a list of DayInfo entries from the JSON key "imglists"
 * with a User from the key "ginfo". It is Serializable, so it can go through Java serialization.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Gongdi implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("imglists")
	private ArrayList<DayInfo> dayinfos;
	@Expose
	@SerializedName("ginfo")
	private User user;
	public ArrayList<DayInfo> getDayinfos() {
		return dayinfos;
	}
	public void setDayinfos(ArrayList<DayInfo> dayinfos) {
		this.dayinfos = dayinfos;
	}
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	

}
