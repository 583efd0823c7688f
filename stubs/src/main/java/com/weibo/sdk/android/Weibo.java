// A plain stand-in for the Weibo sign-in service: no token is ever given; a sign-in answers cancelled.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Weibo {

	private static Weibo instance;

	public Oauth2AccessToken accessToken;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Context context, final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}
