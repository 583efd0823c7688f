package com.lorvelia.api.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：POST 表单（或 GET），返回 {"status": 1, "data": ...}，按 type 用 Gson 解析成 TDataResult。
 */
public class ApiRequest<T> extends Request<T> {
    private static final Gson GSON = new Gson();

    private final Map<String, String> params;
    private final ResultCallback<T> callback;
    private final Type type;
    private ResponseParser parser;
    private String cacheKey;

    public ApiRequest(String url, Map<String, String> params, ResultCallback<T> callback, Type type) {
        this(Method.POST, url, params, callback, type);
    }

    public ApiRequest(int method, String url, Map<String, String> params, ResultCallback<T> callback, Type type) {
        super(method, url, null);
        this.params = params;
        this.callback = callback;
        this.type = type;
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : super.getCacheKey() + (params == null ? "" : params.toString());
    }

    public ResultCallback<T> getCallback() {
        return callback;
    }

    /**
     * 表单参数；空值按空字符串发送
     */
    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return form;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return (Response<T>) Response.success(parse(response), parseCacheHeaders(response));
        } catch (ResponseWrapper e) {
            return Response.error(e);
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * 解析响应体；服务端返回失败时抛出 ResponseWrapper。
     */
    public Object parse(NetworkResponse response) throws UnsupportedEncodingException, ResponseWrapper {
        String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement status = json.get("status");
        if (status != null && !status.isJsonNull() && status.getAsInt() != 1) {
            TDataResult<String> failure = new TDataResult<>();
            failure.setStatus(status.getAsInt());
            JsonElement message = json.get("data");
            failure.setData(message == null || message.isJsonNull() ? "" : message.isJsonPrimitive() ? message.getAsString() : message.toString());
            throw new ResponseWrapper(failure);
        }
        if (parser != null) {
            Response<?> parsed = parser.dispose(body, response, type);
            return parsed.result;
        }
        return GSON.fromJson(json, type);
    }

    private static com.android.volley.Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    @Override
    protected void deliverResponse(T response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
