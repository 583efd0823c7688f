package com.lorvelia.api.network;

import com.android.volley.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 以 multipart/form-data 发送文字和图片的接口请求。
 */
public class MultipartRequest<T> extends ApiRequest<T> {
    private final String boundary = "----t8t" + System.currentTimeMillis();
    private final List<Part> parts;

    public MultipartRequest(String url, List<Part> parts, ResultCallback<T> callback, Type type) {
        super(Method.POST, url, null, callback, type);
        this.parts = parts;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Part part : parts) {
                part.writeTo(out, boundary);
            }
            out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }
}
