// A plain stand-in for the QQ sign-in service (Tencent), no real OAuth: a login completes as the stand-in's identity, set by the system properties tencent.tauth.openid, tencent.tauth.token, tencent.tauth.expires (seconds) and tencent.tauth.nickname (defaults below), or answers cancelled when tencent.tauth.cancel is true; after it the session holds that token and open id, and a user/get_simple_userinfo request answers the nickname (any other request: the service is unavailable).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.NetworkUnavailableException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String accessToken;
	private String openId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (Boolean.getBoolean("tencent.tauth.cancel")) {
					listener.onCancel();
					return;
				}
				accessToken = System.getProperty("tencent.tauth.token", "QQ-TOKEN-5F1E2D3C4B5A6978");
				openId = System.getProperty("tencent.tauth.openid", "4E0C6F1A9B2D3C8E7F6A5B4C3D2E1F00");
				listener.onComplete(answer("ret", 0, "openid", openId, "access_token", accessToken,
						"expires_in", System.getProperty("tencent.tauth.expires", "7776000"), "nickname", nickname()));
			}
		});
	}

	public void logout(Context context) {
		accessToken = null;
		openId = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void requestAsync(final String graphPath, Bundle params, String httpMethod,
			final IRequestListener listener, final Object state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isSessionValid() && "user/get_simple_userinfo".equals(graphPath)) {
					listener.onComplete(answer("ret", 0, "nickname", nickname(),
							"figureurl_2", "http://pic.decorapp.example/avatar/qq-" + openId + ".png"), state);
				} else {
					listener.onNetworkUnavailableException(
							new NetworkUnavailableException("QQ service unavailable"), state);
				}
			}
		});
	}

	private static String nickname() {
		return System.getProperty("tencent.tauth.nickname", "QQ用户");
	}

	private static JSONObject answer(Object... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
