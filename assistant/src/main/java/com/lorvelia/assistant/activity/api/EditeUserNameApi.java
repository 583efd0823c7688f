/*
 * Posts a new nickname for a user id and records in issccess whether JsonParserUtils judged the
 * response a success. issccess starts false and stays false until ParseResult assigns it, so
 * reading it before then gives false.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class EditeUserNameApi extends InterfaceBase {

	private String uid;
	private String username;
	public boolean isIssccess() {
		return issccess;
	}

	public void setIssccess(boolean issccess) {
		this.issccess = issccess;
	}

	private boolean issccess=false;
	public EditeUserNameApi(Handler handler, String uid,String username) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.EDITE_USERNAME_URL;
		cmdType_ = 4243;
		this.uid = uid;
		this.username=username;
		isPostMethod_=true;
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		// Uri.encode keeps a nickname that contains spaces or & from breaking the form body. For
		// example, "a b" is sent as "a%20b".
		postData_="&uid="+uid+"&nick="+Uri.encode(username);
	}

	@Override
	protected void ParseResult() {
		issccess=JsonParserUtils.getInstance().eDiteusernameIssuccess(rawRsp_);
	}

}
