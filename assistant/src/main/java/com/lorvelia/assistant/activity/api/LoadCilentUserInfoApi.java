/*
 * Requests user info for a user id, sent as uid, and keeps the parsed CilentUser behind a getter
 * and setter. cilentuser is null until ParseResult assigns it, and the setter lets a caller
 * replace it without making a request.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.CilentUser;
import com.lorvelia.util.JsonParserUtils;

public class LoadCilentUserInfoApi extends InterfaceBase {
	private CilentUser cilentuser;
	private String userid;

	public CilentUser getCilentuser() {
		return cilentuser;
	}

	public void setCilentuser(CilentUser cilentuser) {
		this.cilentuser = cilentuser;
	}

	public LoadCilentUserInfoApi(Handler handler, String userid) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.CILENT_URL;
		cmdType_ = 4242;
		this.userid = userid;
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		rawReq_ = "&uid=" + userid;
	}

	@Override
	protected void ParseResult() {
		cilentuser = JsonParserUtils.getInstance().getCilentUserinfo(rawRsp_);
	}

}
