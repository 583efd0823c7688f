package com.lorvelia.steward.callback;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.lorvelia.api.network.ResponseWrapper;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 只弱引用所属界面（owner）的请求回调：界面还在时才把结果交给 onSuccess / onError，
 * 之后调用 onRequestFinished。T 为 TDataResult 中 data 的类型。
 */
public class BaseDataCallback<O, T> implements ResultCallback<T> {
    private final WeakReference<O> owner;
    protected final boolean showDialog;

    public BaseDataCallback(O owner) {
        this(owner, false);
    }

    public BaseDataCallback(O owner, boolean showDialog) {
        this.owner = new WeakReference<>(owner);
        this.showDialog = showDialog;
        onStartRequest(owner);
    }

    public O getOwner() {
        return owner.get();
    }

    protected boolean isActivityAlive(O owner) {
        if (owner instanceof Activity) {
            return !((Activity) owner).isFinishing();
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).isAdded();
        }
        return owner != null;
    }

    protected void onStartRequest(O owner) {
    }

    /**
     * 收到的是解析后的 TDataResult
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(T response) {
        onSuccess((TDataResult<T>) (Object) response);
    }

    public void onSuccess(TDataResult<T> result) {
        O o = getOwner();
        if (isActivityAlive(o)) {
            onSuccess(o, result);
            onRequestFinished(o);
        } else if (o instanceof Activity && !((Activity) o).isDestroyed()) {
            onRequestFinished(o);
        }
    }

    public void onSuccess(O owner, TDataResult<T> result) {
    }

    @Override
    public void onCacheResult(TDataResult result) {
    }

    @Override
    public void onError(VolleyError error) {
        O o = getOwner();
        if (isActivityAlive(o)) {
            onError(o, error);
            onRequestFinished(o);
        } else if (o instanceof Activity && !((Activity) o).isDestroyed()) {
            onRequestFinished(o);
        }
    }

    public void onError(O owner, VolleyError error) {
        if (error instanceof ResponseWrapper) {
            showRequestError((ResponseWrapper) error);
        } else {
            AppUtils.showError(error);
        }
    }

    protected void showRequestError(ResponseWrapper wrapper) {
        ToastUtil.show(wrapper.result.getData());
    }

    protected void onRequestFinished(O owner) {
    }
}
