/*
 * Reports Integer.MAX_VALUE pages so a ViewPager can scroll almost without end; getRealCount gives
 * the actual item count.
 */
package com.lorvelia.steward.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * 无限滚动ViewPager的Adapter基类
 * 
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * 使用该方法代替getCount()的使用
     */
	public abstract int getRealCount();
}
