/*
 * Contract for a login platform: start its OAuth flow, forward activity results, and bind or
 * register an account with the platform identity.
 */
package com.lorvelia.steward.ui.login;

import android.content.Intent;

public interface LoginProvider{
    void startOAuthLogin(LoginHelper.LoginResultListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void loginByOpenId(String openId, String token, String AnthingName, String cityName);

    void loginByAccount(String account, String password, String source);
}
