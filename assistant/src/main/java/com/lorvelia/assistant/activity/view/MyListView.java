package com.lorvelia.assistant.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的列表。头部占第 0 行，数据从第 1 行开始。
 * 回调类型：111 下拉刷新，110 触底加载更多。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public static final int REFRESH = 111;
	public static final int LOAD_MORE = 110;

	public View footview;
	public TextView footertext;
	private TextView headview;
	private OnRefreshListener refreshListener;
	/** 1：可以再次触底加载；0：正在加载 */
	private int up_state = 1;
	private boolean refreshing;
	private float downY = -1;
	private final int headHeight;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headview = new TextView(context);
		headview.setGravity(Gravity.CENTER);
		headview.setHeight(0);
		headview.setText("下拉刷新");
		addHeaderView(headview, null, false);
		footertext = new TextView(context);
		footertext.setGravity(Gravity.CENTER);
		footertext.setHeight(headHeight);
		footertext.setText("数据加载中...");
		footview = footertext;
		addFooterView(footview, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setUp_state(int state) {
		this.up_state = state;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headview.setText("下拉刷新");
		headview.setHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing) {
				int pull = (int) (ev.getY() - downY) / 2;
				headview.setHeight(Math.max(0, Math.min(pull, headHeight)));
				headview.setText(pull >= headHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (downY >= 0 && !refreshing) {
				if ((ev.getY() - downY) / 2 >= headHeight && refreshListener != null) {
					refreshing = true;
					headview.setText("正在刷新...");
					headview.setHeight(headHeight);
					refreshListener.onRefresh(REFRESH);
				} else {
					headview.setHeight(0);
				}
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean atBottom = totalItemCount > 2
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		if (atBottom && up_state == 1 && footview.getVisibility() == View.VISIBLE
				&& refreshListener != null) {
			up_state = 0;
			refreshListener.onRefresh(LOAD_MORE);
		}
	}

	public interface OnRefreshListener {
		void onRefresh(int type);
	}
}
