package com.lorvelia.steward.util;

/**
 * 登录后服务端发的 to8to_token
 */
public class TokenUtil {
    private static final String KEY_TOKEN = "to8to_token";

    public static void saveToken(String token) {
        PreferenceUtil.putString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return PreferenceUtil.getString(KEY_TOKEN);
    }

    public static void clearToken() {
        PreferenceUtil.remove(KEY_TOKEN);
    }
}
