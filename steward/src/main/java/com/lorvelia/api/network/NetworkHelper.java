package com.lorvelia.api.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorvelia.steward.application.TApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 持有 Volley 请求队列和每个请求都带的公共参数。
 */
public class NetworkHelper {
    private static RequestQueue queue;
    private static final Map<String, String> baseParams = new HashMap<>();

    public static synchronized RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(TApplication.getAppContext());
            queue.getCache().initialize();
        }
        return queue;
    }

    public static void addRequest(Request request) {
        RequestQueue requestQueue = getRequestQueue();
        if (request.shouldCache() && request instanceof ApiRequest) {
            deliverCached((ApiRequest) request, requestQueue.getCache());
        }
        requestQueue.add(request);
    }

    private static void deliverCached(ApiRequest request, Cache cache) {
        Cache.Entry entry = cache.get(request.getCacheKey());
        if (entry == null || request.getCallback() == null) {
            return;
        }
        try {
            Object cached = request.parse(new NetworkResponse(entry.data, entry.responseHeaders));
            if (cached instanceof TDataResult) {
                request.getCallback().onCacheResult((TDataResult) cached);
            }
        } catch (Exception ignored) {
            // 缓存损坏时只走网络
        }
    }

    public static Cache getCache() {
        return getRequestQueue().getCache();
    }

    public static synchronized Map<String, String> getBaseParams() {
        return new HashMap<>(baseParams);
    }

    public static synchronized void putParam(String key, String value) {
        baseParams.put(key, value);
    }

    public static synchronized void release() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }
}
