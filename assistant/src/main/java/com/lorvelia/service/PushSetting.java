/*
 * Starts the push SDK using the api_key meta-data value, and registers bind ids with the app's
 * server through a POST request made by To8toRequestInterfaceImp. The issending flag lets only one
 * registration per instance be in flight: it is set before the request and cleared by either
 * callback.
 */
package com.lorvelia.service;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ToolUtil;

import org.json.JSONObject;

public class PushSetting {

	private Context activity;
	/**
	 * While this is true, further inittoserver calls on the same instance return without doing
	 * anything.
	 */
	private boolean issending;

	public PushSetting(Context act) {
		super();
		this.activity = act;

	}

	public void startpushservice() {

		activity.getResources();
		activity.getPackageName();
		// Debug mode is switched on before startWork, so it applies to the session being started.
		PushSettings.enableDebugMode(activity, true);
		Log.i("osmd", "start");
		// 0: 以api key方式登录
		PushManager.startWork(
				activity.getApplicationContext(),
				0,
				ToolUtil.getMetaValue(activity, "api_key"));
	}

	public void initWithApiKey() {

		PushManager.startWork(activity.getApplicationContext(),
				0,
				ToolUtil.getMetaValue(activity, "api_key"));
		// Stores the log text in ToolUtil's static cache, where other code can read it without a
		// Context.
		ToolUtil.logStringCache = ToolUtil.getLogText(activity
				.getApplicationContext());
		Log.i("osmd", "/////"+ToolUtil.getLogText(activity
				.getApplicationContext()));

	}

	public void inittoserver(String user_id, String app_id, String chanel_id,
			String to8to_user_id) {
		if (!issending) {
			issending = true;
			To8toParameters parameters = new To8toParameters();
			parameters
					.addParam("url",
							"http://www.homeservice.example/bpush/bpush.php?task=register");
			parameters.addParam("apikey", Confing.BAIDUPUSH_APPKEY);
			parameters.addParam("secretkey", Confing.BAIDUPUSH_SECRET);
			parameters.addParam("user_id", user_id);
			parameters.addParam("app_id", app_id);
			parameters.addParam("channel_id", chanel_id);
			// PushMessageReceiver passes To8toApplication.uid as the last argument, so on that
			// path both additions of to8to_user_id carry the same value.
			parameters.addParam("to8to_user_id", To8toApplication.uid);

			if (to8to_user_id != null) {
				parameters.addParam("to8to_user_id", to8to_user_id);
			}
			Log.i("osme", "传过去的apikey:"+Confing.BAIDUPUSH_APPKEY+"user_id "+user_id+" app_id:"+app_id+"channel_id: "+chanel_id);
			parameters.addParam("requestype", "post");
			To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
			imp.dorequest(parameters, new To8toResponseListener() {

				@Override
				public void onComplete(JSONObject jsonobject, String type) {
					Log.i("osme", jsonobject.toString());
					// Clearing the flag in both callbacks lets a later call on this instance send
					// again, whether the request succeeded or failed.
					issending = false;
				}

				@Override
				public void onException(Exception excr, String type) {
					Log.i("osme", excr.getMessage()+"   ---"+excr);
					issending = false;
				}
			}, activity, "");
		}
	}

}
