/*
 * Logs in through the AppConfig.PLATFORM_QQ platform. startOAuthLogin authorizes with an
 * AuthClient and passes the returned token and open id to UserApi.loginByQq, with a
 * LoginResultHandler of type 0 handling the reply. loginByOpenId and loginByAccount bind or
 * register through UserApi and finish through LoginResponseCallback.
 */
package com.lorvelia.steward.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.api.UserApi;
import com.lorvelia.share.AppConfig;
import com.lorvelia.social.platform.AuthClient;

import java.util.Map;

public class ThirdPartyLoginProvider implements LoginProvider {

    private LoginHelper.LoginCallback callback;

    private Activity activity;

    ThirdPartyLoginProvider(LoginHelper.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void startOAuthLogin(final LoginHelper.LoginResultListener listener) {
        AuthClient commonChannel = new AuthClient();
        commonChannel.configure(AppConfig.PLATFORM_QQ, "YOUR_QQ_APP_ID", null);
        commonChannel.authorize(AppConfig.PLATFORM_QQ, activity, new LoginHelper.AuthListener() {
            @Override
            public void onComplete(Map<String, String> map) {
                // onLoginStart fires only when authorization completes, not when it begins.
                callback.onLoginStart();
                // The whole map is passed on so that, if the server answers with operation 1, the
                // listener receives the token, open id and user name.
                UserApi.loginByQq(map.get(AppConfig.KEY_ACCESS_TOKEN), map.get(AppConfig.KEY_OPEN_ID), new LoginHelper.LoginResultHandler(callback, listener, 0, map));
            }
        });
    }

    /**
     * Activity results are not forwarded for this platform.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loginByOpenId(String openId, String accessToken, String userName, String cityName) {
        callback.onLoginStart();
        UserApi.bindQq(userName, openId, accessToken, new LoginHelper.LoginResponseCallback(callback));
    }

    @Override
    public void loginByAccount(String username, String password, String openId) {
        callback.onLoginStart();
        UserApi.registerByQq(username, password, new LoginHelper.LoginResponseCallback(callback));

    }
}
