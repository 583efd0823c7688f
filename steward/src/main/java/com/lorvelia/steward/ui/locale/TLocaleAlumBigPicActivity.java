package com.lorvelia.steward.ui.locale;

import com.lorvelia.steward.cache.PicCache;

import java.util.ArrayList;

/**
 * 日记相册的大图浏览：图片取自 PicCache.pics，extras 中的 index 为起始图
 */
public class TLocaleAlumBigPicActivity extends LocaleBigPicActivity {

    @Override
    public void initData() {
        getIntent().putExtra("pics", new ArrayList<>(PicCache.pics));
        super.initData();
    }
}
