package com.lorvelia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * new 出来就显示一条短提示
 */
public class MyToast {

	public MyToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
