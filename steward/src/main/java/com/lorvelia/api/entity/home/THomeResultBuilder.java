/*
 * Turns a home-feed response body into a list of typed feed items for Volley. dispose reads the
 * top-level data array and hands each element to buildEntity, which picks the concrete payload
 * class from the element's integer type. It then wraps the list in a TDataResult together with
 * cache headers taken from the network response. The Type argument is not read: the payload class
 * comes only from each element's type.
 */
package com.lorvelia.api.entity.home;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.network.ResponseParser;
import com.lorvelia.api.network.TDataResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class THomeResultBuilder implements ResponseParser<List<THomeItemEntity<TItemInfoEntity>>> {

    @Override
    public Response<TDataResult<List<THomeItemEntity<TItemInfoEntity>>>> dispose(String response, com.android.volley.NetworkResponse networkResponse, Type type) {
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(response).getAsJsonObject();
        JsonElement dataJson = json.get("data");
        JsonArray array = dataJson.getAsJsonArray();
        Gson gson = new Gson();
        List<THomeItemEntity<TItemInfoEntity>> dataList = new ArrayList<>();
        // An element with an unknown type still adds a null entry, so the list keeps the array's
        // length and order.
        for (int i = 0; i < array.size(); i++) {
            JsonObject objectJson = array.get(i).getAsJsonObject();
            THomeItemEntity<TItemInfoEntity> obj = buildEntity(objectJson, gson);
            dataList.add(obj);
        }
        TDataResult<List<THomeItemEntity<TItemInfoEntity>>> tDataResult = new TDataResult<>();
        tDataResult.setData(dataList);

        return Response.success(tDataResult, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    private THomeItemEntity<TItemInfoEntity> buildEntity(JsonObject objectJson, Gson gson) {
        int type = objectJson.get("type").getAsInt();
        // The anonymous TypeToken keeps the full generic type, so Gson builds the payload as the
        // concrete class rather than the interface; for example {"type":3,...} yields
        // THomeItemEntity<TDiaryItem>, and 1, 2 and 4 pick the subject, multi-picture and article
        // classes.
        switch (type) {
            case 1:
                return gson.fromJson(objectJson, new TypeToken<THomeItemEntity<TSubjectItem>>() {
                }.getType());
            case 2:
                return gson.fromJson(objectJson, new TypeToken<THomeItemEntity<TMultiPicItem>>() {
                }.getType());
            case 3:
                return gson.fromJson(objectJson, new TypeToken<THomeItemEntity<TDiaryItem>>() {
                }.getType());
            case 4:
                return gson.fromJson(objectJson, new TypeToken<THomeItemEntity<TArticleItem>>() {
                }.getType());
            default:
                return null;
        }
    }
}
