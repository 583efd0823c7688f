/*
 * Fetches the items at DefineApi.HOMECHOOSE_URL without any parameters and stores the HomeChoose
 * list parsed from the response in list.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.HomeChoose;
import com.lorvelia.util.JsonParserUtils;

import java.util.List;

public class HomeChooseApi extends InterfaceBase{

	public HomeChooseApi(Handler handler) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.HOMECHOOSE_URL;
		cmdType_ = 8192;
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		
	}

	@Override
	protected void ParseResult() {
		// list is replaced with whatever getHomeChoose returns on each parse.
		list=JsonParserUtils.getInstance().getHomeChoose(rawRsp_);
	}

	public List<HomeChoose> list;
}
