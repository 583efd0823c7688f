package com.lorvelia.steward.core;

import android.content.Context;

import com.android.volley.Cache;
import com.lorvelia.api.entity.locale.TDiaryDetail;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.clickstream.ClickStream;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.entity.TDiaryJson;
import com.lorvelia.steward.util.AppConfig2;

/**
 * 应用级单例的入口：用户、图片加载、统计、日记草稿和缓存。
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private UserAccountManager userAccountManager;
    private ImageLoader imageLoader;
    private EventStats eventStats;
    private ClickStream clickStream;
    private DiaryStore<TDiaryJson, TDiaryDetail> diaryStore;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserAccountManager getUserAccountManager(Context context) {
        if (userAccountManager == null) {
            userAccountManager = new UserAccountManager(context);
        }
        return userAccountManager;
    }

    public synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }
        return imageLoader;
    }

    public synchronized EventStats getEventStats() {
        if (eventStats == null) {
            eventStats = new EventStats();
        }
        return eventStats;
    }

    public synchronized ClickStream getClickStream() {
        if (clickStream == null) {
            clickStream = new ClickStream(TApplication.getAppContext());
        }
        return clickStream;
    }

    public synchronized DiaryStore<TDiaryJson, TDiaryDetail> getDiaryStore() {
        if (diaryStore == null) {
            diaryStore = new DiaryStore<>(TApplication.getAppContext());
        }
        return diaryStore;
    }

    /**
     * 接口请求的缓存
     */
    public Cache getCacheManager() {
        return NetworkHelper.getCache();
    }

    public AppConfig2 getConfig(Context context) {
        return AppConfig2.getConfig();
    }
}
