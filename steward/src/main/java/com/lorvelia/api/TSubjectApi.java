package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.List;
import java.util.Map;

/**
 * 专题（图集案例）列表
 */
public class TSubjectApi extends RequestBuilder {

    public void loadSubjects(boolean paging, int page, int perPage, ResultCallback<List<TSubject>> callback) {
        Map<String, String> params = buildCommonParams("list", "subject");
        params.put("paging", paging ? "1" : "0");
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<List<TSubject>>>(){}.getType());
        enqueue(request);
    }
}
