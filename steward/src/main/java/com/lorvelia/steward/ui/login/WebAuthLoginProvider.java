/*
 * Logs in through the AppConfig.PLATFORM_WEIBO platform with an OAuth configuration.
 * startOAuthLogin authorizes with an AuthClient and passes the returned token and open id to
 * UserApi.loginByWeibo, with a LoginResultHandler of type 2 handling the reply. It also keeps the
 * client's channel, because onActivityResult must hand that channel the activity's result. Binding
 * and registering finish through LoginResponseCallback.
 */
package com.lorvelia.steward.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.api.UserApi;
import com.lorvelia.share.AppConfig;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.social.platform.AuthClient;
import com.lorvelia.share.channel.ShareChannel;

import java.util.Map;

public class WebAuthLoginProvider implements LoginProvider {

    private LoginHelper.LoginCallback callback;
    private Activity activity;
    private ShareChannel authHelper;

    WebAuthLoginProvider(LoginHelper.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void startOAuthLogin(final LoginHelper.LoginResultListener listener) {
        AuthClient commonChannel = new AuthClient();
        commonChannel.configureOAuth(AppConfig.PLATFORM_WEIBO, "YOUR_WEIBO_APP_KEY",
                null, "http://www.company.example", "all");
        commonChannel.authorize(AppConfig.PLATFORM_WEIBO, activity, new LoginHelper.AuthListener() {
            @Override
            public void onComplete(Map<String, String> map) {
                callback.onLoginStart();
                // The map goes along so the listener can receive the platform credentials when the
                // server answers with operation 1.
                UserApi.loginByWeibo(map.get(AppConfig.KEY_ACCESS_TOKEN), map.get(AppConfig.KEY_OPEN_ID), new LoginHelper.LoginResultHandler(callback, listener, 2, map));
            }
        });
        // Read after authorize returns; until startOAuthLogin has run, authHelper is null and
        // onActivityResult forwards nothing.
        authHelper = commonChannel.channel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only when the channel is an ActivityResultChannel that has a result handler;
        // calls with null data are dropped.
        if (authHelper != null && authHelper instanceof ActivityResultChannel) {
            ActivityResultChannel channel = ((ActivityResultChannel) authHelper);
            if (channel != null && channel.resultHandler != null && data != null) {
                channel.resultHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void loginByOpenId(String openId, String accessToken, String userName, String cityName) {
        callback.onLoginStart();
        UserApi.bindWeibo(userName, openId, accessToken, new LoginHelper.LoginResponseCallback(callback));
    }

    @Override
    public void loginByAccount(String username, String password, String openId) {
        callback.onLoginStart();
        UserApi.registerByWeibo(username, password, new LoginHelper.LoginResponseCallback(callback));
    }
}
