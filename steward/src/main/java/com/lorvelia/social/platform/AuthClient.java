package com.lorvelia.social.platform;

import android.app.Activity;
import android.os.Bundle;

import com.lorvelia.share.AppConfig;
import com.lorvelia.share.channel.ShareChannel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录授权：经 QQ（Tencent）或微博的 SDK 授权，返回的 openid、用户名和 access_token 交给 OnAuthListener（键见 result）。
 */
public class AuthClient {

    /**
     * 需要转交界面返回结果的渠道；QQ 的登录和微博的网页授权都不经界面结果返回，为 null
     */
    public ShareChannel channel;
    private String appKey;
    private String redirectUrl;

    public void configure(int platform, String appId, String appSecret) {
        this.appKey = appId;
    }

    public void configureOAuth(int platform, String appKey, String appSecret, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public void authorize(int platform, Activity activity, final OnAuthListener listener) {
        listener.onStart();
        if (platform == AppConfig.PLATFORM_QQ) {
            Tencent.createInstance(appKey, activity).login(activity, "all", new IUiListener() {
                @Override
                public void onComplete(JSONObject response) {
                    listener.onComplete(result(response.optString("access_token"), response.optString("openid"),
                            response.optString("nickname")));
                }

                @Override
                public void onError(UiError e) {
                    listener.onError(e.errorCode, e.errorMessage);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });
            return;
        }
        Weibo.getInstance(appKey, redirectUrl).authorize(activity, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                listener.onComplete(result(values.getString("access_token"), values.getString("uid"),
                        values.getString("userName")));
            }

            @Override
            public void onWeiboException(WeiboException e) {
                listener.onError(-1, e.getMessage());
            }

            @Override
            public void onError(WeiboDialogError e) {
                listener.onError(-1, e.getMessage());
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * The login code reads the open id under KEY_ACCESS_TOKEN and the nickname under KEY_OPEN_ID: the providers send
     * them to UserApi.loginByQq / loginByWeibo as openid and username, and the first-login listeners take them as
     * (openId, nickName, unionid) and register them that way; the token goes under KEY_USER_NAME.
     */
    private static Map<String, String> result(String accessToken, String openId, String userName) {
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.KEY_ACCESS_TOKEN, openId);
        map.put(AppConfig.KEY_OPEN_ID, userName);
        map.put(AppConfig.KEY_USER_NAME, accessToken);
        return map;
    }
}
