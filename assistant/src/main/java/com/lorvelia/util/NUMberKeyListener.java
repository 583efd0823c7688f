package com.lorvelia.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 金额输入：数字和小数点
 */
public class NUMberKeyListener extends NumberKeyListener {

	private static final char[] DIGITS = "0123456789.".toCharArray();

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}
}
