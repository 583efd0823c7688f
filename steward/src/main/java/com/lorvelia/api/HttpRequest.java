package com.lorvelia.api;

import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 图库列表：单图和多图（图册），按关键字、风格、空间/面积、排序筛选并分页。
 */
public class HttpRequest extends RequestBuilder {

    public void loadSinglePics(String baseUrl, int type, boolean paging, int page, int perPage, String keyword,
                               String style, String area, String sort, ResultCallback<List<TSinglePic>> callback) {
        send("single", baseUrl, type, paging, page, perPage, keyword, style, area, sort, callback,
                new TypeToken<TDataResult<List<TSinglePic>>>(){}.getType());
    }

    public void loadMultiPics(String baseUrl, int type, boolean paging, int page, int perPage, String keyword,
                              String style, String area, String sort, ResultCallback<List<TMultiPic>> callback) {
        send("multi", baseUrl, type, paging, page, perPage, keyword, style, area, sort, callback,
                new TypeToken<TDataResult<List<TMultiPic>>>(){}.getType());
    }

    private void send(String action, String baseUrl, int type, boolean paging, int page, int perPage, String keyword,
                      String style, String area, String sort, ResultCallback<?> callback, Type resultType) {
        Map<String, String> params = buildCommonParams(action, "pic");
        params.put("type", String.valueOf(type));
        params.put("paging", paging ? "1" : "0");
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("style", style == null ? "" : style);
        params.put("area", area == null ? "" : area);
        params.put("order", sort == null ? "" : sort);
        ApiRequest request = createRequest(params, baseUrl, callback, resultType);
        enqueue(request);
    }
}
