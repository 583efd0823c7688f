package com.lorvelia.api;

import com.lorvelia.api.entity.home.THomeItemEntity;
import com.lorvelia.api.entity.home.THomeResultBuilder;
import com.lorvelia.api.entity.home.TItemInfoEntity;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.request.RequestBuilder;

import java.util.List;
import java.util.Map;

/**
 * 首页卡片列表，data 中每项按 type 解析（见 THomeResultBuilder）。
 */
public class HomeApi extends RequestBuilder {

    public static void loadHomeItems(ResultCallback<List<THomeItemEntity<TItemInfoEntity>>> callback) {
        Map<String, String> params = buildCommonParams("list", "home");
        ApiRequest<List<THomeItemEntity<TItemInfoEntity>>> request = createDefaultRequest(params, callback, null);
        request.setParser(new THomeResultBuilder());
        enqueue(request);
    }
}
