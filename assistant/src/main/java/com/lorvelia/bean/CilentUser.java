package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CilentUser {
	@Expose
	@SerializedName("nick")
	private String nick;
	@Expose
	@SerializedName("photo")
	private String photo;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("diarynum")
	private String diarynum;
	@Expose
	@SerializedName("gongdinum")
	private String gongdinum;

	public String getNick() {
		return nick;
	}

	public String getPhoto() {
		return photo;
	}

	public String getAddress() {
		return address;
	}

	public String getDiarynum() {
		return diarynum;
	}

	public String getGongdinum() {
		return gongdinum;
	}

	public void setGongdinum(String gongdinum) {
		this.gongdinum = gongdinum;
	}
}
