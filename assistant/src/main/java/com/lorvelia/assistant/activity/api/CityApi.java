/*
 * Requests the town list for a city name and keeps both the parsed SerchFilter list and, when that
 * list has entries, the raw response text. The parameter goes into rawReq_ rather than postData_,
 * and this class leaves isPostMethod_ untouched.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.JsonParserUtils;

import java.util.List;

public class CityApi extends InterfaceBase {
	public List<SerchFilter> cityList;

	public CityApi(Handler handler, String city) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.CITY_URL;
		cmdType_ = 4102;
		this.city = city;
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		rawReq_ = "&" + "cityname=" + city;
	}

	@Override
	protected void ParseResult() {
		cityList = JsonParserUtils.getInstance().getCityList(rawRsp_);
		// data holds the raw response only when at least one entry was parsed. A null or empty
		// list sets data to "", so callers can test data for emptiness instead of checking the
		// list.
		if (cityList != null && !cityList.isEmpty()) {
			data = rawRsp_;
		}else {
			data = "";
		}
	}

	public String city;
    public String data;
}
