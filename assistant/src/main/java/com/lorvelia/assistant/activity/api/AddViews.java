/*
 * Sends one yid by POST to the address in DefineApi.ADD_VIEW_URL. run hands off to the inherited
 * Perform, and ParseResult reads nothing back from the response.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;

public class AddViews extends InterfaceBase {

	public boolean isPost; 
	public AddViews(Handler handler,String yid) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.ADD_VIEW_URL;
		cmdType_ = 8196;
		isPostMethod_=true;
		this.yid=yid;
	}

	
	@Override
	public void run() {
		this.Perform();
	}

	
	@Override
	protected void BuildParams() { 
		// The body is built from the public yid field each time BuildParams runs, so the value it
		// holds at that moment is the one sent.
		postData_ = "&yid="+yid;
	}

	@Override
	protected void ParseResult() {
	}
	

	public String yid;
}
