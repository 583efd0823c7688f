// A plain stand-in for Umeng push's UmengMessageHandler (receives custom messages; the stand-in delivers none).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
