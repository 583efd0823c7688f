package com.lorvelia.api.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.lang.reflect.Type;

/**
 * 自定义的响应解析，替代 ApiRequest 默认的 Gson 解析。
 */
public interface ResponseParser<T> {
    Response<TDataResult<T>> dispose(String response, NetworkResponse networkResponse, Type type);
}
