package com.lorvelia.util;

import com.lorvelia.bean.SerchFilter;

import java.util.Comparator;

/**
 * 城市按拼音排序，没有拼音的排在最后
 */
public class IComparator implements Comparator<SerchFilter> {

	@Override
	public int compare(SerchFilter lhs, SerchFilter rhs) {
		String l = lhs.pinyin == null ? "" : lhs.pinyin.toLowerCase();
		String r = rhs.pinyin == null ? "" : rhs.pinyin.toLowerCase();
		if (l.length() == 0 || r.length() == 0) {
			return r.length() - l.length();
		}
		return l.compareTo(r);
	}
}
