/*
 * A LinearLayout that can be dragged downward and springs back to its laid-out top, originaly,
 * which onLayout refreshes. onInterceptTouchEvent takes over a gesture once one move event goes
 * more than 10 px down. onTouchEvent then shifts the view, and on release smoothScrollTo steps it
 * back over animation frames.
 */
package com.lorvelia.assistant.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.ViewCompat;

public class ScrollLinerlayout extends LinearLayout {
	private float yLast = 0;
	private float ylastposition;
	private float yoffset;
	private float yDistance, scrollchangey;
	private float scrollratio = 1.5f;
	// 动画移动的次数
	private int maxcount = 13;
	// 距离上一个view 的距离
	private int originaly = 0;
	private int originalb = 0;
	private int originalr = 0;

	public ScrollLinerlayout(Context context) {
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		configuration.getScaledOverscrollDistance();
		originaly = getTop();
		originalb = getBottom();
		originalr = getRight();
	}

	public ScrollLinerlayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ScrollLinerlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yoffset = 0;
			ylastposition = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			// Each move event steps by half the finger travel since the last event; e.g. a 20 px
			// drag moves the view 10 px, and the test below keeps top from rising above originaly.
			yoffset = y - ylastposition;
			ylastposition = y;
			// 判断是否应该是否应该处理
			if (getTop() + yoffset / 2 >= originaly) {
				// The cast truncates, so a 1 px step gives (int) 0.5 = 0 and very slow drags leave
				// the view still.
				offsetTopAndBottom((int) (yoffset / 2));
			}

			break;
		case MotionEvent.ACTION_UP:
			ylastposition = 0;
			smoothScrollTo(getTop(), 200);

			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			yDistance = 0;
			yLast = ev.getY();
			ylastposition = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			ev.getX();
			float y = ev.getY();

			yDistance = y - yLast;
			yLast = y;
			if (yDistance > 10)
				intercepted = true;
			else
				intercepted = false;
			break;
		}
		return intercepted;
	}

	int distance;
	// 动画的次数
	int count;

	public void smoothScrollTo(int currentpostion, int duration) {
		// With the 200 ms used on release, the first step waits 200 / 13 = 15 ms; integer division
		// also makes a top 130 px below originaly move 10 px per step, with any remainder left to
		// the final layout call.
		int varcounttime = duration / maxcount;
		Log.i("osme", "varcounttime" + varcounttime);
		// 初始化距离
		distance = (currentpostion - originaly) / maxcount;
		count = 0;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.i("osme", "varcounttime" + "----");
				int top1 = (int) (getTop() - distance);
				if (top1 < originaly) {
					offsetTopAndBottom(0);
				} else {
					offsetTopAndBottom(-distance);

				}
				// count rises only after this test, so the runnable runs maxcount + 1 times and
				// the last run snaps the view onto originaly.
				if (count < maxcount) {
					ViewCompat.postOnAnimation(ScrollLinerlayout.this, this);

				} else {
					// 恢复位置
					layout(getLeft(), originaly, getLeft() + getWidth(), originaly + getHeight());
					ScrollLinerlayout.this.postInvalidate();

				}
				count++;
			}
		}, varcounttime);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		originaly = t;
		super.onLayout(changed, l, t, r, b);
	}
}
