// A plain stand-in for the WeChat SDK's API factory and API (called by their obfuscated names): it only tells whether WeChat is installed.
package com.tencent.mm.sdk.f;

import android.content.Context;
import android.content.pm.PackageManager;

public class c_2 {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private final Context context;

	private c_2(Context context) {
		this.context = context;
	}

	/** Creates the API for an app id; the stand-in checks no signature. */
	public static c_2 a(Context context, String appId, boolean checkSignature) {
		return new c_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	/** Whether WeChat is installed on this device. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
