package com.lorvelia.steward.loader;

import com.android.volley.VolleyError;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.callback.BaseDataCallback;

import java.util.List;

/**
 * 分页列表的回调：一页有数据时 handleListResult，没有数据时 onLoadEmpty，失败时 onLoadFailed，
 * 每次结束后 finishRefresh。
 */
public class BaseCallback<O, T> extends BaseDataCallback<O, List<T>> {

    public BaseCallback(O owner) {
        super(owner);
    }

    @Override
    public void onSuccess(O owner, TDataResult<List<T>> result) {
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            onLoadEmpty(owner, result);
        } else {
            handleListResult(owner, result);
        }
    }

    @Override
    public void onError(O owner, VolleyError error) {
        onLoadFailed(owner, error);
    }

    @Override
    protected void onRequestFinished(O owner) {
        finishRefresh(owner);
    }

    public void handleListResult(O owner, TDataResult<List<T>> data) {
    }

    public void onLoadEmpty(O owner, TDataResult<List<T>> data) {
    }

    public void onLoadFailed(O owner, VolleyError e) {
        super.onError(owner, e);
    }

    protected void finishRefresh(O owner) {
    }
}
