package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.Calendar.TBaseCalendar;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.util.Map;

/**
 * 装修黄历：某天（yyyy-MM-dd）的宜忌和评分
 */
public class ApiClient extends RequestBuilder {

    public void request(String date, ResultCallback<?> callback) {
        Map<String, String> params = buildCommonParams("detail", "calendar");
        params.put("date", date);
        ApiRequest request = createDefaultRequest(params, callback,
                new TypeToken<TDataResult<TBaseCalendar>>(){}.getType());
        enqueue(request);
    }
}
