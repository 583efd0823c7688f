/*
 * Posts form fields taken from a caller-supplied map and stores in isPost whether the response
 * parsed as a success. It shares the endpoint and cmdType_ with FreeApplyApi but lets the caller
 * choose the field names.
 */
package com.lorvelia.assistant.activity.api;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.util.JsonParserUtils;

import java.util.Map;
import java.util.Set;

public class FreeApi extends InterfaceBase{
	
	public boolean isPost; 
	public FreeApi(Handler handler,Map<String,String> maps) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.TYPE_FREE_URL;
		cmdType_ = 4103;
		isPostMethod_=true;
		this.maps=maps;
	}

	
	@Override
	public void run() {
		this.Perform();
	}


	@Override
	protected void BuildParams() {
		// Field order follows the map's iteration order, so a LinkedHashMap keeps insertion order
		// and a HashMap may not. Only the values are encoded, not the keys; for example,
		// {"name":"a b"} gives "&name=a%20b".
		Set<Map.Entry<String, String>> sets = maps.entrySet();
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, String> entrty:sets){
			sb.append("&").append(entrty.getKey()+"=").append(Uri.encode(entrty.getValue()));
		}
		Log.i("Dream", sb.toString());
		postData_ = sb.toString();
		System.out.println("postData_="+postData_);
	}

	@Override
	protected void ParseResult() {
		isPost=JsonParserUtils.getInstance().getIsPost(rawRsp_);
	}
	

	/**
	 * maps is read only when BuildParams runs, so the entries it holds at that moment are the ones
	 * sent.
	 */
	public Map<String, String> maps;
}
