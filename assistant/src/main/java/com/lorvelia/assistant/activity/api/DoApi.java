package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvelia.assistant.activity.interfaces.RequestInterface;

import org.json.JSONObject;

/**
 * Sends the parameters to their "url", by POST when the "post" parameter is "post" and by GET
 * otherwise. An error or a failure is retried twice before the listener hears of it.
 */
public class DoApi implements RequestInterface {

	int rerequest_count = 0;

	@Override
	public void dorequest(final To8toParameters params,
			final To8toApiListener requestlistener, final Context context) {
		final String url = params.getParam("url");
		final boolean ispost = "post".equals(params.getParam("post"));
		params.removeParam("url");
		params.removeParam("post");
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					requestlistener.onComplete((JSONObject) msg.obj);
				} else if (rerequest_count < 2) {
					rerequest_count++;
					To8ToAndroidClient.getTo8ToAndroidClient(context).api(params,
							url, this, ispost);
				} else if (msg.what == 0) {
					requestlistener.onError((ApiError) msg.obj);
				} else {
					requestlistener.onException((Exception) msg.obj);
				}
			}
		};
		To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url,
				handler, ispost);
	}
}
