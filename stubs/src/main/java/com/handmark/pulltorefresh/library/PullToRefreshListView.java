// A small working replacement of the pull-to-refresh library's PullToRefreshListView: a ListView (in a FrameLayout, as the library holds it) whose first row is the loading header and last row the loading footer (so item positions start at 1).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected void addViews(ListView list, View header, View footer) {
		list.addHeaderView(frame(header), null, false);
		list.addFooterView(frame(footer), null, false);
		FrameLayout wrapper = new FrameLayout(getContext());
		wrapper.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private FrameLayout frame(View view) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	/** The header row has no height while hidden, so the first item may be the first shown. */
	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		return first == null || (list.getFirstVisiblePosition() <= 1 && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		View last = list.getChildAt(list.getChildCount() - 1);
		return last == null || (list.getLastVisiblePosition() >= list.getCount() - 2
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	protected void onLoadingViewResized(boolean end) {
		if (end) {
			getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
		}
	}

	@Override
	protected void scrollToStart() {
		getRefreshableView().setSelection(0);
	}
}
