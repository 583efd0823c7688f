/*
 * Requests the details of one company by cid, on the same address ExperApi uses for its list, and
 * stores the parsed ExperInfo in experInfo.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.ExperInfo;
import com.lorvelia.util.JsonParserUtils;

public class ExperInfoApi extends InterfaceBase {
	public ExperInfo experInfo;
	String cid;
	public ExperInfoApi(Handler handler, String cid) {
		this.notifyHandler_ = handler;
		hostUrl_ = "http://www.decorapp.example/mobileapp/zxhelperandroid.php?action=getcomp&source=1&version=1";
		cmdType_ = 4099;
		this.cid = cid;
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		// Sending cid instead of a page and filters is what separates this request from ExperApi's
		// list query on the same address.
		rawReq_ = "&cid=" + cid+"&source=1";

	}

	@Override
	protected void ParseResult() {
		experInfo = JsonParserUtils.getInstance().getExperInfo(rawRsp_);

	}
}
