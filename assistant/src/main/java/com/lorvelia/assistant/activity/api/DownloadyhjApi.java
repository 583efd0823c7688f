/*
 * Posts a mobile number and some content text to DefineApi.DOWNLOADYHJAPI_URL, with a fixed
 * source=2 field, and reads nothing back from the response.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;

public class DownloadyhjApi  extends InterfaceBase{
	
	String mobile;
	String content;
	String uid;

	public DownloadyhjApi(Handler handler,String mobile,String content) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.DOWNLOADYHJAPI_URL;
		cmdType_ = 8197;
		isPostMethod_=true;
		this.mobile=mobile;
		this.content=content;
	}

	
	@Override
	public void run() {
		this.Perform();
	}

	
	@Override
	protected void BuildParams() { 
		// mobile and content go through Uri.encode, so an & or = inside them cannot split the form
		// body. For example, content "a&b" is sent as "a%26b".
		postData_ = "&mobile="+Uri.encode(mobile)+"&content="+Uri.encode(content)+"&uid="+uid+"&source=2";
	}

	@Override
	protected void ParseResult() {
		
	}
	

	

}
