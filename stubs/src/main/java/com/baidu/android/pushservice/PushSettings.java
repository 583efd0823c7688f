// A plain stand-in for Baidu push's PushSettings (the stand-in service has nothing to debug).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	public static void enableDebugMode(Context context, boolean debug) {
	}
}
