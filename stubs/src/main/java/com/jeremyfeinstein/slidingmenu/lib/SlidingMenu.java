// A small working replacement of the SlidingMenu library: a menu laid behind the activity's content, shown by sliding the content aside (by call or by dragging) and hidden by sliding it back.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int DURATION = 250;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout behind;
	private View content;
	private int mode = LEFT;
	private int touchModeAbove;
	private int behindOffset;
	private float fadeDegree;
	private boolean slidingEnabled = true;
	private boolean menuShowing;
	private OnOpenedListener onOpenedListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float startTranslation;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutBehind();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** A shadow is drawn only with a shadow drawable, and the apps set none. */
	public void setShadowWidthRes(int resId) {
	}

	/** The width of content that stays in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		layoutBehind();
	}

	/** How far the menu is darkened while it is still closed: 0 not at all, 1 fully. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	/** Puts this menu in place of the activity's content view, with that view as its content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_CONTENT) {
			throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT");
		}
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View view = contentParent.getChildAt(0);
		contentParent.removeView(view);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (content.getBackground() == null) {
			content.setBackgroundColor(0xFFFFFFFF);
		}
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private void layoutBehind() {
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.leftMargin = mode == RIGHT ? behindOffset : 0;
		lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(lp);
	}

	/** The content's translation when the menu shows. */
	private float openTranslation() {
		int distance = Math.max(0, getWidth() - behindOffset);
		return mode == RIGHT ? -distance : distance;
	}

	private void slideTo(final boolean open) {
		menuShowing = open;
		if (content == null) {
			return;
		}
		content.animate().cancel();
		behind.setVisibility(VISIBLE);
		content.animate().translationX(open ? openTranslation() : 0).setDuration(DURATION)
				.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						fade();
					}
				})
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						behind.setVisibility(open ? VISIBLE : INVISIBLE);
						if (open && onOpenedListener != null) {
							onOpenedListener.onOpened();
						}
					}
				});
	}

	private void fade() {
		float open = openTranslation();
		float fraction = open == 0 ? 1 : Math.min(1, content.getTranslationX() / open);
		behind.setAlpha(1 - fadeDegree * (1 - fraction));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return menuShowing && onContent(ev.getX());
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || startsDrag(ev);
			if (dragging) {
				float open = openTranslation();
				float x = startTranslation + ev.getX() - downX;
				content.animate().cancel();
				behind.setVisibility(VISIBLE);
				content.setTranslationX(open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x)));
				fade();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				slideTo(Math.abs(content.getTranslationX()) > Math.abs(openTranslation()) / 2);
			} else if (menuShowing && onContent(ev.getX())) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}

	private void down(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		startTranslation = content.getTranslationX();
		dragging = false;
	}

	/** A mainly sideways move past the touch slop, towards opening a closed menu or closing an open one. */
	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (!slidingEnabled || (!menuShowing && touchModeAbove != TOUCHMODE_FULLSCREEN)
				|| Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		boolean towardsOpen = mode == RIGHT ? dx < 0 : dx > 0;
		return towardsOpen != menuShowing;
	}

	/** Whether x falls on the part of the content that stays in view beside the open menu. */
	private boolean onContent(float x) {
		float left = content.getLeft() + content.getTranslationX();
		return x >= left && x < left + content.getWidth();
	}
}
