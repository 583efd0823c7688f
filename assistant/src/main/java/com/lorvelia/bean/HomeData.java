/*
 * Groups three Gson-mapped parts of one response: the "hotimgs" list, a "zhuanti" object and the
 * "rizhis" list. getJsonString turns the object back into JSON.
 */
package com.lorvelia.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {
	@Expose
	@SerializedName("hotimgs")
	private List<HomeChoose>hotimgs;
	@Expose
	@SerializedName("zhuanti")
	private ZhuanTi zhuanTi;
	@Expose
	@SerializedName("rizhis")
	private List<Rizi>rizhis;
	
	

	public List<HomeChoose> getHotimgs() {
		return hotimgs;
	}
	public void setHotimgs(List<HomeChoose> hotimgs) {
		this.hotimgs = hotimgs;
	}
	public ZhuanTi getZhuanTi() {
		return zhuanTi;
	}
	public void setZhuanTi(ZhuanTi zhuanTi) {
		this.zhuanTi = zhuanTi;
	}
	public List<Rizi> getRizhis() {
		return rizhis;
	}
	public void setRizhis(List<Rizi> rizhis) {
		this.rizhis = rizhis;
	}
	
	public String getJsonString() {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		String jsonString = gson.toJson(this);
		Log.i("osme", "createjson:" + jsonString);

		return jsonString;
	}
}
