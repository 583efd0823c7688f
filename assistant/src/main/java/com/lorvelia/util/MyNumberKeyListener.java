package com.lorvelia.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只能输入数字（手机号、面积）
 */
public class MyNumberKeyListener extends NumberKeyListener {

	private static final char[] DIGITS = "0123456789".toCharArray();

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}
}
