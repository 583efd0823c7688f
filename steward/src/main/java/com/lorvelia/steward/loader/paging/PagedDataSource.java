package com.lorvelia.steward.loader.paging;

import com.lorvelia.api.network.ResultCallback;

/**
 * 按页加载的数据来源
 */
public interface PagedDataSource {

    interface LoadPageCallback<T> {
        /**
         * 请求第 page 页（从 1 开始），结果交给 callback
         */
        void loadPage(int page, boolean loadMore, ResultCallback<T> callback);
    }
}
