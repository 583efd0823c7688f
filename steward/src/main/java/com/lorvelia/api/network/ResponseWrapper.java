package com.lorvelia.api.network;

import com.android.volley.VolleyError;

/**
 * 服务端返回失败（status 不为 1）时交给 onError 的错误，result 的 data 是服务端的提示文字。
 */
public class ResponseWrapper extends VolleyError {
    public final TDataResult<String> result;

    public ResponseWrapper(TDataResult<String> result) {
        super(result.getData());
        this.result = result;
    }
}
