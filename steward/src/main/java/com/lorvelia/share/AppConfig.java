package com.lorvelia.share;

/**
 * 分享和第三方登录的配置：各平台的 app key（应用启动时设置）和授权结果的键名。
 */
public class AppConfig {
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WEIBO = 2;
    public static final int PLATFORM_WECHAT = 3;
    public static final int PLATFORM_MOMENTS = 4;

    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_OPEN_ID = "openid";
    public static final String KEY_USER_NAME = "username";

    public static String appKey;
    public static String wechatAppId;
}
