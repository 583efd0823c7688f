package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 只由代码滑动的横向滚动视图（筛选面板的开合），手指拖动交给子视图
 */
public class SlidingHorizontalScrollView extends HorizontalScrollView {

	public SlidingHorizontalScrollView(Context context) {
		super(context);
	}

	public SlidingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
