package com.lorvelia.steward.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.entity.filter.TFilterCollection;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;

/**
 * 筛选项（风格、空间、户型、装修阶段、购买渠道…）：启动时从接口加载并保存，之后从本地读取。
 */
public class FilterDataManager {
    private static final FilterDataManager INSTANCE = new FilterDataManager();
    private static final Gson GSON = new Gson();
    private TFilterCollection collection;

    public static FilterDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized TFilterCollection getFilterCollection(Context context) {
        if (collection == null) {
            String json = prefs(context).getString("filters", null);
            collection = json == null ? null : GSON.fromJson(json, TFilterCollection.class);
        }
        return collection == null ? GSON.fromJson(EMPTY, TFilterCollection.class) : collection;
    }

    private static final String EMPTY = "{\"styles\":[],\"spaces\":[],\"parts\":[],\"colors\":[],\"homeTypes\":[],"
            + "\"area\":[],\"progress\":[],\"buy_from_type\":{\"list\":[]}}";

    /**
     * 从接口更新筛选项
     */
    public void load(final Context context) {
        ApiRequest request = RequestBuilder.createDefaultRequest(RequestBuilder.buildCommonParams("filter", "config"),
                new ResultCallback<TDataResult<TFilterCollection>>() {
                    @Override
                    public void onResponse(TDataResult<TFilterCollection> result) {
                        if (result.getData() != null) {
                            synchronized (FilterDataManager.this) {
                                collection = result.getData();
                            }
                            prefs(context).edit().putString("filters", GSON.toJson(result.getData())).apply();
                        }
                    }

                    @Override
                    public void onCacheResult(TDataResult result) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }, new TypeToken<TDataResult<TFilterCollection>>(){}.getType());
        request.setShouldCache(false);
        RequestBuilder.enqueue(request);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("filter_data", Context.MODE_PRIVATE);
    }
}
