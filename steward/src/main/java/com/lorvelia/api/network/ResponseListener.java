package com.lorvelia.api.network;

/**
 * 不关心数据类型的请求回调。
 */
public interface ResponseListener extends ResultCallback<Object> {
}
