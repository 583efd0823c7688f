// A small working replacement of the pull-to-refresh library's PullToRefreshBase: wraps a scrolling view; pulled past its start (or end) it shows a header (or footer), calls the listener on release and stays refreshing until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, BOTH;

		boolean fromStart() {
			return this != DISABLED;
		}

		boolean fromEnd() {
			return this == BOTH;
		}
	}

	public enum State {
		RESET, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;
	private static final String PULL_DOWN = "下拉刷新";
	private static final String PULL_UP = "上拉加载更多";
	private static final String RELEASE = "松开立即刷新";
	private static final String REFRESHING = "正在加载…";

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int refreshHeight;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener2<T> listener;
	private float startY;
	private boolean pulling;
	private boolean pullingFromEnd;
	private int pullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = Math.round(56 * getResources().getDisplayMetrics().density);
		header = loadingView(context);
		footer = loadingView(context);
		refreshableView = createRefreshableView(context, attrs);
		addViews(refreshableView, header, footer);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its very start, so that a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its very end, so that a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Places the view and its loading header and footer; by default in a column. */
	protected void addViews(T view, View header, View footer) {
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Called when the header (or, with end set, the footer) changed height, to keep it in view. */
	protected void onLoadingViewResized(boolean end) {
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final State getState() {
		return state;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * Shows the header as refreshing, for a load that the caller starts itself; the listener is
	 * not called. With doScroll the view first goes back to its start.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (isRefreshing()) {
			return;
		}
		state = State.MANUAL_REFRESHING;
		if (doScroll) {
			scrollToStart();
		}
		showLoading(false, refreshHeight, REFRESHING);
	}

	/** Brings the view back to its start; by default nothing to do. */
	protected void scrollToStart() {
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			state = State.RESET;
			showLoading(false, 0, null);
			showLoading(true, 0, null);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startPullIfReady(ev.getY());
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			startPullIfReady(ev.getY());
			if (pulling) {
				float moved = (ev.getY() - startY) / FRICTION;
				pullDistance = Math.max(0, Math.round(pullingFromEnd ? -moved : moved));
				showLoading(pullingFromEnd, pullDistance,
						pullDistance >= refreshHeight ? RELEASE : pullingFromEnd ? PULL_UP : PULL_DOWN);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= refreshHeight) {
					refresh(pullingFromEnd);
				} else {
					showLoading(pullingFromEnd, 0, null);
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void startPullIfReady(float y) {
		if (pulling) {
			return;
		}
		float dy = y - startY;
		if (dy > touchSlop && mode.fromStart() && isReadyForPullStart()) {
			pullingFromEnd = false;
		} else if (dy < -touchSlop && mode.fromEnd() && isReadyForPullEnd()) {
			pullingFromEnd = true;
		} else {
			return;
		}
		pulling = true;
		pullDistance = 0;
		startY = y;
	}

	private void refresh(boolean fromEnd) {
		state = State.REFRESHING;
		showLoading(fromEnd, refreshHeight, REFRESHING);
		if (listener != null) {
			if (fromEnd) {
				listener.onPullUpToRefresh(this);
			} else {
				listener.onPullDownToRefresh(this);
			}
		}
	}

	private void showLoading(boolean end, int height, String text) {
		TextView view = end ? footer : header;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (height <= 0) {
			view.setVisibility(GONE);
			return;
		}
		view.setText(text);
		lp.height = height;
		view.setLayoutParams(lp);
		view.setVisibility(VISIBLE);
		onLoadingViewResized(end);
	}

	private static TextView loadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		view.setTextSize(14);
		view.setVisibility(GONE);
		return view;
	}
}
