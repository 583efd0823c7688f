package com.lorvelia.social.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorvelia.share.AppConfig;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.share.channel.ShareChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录授权：打开平台客户端的授权界面，它返回的 access_token、openid 和用户名交给 OnAuthListener。
 * 未安装客户端时报错。
 */
public class AuthClient {
    private static final String ACTION_AUTHORIZE = "com.lorvelia.social.AUTHORIZE";

    public ShareChannel channel;
    private String appKey;
    private String redirectUrl;
    private String scope;

    public void configure(int platform, String appId, String appSecret) {
        this.appKey = appId;
    }

    public void configureOAuth(int platform, String appKey, String appSecret, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public void authorize(int platform, Activity activity, final OnAuthListener listener) {
        listener.onStart();
        String packageName = platform == AppConfig.PLATFORM_QQ ? "com.tencent.mobileqq" : "com.sina.weibo";
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(-1, platform == AppConfig.PLATFORM_QQ ? "请先安装QQ客户端" : "请先安装微博客户端");
            return;
        }
        ActivityResultChannel resultChannel = new ActivityResultChannel(platform);
        resultChannel.resultHandler = new ActivityResultChannel.ResultHandler() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != ActivityResultChannel.REQUEST_CODE) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK || data == null) {
                    listener.onCancel();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put(AppConfig.KEY_ACCESS_TOKEN, data.getStringExtra(AppConfig.KEY_ACCESS_TOKEN));
                map.put(AppConfig.KEY_OPEN_ID, data.getStringExtra(AppConfig.KEY_OPEN_ID));
                map.put(AppConfig.KEY_USER_NAME, data.getStringExtra(AppConfig.KEY_USER_NAME));
                listener.onComplete(map);
            }
        };
        channel = resultChannel;
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(packageName)
                .putExtra("app_key", appKey).putExtra("redirect_uri", redirectUrl).putExtra("scope", scope);
        activity.startActivityForResult(intent, ActivityResultChannel.REQUEST_CODE);
    }
}
