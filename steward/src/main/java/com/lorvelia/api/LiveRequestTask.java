package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.locale.TLive;
import com.lorvelia.api.entity.locale.TLiveResult;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.Map;

/**
 * 保存用户的家装参数（户型、风格、装修阶段）
 */
public class LiveRequestTask extends RequestBuilder {

    public void saveLive(TLive live, ResultCallback<TLiveResult> callback) {
        send("save", live, callback);
    }

    public void updateLive(TLive live, ResultCallback<?> callback) {
        send("update", live, callback);
    }

    private void send(String action, TLive live, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams(action, "live");
        put(params, "uid", live.userId);
        put(params, "live_id", live.liveId);
        put(params, "progress_id", live.progressId);
        putFilter(params, "hometype", live.homeType);
        putFilter(params, "style1", live.style1);
        putFilter(params, "style2", live.style2);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<TLiveResult>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private static void putFilter(Map<String, String> params, String key, TBaseFilter filter) {
        if (filter != null) {
            params.put(key, filter.getTypeId());
        }
    }
}
