/*
 * Holds one page of RiziMessage entries, parsed by Gson from the key "content", together with
 * "totalpage", which is kept as a string and never turned into a number here.
 */
package com.lorvelia.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiziInfo {
	@Expose
	@SerializedName("totalpage")
	private String totalpage;
	@Expose
	@SerializedName("content")
	private List<RiziMessage> riziInfoList;
	public String getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
	public List<RiziMessage> getRiziInfoList() {
		return riziInfoList;
	}
	public void setRiziInfoList(List<RiziMessage> riziInfoList) {
		this.riziInfoList = riziInfoList;
	}
	
}
