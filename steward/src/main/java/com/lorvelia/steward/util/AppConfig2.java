package com.lorvelia.steward.util;

/**
 * 接口地址等应用配置
 */
public class AppConfig2 {
    private static final AppConfig2 CONFIG = new AppConfig2("http://mobileapi.example/smallapp.php", "29", "2.5");

    private final String baseUrl;
    private final String appId;
    private final String version;

    private AppConfig2(String baseUrl, String appId, String version) {
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.version = version;
    }

    public static AppConfig2 getConfig() {
        return CONFIG;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
