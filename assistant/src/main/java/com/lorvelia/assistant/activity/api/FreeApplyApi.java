package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		postData_ = "&username="+encode(name)+"&phone="+encode(phone);
	}

	private static String encode(String s) {
		if (s == null) return null;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	@Override
	protected void ParseResult() {
		isPost=JsonParserUtils.getInstance().getIsPost(rawRsp_);
	}
	
	String name;
	String phone;

}
