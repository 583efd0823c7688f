// A plain stand-in for the Baidu push service: starting it answers, through the app's push receiver, that binding failed because the service is unavailable.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	/** Baidu push's error code for a network failure. */
	private static final int ERROR_NETWORK = 10001;

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", ERROR_NETWORK);
		context.sendBroadcast(intent);
	}
}
