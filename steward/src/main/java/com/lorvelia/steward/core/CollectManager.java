package com.lorvelia.steward.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;

import java.util.Map;

/**
 * 当前用户对某类内容的收藏：type 1 单图，2 图册，3 文章，5 专题。
 * 查询和修改的结果（1 已收藏，0 未收藏）交给 PicStateListener。
 */
public class CollectManager {

    public interface PicStateListener {
        void onStateLoaded(String id, int state);
    }

    private static final Gson GSON = new Gson();
    private final Context context;
    private final int type;
    private final Object tag = new Object();
    private PicStateListener listener;

    public CollectManager(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public void setStateListener(PicStateListener listener) {
        this.listener = listener;
    }

    public void queryState(Context context, String id) {
        String uid = userId();
        if (TextUtils.isEmpty(uid)) {
            notifyState(id, 0);
            return;
        }
        send("state", uid, id, null, -1);
    }

    /**
     * state 1 收藏，0 取消收藏；未登录时只提示
     */
    public void updateCollection(String id, Object content, int state) {
        String uid = userId();
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.show("请先登录");
            return;
        }
        send(state == 1 ? "add" : "delete", uid, id, state == 1 ? GSON.toJson(content) : null, state);
    }

    public void release() {
        listener = null;
        NetworkHelper.getRequestQueue().cancelAll(tag);
    }

    private String userId() {
        return CoreManager.getInstance().getUserAccountManager(context).getUserId();
    }

    private void send(String action, String uid, final String id, String content, final int newState) {
        Map<String, String> params = RequestBuilder.buildCommonParams(action, "collect");
        params.put("uid", uid);
        params.put("type", String.valueOf(type));
        params.put("id", id);
        if (content != null) {
            params.put("content", content);
        }
        ApiRequest request = RequestBuilder.createDefaultRequest(params, new ResultCallback<TDataResult<Integer>>() {
            @Override
            public void onResponse(TDataResult<Integer> result) {
                int state = newState >= 0 ? newState : (result.getData() == null ? 0 : result.getData());
                if (newState >= 0) {
                    ToastUtil.show(newState == 1 ? "收藏成功" : "已取消收藏");
                }
                notifyState(id, state);
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                if (newState >= 0) {
                    AppUtils.showError(error);
                }
            }
        }, new TypeToken<TDataResult<Integer>>(){}.getType());
        request.setShouldCache(false);
        request.setTag(tag);
        RequestBuilder.enqueue(request);
    }

    private void notifyState(String id, int state) {
        if (listener != null) {
            listener.onStateLoaded(id, state);
        }
    }
}
