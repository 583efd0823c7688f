package com.lorvelia.api.network;

import com.android.volley.VolleyError;

/**
 * 请求结果回调。onResponse 收到解析后的结果，onCacheResult 收到上次缓存的结果（先于网络结果），
 * onError 收到网络错误或服务端返回的失败（ResponseWrapper）。
 */
public interface ResultCallback<T> {
    void onResponse(T response);

    void onCacheResult(TDataResult result);

    void onError(VolleyError error);
}
