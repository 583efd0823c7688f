package com.lorvelia.steward.ui.locale;

import android.os.Bundle;

import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.LocalePicAdapter;
import com.lorvelia.steward.cache.PicCache;
import com.lorvelia.wireless.to8to.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 日记相册：按阶段分组显示 PicCache.localePics 中的图片，点图看大图。
 * extras：locale（日记）、converurl（封面图）、isNew（是否新版日记）
 */
public class TLocaleAlbumActivity extends BaseActivity {

    public TLocale tLocale;
    public String converImg;
    /**
     * 界面在前台时，列表停止滚动后才刷新图片
     */
    public boolean canNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_album);
        tLocale = (TLocale) getIntent().getSerializableExtra("locale");
        converImg = getIntent().getStringExtra("converurl");
        setTitle(R.string.locale_album_title);
        StickyListHeadersListView listView = findView(R.id.list_album);
        LocalePicAdapter adapter = new LocalePicAdapter(this, PicCache.localePics, imageLoader,
                getIntent().getBooleanExtra("isNew", false));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        canNotify = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canNotify = false;
    }
}
