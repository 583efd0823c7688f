/*
 * Shows a picture list with a header row, pull-to-refresh and endless paging, backed by a
 * PicDataSource from the subclass. initViews wires a scroll listener that asks for the next page
 * near the end of the list and reports scroll distance and top state to an optional
 * ListScrollListener. It then builds the adapter over the data source's own item list and starts
 * the first load. Data source events update the adapter and end the refresh indicator.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorvelia.steward.ActionActivity;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.custom.TRefreshView;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 图片列表模块
 */

public abstract class PicListFragment<T> extends ActionActivity implements
        TRefreshView.OnRefreshListener {
	protected ListView listView;
	protected BaseAdapter adapter;
	protected PicDataSource<T> dataSource;
	protected Context context;
	protected EventStats session;

	private TRefreshView refreshView;

	protected ListScrollListener pageScrollListener;
	protected AbsListView.OnScrollListener externalScrollListener;

	// 当前和上次记录的列表滚动距离
	private int currentOffset;
	private int lastOffset;

	private View headerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pic_single_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = this.getActivity();
		session = CoreManager.getInstance().getEventStats();
		initViews();
	}

	public void initViews() {
		refreshView = (TRefreshView) getView()
                .findViewById(R.id.single_refresh);
		listView = (ListView) getView().findViewById(R.id.pic_listview);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Last state seen by this listener. It starts at 0, the value of SCROLL_STATE_IDLE, so
			// paging waits until the list actually scrolls.
			private int scrollState;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				this.scrollState = scrollState;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (pageScrollListener != null) {
						// When scrolling stops, reports whether the first row, which is the
						// header, is the first visible position.
						boolean isTop = listView.getFirstVisiblePosition() == 0;
						pageScrollListener.onScrollTop(isTop);
					}
				}
				if (externalScrollListener != null) {
					externalScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Pages ahead when the last visible row is exactly 15 from the end, or at the end,
				// and only while the list is moving. For example, 60 total rows with first 40 and
				// 5 visible gives 45 + 15 = 60, which loads. The count includes the header, and
				// loadNextPage ignores calls during a request or after the last page.
				if (firstVisibleItem + visibleItemCount + 15 == totalItemCount
						|| firstVisibleItem + visibleItemCount == totalItemCount) {
					if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						dataSource.loadNextPage();
					}
				}
				// lastOffset moves only while a ListScrollListener is set, so the first delta
				// after one is set covers all scrolling since the last report.
				currentOffset = getScrollOffset();
				int delta = currentOffset - lastOffset;
				if (pageScrollListener != null) {
					pageScrollListener.onScrollDelta(delta);
					lastOffset = currentOffset;
				}
				if (externalScrollListener != null) {
					externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}

		});
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemClicked(view, position);
			}
		});
		refreshView.setEmptyContent(R.drawable.empty_pic, R.string.empty_pic);
		refreshView.setShowView(listView);

		refreshView.setPaddingTop(DisplayUtil.dpToPx(12, getResources()));
		refreshView.setOnRefreshLister(this);

		dataSource = createDataSource();
		// The adapter wraps the data source's own list, so appended pages appear after
		// notifyDataSetChanged in onDataUpdated.
		adapter = createAdapter(dataSource.getItems());
		headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pic_recycler_header, null);
		// The header is added before setAdapter, which older platform versions require. It also
		// makes the position passed to onItemClicked count the header as position 0.
		listView.addHeaderView(headerView, null, true);
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(adapter);
		// The listener is registered before the first load, so that load's callbacks reach this
		// fragment.
		dataSource.addListener(dataListener);
		dataSource.loadNextPage();
	}

	protected abstract BaseAdapter createAdapter(List<T> items);

	protected abstract void onItemClicked(View view, int position);

	protected abstract PicDataSource<T> createDataSource();

	private PicDataSource.LoadListener dataListener = new PicDataSource.LoadListener() {
		@Override
		public void onRequestStart() {
		}

		@Override
		public void onRequestFinish() {
			// Every finished request, success or error, ends the pull-to-refresh indicator.
			refreshView.refreshComplete();
			onLoadFinished();
		}

		@Override
		public void onNetworkError() {

		}

		@Override
		public void onDataUpdated() {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void refresh() {
		dataSource.refresh();
	}

	public void applyFilter(String keyword, String style, String area, String sort, int type) {
		// The new filter is used from the next request that the data source sends.
		dataSource.setFilter(keyword, style, area, sort, type);
		refreshView.startRefresh();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Becoming visible asks for the next page; loadNextPage ignores this while loading or
		// after the last page.
		dataSource.loadNextPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener so later responses no longer reach this fragment's views.
		dataSource.removeListener(dataListener);
	}

	@Override
	public void execute() {
		dataSource.loadNextPage();
	}

	/**
	 * Estimates the pixels scrolled, assuming every row is as tall as the first visible one. For
	 * example, position 3, top -20, row height 200 and list height 800 give 20 + 600 + (800 - 200)
	 * = 1220. At position 0 the last term is 0.
	 */
	public int getScrollOffset() {
		View c = listView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int top = c.getTop();
		int headerShown = firstVisiblePosition >= 1 ? listView.getHeight() - c.getHeight() : 0;
		return -top + firstVisiblePosition * c.getHeight() + headerShown;
	}
	/**
	 * 监听滑动
	 */
	public interface ListScrollListener {
		void onScrollTop(boolean isTop);

		void onScrollDelta(int deltaY);
	}

	public void setScrollListener(ListScrollListener pageScrollListener) {
		this.pageScrollListener = pageScrollListener;
	}
}
