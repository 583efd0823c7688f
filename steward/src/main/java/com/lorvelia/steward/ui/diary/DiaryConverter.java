package com.lorvelia.steward.ui.diary;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.steward.entity.TDiaryJson;

/**
 * 本地缓存（尚未上传）的日记转成日记详情：内容照搬，创建时间作临时id和记录时间（秒）
 */
public class DiaryConverter {

    private static final Gson GSON = new Gson();

    public static TDiaryDetail toDiaryDetail(TDiaryJson json) {
        JsonObject tree = GSON.toJsonTree(json).getAsJsonObject();
        tree.addProperty("id", String.valueOf(json.getCreateTime()));
        tree.addProperty("tagTime", json.getCreateTime() / 1000);
        return GSON.fromJson(tree, TDiaryDetail.class);
    }
}
