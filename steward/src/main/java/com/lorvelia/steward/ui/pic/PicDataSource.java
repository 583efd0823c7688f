/*
 * Loads a paged list of items for a picture list and keeps them in one list that grows page by
 * page and is replaced when page 1 arrives again. Callers drive it through loadNextPage and
 * refresh. requestPage passes the current filters to sendRequest, and one shared callback folds
 * the response, cached result or error back into the list and notifies each registered
 * LoadListener. The loading flag blocks overlapping requests, endReached stops paging after a
 * short page, and a refresh asked for mid-request is replayed when that request ends.
 */
package com.lorvelia.steward.ui.pic;

import com.android.volley.VolleyError;
import com.lorvelia.api.HttpRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.LoadingView;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PicDataSource<T> {
	private String filterName, filterStyle, filterArea, filterSort;
	private int filterType;
	private boolean loading;
	/** A refresh asked for while a request was running; it runs when that request ends. */
	private boolean refreshPending;
	private boolean endReached;
	/**
	 * True until the first server response arrives; until then an error with network type 0 goes
	 * to listeners as onNetworkError rather than as a toast.
	 */
	private boolean firstLoad;
	/**
	 * Number of the last page asked for; it is 0 before any request, so the first loadNextPage
	 * asks for page 1.
	 */
	protected int pageIndex = 0;
	protected int pageSize = 30;
	private String baseUrl;
	private LoadingView loadingView;
	private ResultCallback<List<T>> responseCallback;
	private List<T> items = new ArrayList<T>();
	private List<LoadListener> listeners = new ArrayList<LoadListener>();
	protected HttpRequest requestSender = new HttpRequest();
	public PicDataSource() {
		initCallback();
		firstLoad = true;
		baseUrl = CoreManager.getInstance().getConfig(TApplication
				.getAppContext()).getBaseUrl();
		// Until setFilter is called, the filter type is the subclass's request type.
		filterType = getRequestType();
	}

	private void setEndReached(boolean endReached) {
		this.endReached = endReached;
		if (loadingView != null) {
			loadingView.setLoading(!endReached);
		}

	}

	private void initCallback() {
		responseCallback = new ResultCallback() {
			@Override
			public void onResponse(Object response) {
				handleResult((TDataResult) response);
			}
			@Override
			public void onError(VolleyError error) {
				loading = false;
				// Undoes the increment from loadNextPage, so the same page is asked for again next
				// time.
				pageIndex--;
				// Error feedback is given only when AppUtils.getNetworkType returns 0, and the
				// toast is skipped once pageIndex is back to 0.
				if (AppUtils.getNetworkType(TApplication
						.getAppContext()) == 0) {
					if (firstLoad) {
						for (LoadListener l : listeners) {
							l.onNetworkError();
						}
					}else{
						if (pageIndex!=0) {
							ToastUtil.show(R.string.net_error_prompt);

						}
					}
					
				}
				for (LoadListener l : listeners) {
					l.onRequestFinish();
				}
				if (refreshPending) {
					refresh();
				}
			}

			@Override
			public void onCacheResult(TDataResult result) {
				// A cached page is shown only while the list is empty, so it never mixes with
				// pages that are already loaded.
				if (result != null && result.getData() != null
                        && items.size() == 0) {
					appendResult(result);
					for (LoadListener l : listeners) {
						l.onDataUpdated();
					}
				}
			
			}

			public void handleResult(TDataResult<List<T>> result) {
				firstLoad = false;
				loading = false;
				if (result != null && result.getData() != null) {
					appendResult(result);
					for (LoadListener l : listeners) {
						l.onDataUpdated();
					}
					// A page shorter than pageSize means there are no more pages. With pageSize
					// 30, a page of 12 sets endReached, and loadNextPage does nothing until
					// refresh.
					if (result.getData().size() < pageSize) {
						setEndReached(true);
					}
				}
				for (LoadListener l : listeners) {
					l.onRequestFinish();
				}
				if (refreshPending) {
					refresh();
				}
			}
		};
	}

	public List<T> getItems() {
		return items;
	}

	public void loadNextPage() {
		if (loading || endReached) {
			return;
		}
		pageIndex++;
		requestPage();
	}

	public void setFilter(String keyword, String style, String area, String sort, int type) {
		filterName = keyword;
		filterStyle = style;
		filterArea = area;
		filterSort = sort;
		filterType = type;
	}

	public void refresh() {
		// A request is still running: the page counter stays as it is, and the refresh runs when
		// that request ends.
		if (loading) {
			refreshPending = true;
			return;
		}
		refreshPending = false;
		// Resetting to page 0 makes loadNextPage ask for page 1, whose result clears the old items
		// in appendResult.
		pageIndex = 0;
		setEndReached(false);
		loadNextPage();
	}

	public void addListener(LoadListener l) {
		listeners.add(l);
	}

	public void removeListener(LoadListener l) {
		listeners.remove(l);
	}

	protected abstract int getRequestType();

	private void requestPage() {
		loading = true;
		for (LoadListener l : listeners) {
			l.onRequestStart();
		}
		sendRequest(baseUrl, responseCallback,
                filterName, filterStyle, filterArea, filterSort, filterType);
	}

	/**
	 * Empty here; subclasses send the request. Until responseCallback gets onResponse or onError,
	 * loading stays true, which holds back loadNextPage and defers refresh.
	 */
	protected void sendRequest(String baseUrl,
                               ResultCallback<List<T>> responseCallback, String filterName,
                               String filterStyle, String filterArea,
                               String filterSort, int filterType) {

	}

	protected void appendResult(TDataResult<List<T>> result) {
		// Page 1 replaces the list rather than extending it; this is how refresh swaps in fresh
		// data.
		if (pageIndex == 1) {
			items.clear();
		}
		items.addAll(result.getData());
	}

	public interface LoadListener {
		void onRequestStart();

		void onNetworkError();

		void onRequestFinish();

		void onDataUpdated();
	}
}
