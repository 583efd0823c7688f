package com.lorvelia.steward.ui.locale;

import com.lorvelia.api.entity.locale.TDiaryDetail;

import java.util.List;

/**
 * 日记增删后通知界面刷新日记列表
 */
public interface DiaryListCallback {

    void onDiariesChanged(List<TDiaryDetail> diaries);
}
