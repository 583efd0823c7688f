// A small working replacement of the WeChat SDK's log helper: hands on to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log {

	private Log() {
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
