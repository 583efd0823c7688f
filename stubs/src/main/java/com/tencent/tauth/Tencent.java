// A plain stand-in for the QQ sign-in service (Tencent): no session is ever made; a login answers cancelled and a request answers that the service is unavailable.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.NetworkUnavailableException;

public class Tencent {

	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	public void logout(Context context) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return null;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return null;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			final IRequestListener listener, final Object state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onNetworkUnavailableException(
						new NetworkUnavailableException("QQ service unavailable"), state);
			}
		});
	}
}
