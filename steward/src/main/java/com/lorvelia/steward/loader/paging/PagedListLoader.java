package com.lorvelia.steward.loader.paging;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.loader.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：refresh 重新加载第 1 页，滚到底部时加载下一页；每页的数据加到 getDataList 后
 * 刷新 adapter，再交给 BaseCallback。返回空页后不再加载。
 */
public class PagedListLoader<T> {
    private final PagedDataSource.LoadPageCallback<List<T>> source;
    private final BaseCallback<?, T> callback;
    private final List<T> dataList = new ArrayList<>();
    private BaseAdapter adapter;
    private int page;
    private boolean loading;
    private boolean endReached;
    private int generation;

    public PagedListLoader(PagedDataSource.LoadPageCallback<List<T>> source, BaseCallback<?, T> callback) {
        this.source = source;
        this.callback = callback;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void refresh() {
        generation++;
        endReached = false;
        load(1);
    }

    public void loadNextPage() {
        if (!loading && !endReached) {
            load(page + 1);
        }
    }

    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private void load(final int requestPage) {
        final int requestGeneration = generation;
        loading = true;
        source.loadPage(requestPage, requestPage > 1, new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                TDataResult<List<T>> result = (TDataResult<List<T>>) response;
                List<T> data = result == null ? null : result.getData();
                if (requestPage == 1) {
                    dataList.clear();
                }
                if (data == null || data.isEmpty()) {
                    endReached = true;
                } else {
                    dataList.addAll(data);
                    page = requestPage;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ((ResultCallback) callback).onResponse(response);
            }

            @Override
            public void onCacheResult(TDataResult result) {
                callback.onCacheResult(result);
            }

            @Override
            public void onError(VolleyError error) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                callback.onError(error);
            }
        });
    }
}
