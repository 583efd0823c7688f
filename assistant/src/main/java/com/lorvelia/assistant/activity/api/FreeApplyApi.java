/*
 * Posts a name and phone number, as username and phone, to the same endpoint and cmdType_ as
 * FreeApi, and stores in isPost whether the response parsed as a success.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

public class FreeApplyApi extends InterfaceBase{
	public boolean isPost; 
	public FreeApplyApi(Handler handler,String name,String phone) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.TYPE_FREE_URL;
		cmdType_ = 4103;
		isPostMethod_=true;
		this.name=name;
		this.phone=phone;
	}

	
	@Override
	public void run() {
		this.Perform();
	}

	
	@Override
	protected void BuildParams() {
		// Both values are encoded, so for example a name "a&b" becomes "a%26b" and cannot add an
		// extra field.
		postData_ = "&username="+Uri.encode(name)+"&phone="+Uri.encode(phone);
	}

	@Override
	protected void ParseResult() {
		isPost=JsonParserUtils.getInstance().getIsPost(rawRsp_);
	}
	
	String name;
	String phone;

}
