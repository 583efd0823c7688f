/*
 * A ScrollView that takes touch events from its children only for gestures that move mostly
 * vertically. An event is intercepted only when ScrollView's own test says so and the
 * GestureDetector, which because of the short-circuit && sees the event only in that case, reports
 * a vertical scroll. canScroll, shared by both, latches false once a scroll step is more
 * horizontal than vertical and is reset on ACTION_UP.
 */
package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollView1 extends ScrollView {
	private boolean canScroll = true;
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public ScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector());

	}

	// Return false if we're scrolling in the x direction
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	// Gesture detection
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (canScroll) {
				// Equal distances count as vertical.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
