package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.locale.TLocaleDetail;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.Map;

/**
 * 装修现场（日记）
 */
public class LocaleApi extends RequestBuilder {

    public void loadDetail(String localeId, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("detail", "diary");
        params.put("id", localeId);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<TLocaleDetail>>(){}.getType());
        enqueue(request);
    }

    public void deleteDiary(String diaryId, String uid, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("delete", "diary");
        params.put("id", diaryId);
        params.put("uid", uid);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<String>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }
}
