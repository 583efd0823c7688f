package com.lorvelia.api.request;

import android.text.TextUtils;

import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.util.AppConfig2;
import com.lorvelia.steward.util.TokenUtil;

/**
 * 接口初始化：记下配置，已登录时让请求带上保存的 uid。
 */
public class ApiInitializer {
    private static AppConfig2 config;

    public static void init(AppConfig2 appConfig) {
        config = appConfig;
        String uid = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getUserId();
        if (!TextUtils.isEmpty(uid)) {
            NetworkHelper.putParam("uid", uid);
        }
    }

    public static AppConfig2 getConfig() {
        return config == null ? AppConfig2.getConfig() : config;
    }

    public static String getToken() {
        return TokenUtil.getToken();
    }
}
