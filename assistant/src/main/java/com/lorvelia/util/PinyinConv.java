package com.lorvelia.util;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（GB2312一级汉字按区位码查表）
 */
public class PinyinConv {

	private static final int[] SEC_POS = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

	/**
	 * 每个字一个小写首字母；字母原样转小写，其它字符为空串。空串得到{""}
	 */
	public static String[] getFirstSpell(String text) {
		if (text == null || text.length() == 0) {
			return new String[] { "" };
		}
		String[] spells = new String[text.length()];
		for (int i = 0; i < text.length(); i++) {
			spells[i] = firstLetter(text.charAt(i));
		}
		return spells;
	}

	private static String firstLetter(char c) {
		if (c < 128) {
			return Character.isLetter(c) ? String.valueOf(Character
					.toLowerCase(c)) : "";
		}
		byte[] b;
		try {
			b = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
		if (b.length != 2) {
			return "";
		}
		int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length(); i++) {
			if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
				return String.valueOf(LETTERS.charAt(i));
			}
		}
		return "";
	}
}
