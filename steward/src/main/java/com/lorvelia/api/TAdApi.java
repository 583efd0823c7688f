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

    /**
     * 按所选城市和设备信息取广告（启动页）
     */
    public void loadAd(int type, String city, String deviceInfo, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("list", "ad");
        params.put("city", city);
        params.put("device", deviceInfo);
        requestAds(type, params, callback);
    }

    /**
     * 按省份和城市 id 取广告（首页轮播）
     */
    public void getAds(int type, String provinceId, String cityId, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("list", "ad");
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        requestAds(type, params, callback);
    }

    private void requestAds(int type, Map<String, String> params, ResultCallback<?> callback) {
        params.put("type", String.valueOf(type));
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
