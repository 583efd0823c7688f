// A plain stand-in for the Weibo sign-in service, no real OAuth: a sign-in completes as the stand-in's identity, set by the system properties weibo.sdk.uid (numeric), weibo.sdk.token, weibo.sdk.expires (seconds) and weibo.sdk.nickname (defaults below), and keeps its token in accessToken; it answers cancelled when weibo.sdk.cancel is true.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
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
				if (Boolean.getBoolean("weibo.sdk.cancel")) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid());
				values.putString("access_token", System.getProperty("weibo.sdk.token", "2.00WB-TOKEN-7C6D5E4F"));
				values.putString("expires_in", System.getProperty("weibo.sdk.expires", "2592000"));
				values.putString("userName", nickname());
				accessToken = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in's Weibo user id. */
	public static String uid() {
		return System.getProperty("weibo.sdk.uid", "2061234567");
	}

	/** The stand-in's Weibo nickname. */
	public static String nickname() {
		return System.getProperty("weibo.sdk.nickname", "微博用户");
	}
}
