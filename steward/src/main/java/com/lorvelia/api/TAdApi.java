package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.index.TIndexAdEntity;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.List;
import java.util.Map;

/**
 * 广告：type 1 为启动页广告，2 为首页轮播。
 */
public class TAdApi extends RequestBuilder {

    public void loadAd(int type, String cityId, String deviceInfo, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("list", "ad");
        params.put("type", String.valueOf(type));
        params.put("cityid", cityId == null ? "" : cityId);
        params.put("device", deviceInfo == null ? "" : deviceInfo);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<List<TIndexAdEntity>>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }

    public void reportAdClick(String adid, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("click", "ad");
        params.put("adid", adid);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<Integer>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }
}
