package com.lorvelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class ScreenSwitch {

	/**
	 * 打开cls界面，bundle可以为null
	 */
	public static void switchActivity(Context context, Class<?> cls,
			Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开cls界面并等待它的结果，结果回到activity的onActivityResult
	 */
	public static void switchActivity(Activity activity, Class<?> cls,
			Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
