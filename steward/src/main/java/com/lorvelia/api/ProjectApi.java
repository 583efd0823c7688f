package com.lorvelia.api;

import com.database.entity.verify.TStateEntity;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.Map;

/**
 * 装修项目管理
 */
public class ProjectApi extends RequestBuilder {

    /**
     * 通知监理跳过某一阶段（gcjd）的验收
     */
    public static void skipAcceptance(String token, String yid, String progressId, ResultCallback<TStateEntity> callback) {
        Map<String, String> params = buildCommonParams("skipacceptance", "project");
        params.put("to8to_token", token);
        params.put("yid", yid);
        params.put("gcjd", progressId);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<TStateEntity>>(){}.getType());
        request.setShouldCache(false);
        enqueue(request);
    }
}
