package com.lorvelia.steward.ui.diary;

import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.steward.entity.TDiaryJson;

/**
 * 本地缓存（尚未上传）的日记转成日记详情，以创建时间为临时id和记录时间
 */
public class DiaryConverter {

    public static TDiaryDetail toDiaryDetail(TDiaryJson json) {
        TDiaryDetail diary = new TDiaryDetail();
        diary.setId(String.valueOf(json.getCreateTime()));
        diary.setTagTime(json.getCreateTime() / 1000);
        diary.setContent(json.getContent());
        return diary;
    }
}
