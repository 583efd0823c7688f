package com.lorvelia.api.network;

/**
 * 接口返回的数据: {"status": 1, "data": ...}。status 为 1 表示成功，否则 data 是服务端的提示文字。
 */
public class TDataResult<T> {
    private int status = 1;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
