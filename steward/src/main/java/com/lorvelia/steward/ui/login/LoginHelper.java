/*
 * Runs the app's login flows and reports them to a caller's LoginCallback. Password login goes
 * straight to UserApi with a LoginResponseCallback. Third-party login goes through a LoginProvider
 * from createProvider, whose server reply reaches LoginResultHandler. That handler either returns
 * the platform credentials to a LoginResultListener or continues into the same
 * LoginResponseCallback path. That path saves the token, user id and login state, then loads the
 * profile through UserInfoCallback, which retries and ends in onLoginSuccess or onLoginError.
 */
package com.lorvelia.steward.ui.login;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.entity.user.TUserLogin;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.share.AppConfig;
import com.lorvelia.social.platform.OnAuthListener;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.util.TokenUtil;
import com.lorvelia.steward.util.ToastUtil;

import java.util.Map;

public class LoginHelper {

    /**
     * Handed to every provider built by createProvider, which needs it for the platform's
     * authorization screen.
     */
    private Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 用户密码登陆接口
     *
     * @param password 用户输入的密码
     * @param mobile 用户名（手机号）
     */
    public void login(String password, String mobile, LoginCallback callback) {
        // Fires before the request is queued, so the caller can show progress before any response
        // or error arrives.
        callback.onLoginStart();
        // On success the response goes to handleLoginData, which stores the login and loads the
        // profile; onLoginSuccess comes only after that second request.
        UserApi.loginByPassword(password, mobile, new LoginResponseCallback(callback));
    }

    /**
     * 登陆结果回调
     */
    public interface LoginCallback {
        void onLoginStart();

        void onLoginSuccess(TUser user);

        void onLoginError(VolleyError e);
    }

    /**
     * 认证回调
     */
    public interface LoginResultListener {
        /**
         * The type is the loginType given to LoginResultHandler: 0 from ThirdPartyLoginProvider
         * and 2 from WebAuthLoginProvider.
         */
        void onLoginResult(String accessToken, String openId, String userName, int type);
    }

    /**
     * 根据登录类型，创建不同的登录Provider
     *
     * @param type     登录类型
     * @param callback 请求返回数据回调接口对象
     */
    public
    LoginProvider createProvider(int type, LoginCallback callback) {
        LoginProvider provider = null;
        // Only 0 and 2 map to a provider; any other value, such as 1, returns null, so callers
        // must check the result.
        switch (type) {
            case 0:
                provider = new ThirdPartyLoginProvider(callback, activity);
                break;
            case 2:
                provider = new WebAuthLoginProvider(callback, activity);
                break;
            default:
                break;
        }
        return provider;
    }

    /**
     * 登陆结果处理
     */
    public static class LoginResultHandler implements ResultCallback {

        private LoginCallback callback;
        private LoginResultListener listener;
        private int loginType;
        /**
         * The map from the auth listener's onComplete; its token, open id and user name are passed
         * back to listener when the server answers with operation 1.
         */
        private Map<String, String> params;

        public LoginResultHandler(LoginCallback callback, LoginResultListener listener, int loginType, Map<String, String> params) {
            this.callback = callback;
            this.listener = listener;
            this.loginType = loginType;
            this.params = params;
        }

        @Override
        public void onResponse(Object o) {
            // Unchecked cast: the response is expected to be a TDataResult carrying a TUserLogin.
            handleLoginResult((TDataResult) o);
        }

        @Override
        public void onCacheResult(TDataResult result) {

        }

        @Override
        public void onError(VolleyError e) {
            callback.onLoginError(e);
        }

        public void handleLoginResult(TDataResult<TUserLogin> result) {
            TUserLogin userLogin = result.getData();
            // Operation 1 stops here and hands the platform credentials and loginType to listener.
            // Operation 2 finishes login through the same storage path as password login. Any
            // other id does nothing, and callback gets no further call.
            if (userLogin.getOperationId() == 1) {
                listener.onLoginResult(params.get(AppConfig.KEY_ACCESS_TOKEN), params.get(AppConfig.KEY_OPEN_ID), params.get(AppConfig.KEY_USER_NAME), loginType);
            } else if (userLogin.getOperationId() == 2) {
                // Reusing handleLoginData makes a third-party login store its token, id and state
                // exactly as a password login does.
                LoginResponseCallback responseCallback = new LoginResponseCallback(callback);
                responseCallback.handleLoginData(result);
            }
        }
    }

    /**
     * 登录结果处理
     */
    public static class LoginResponseCallback implements ResultCallback {

        private LoginCallback callback;

        public LoginResponseCallback(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Object o) {
            handleLoginData((TDataResult) o);
        }

        @Override
        public void onCacheResult(TDataResult result) {

        }

        @Override
        public void onError(VolleyError e) {
            callback.onLoginError(e);
        }

        public void handleLoginData(TDataResult<TUserLogin> result) {

            String userId = result.getData().getUserId();

            // TextUtils.isEmpty covers both null and empty, so uid is used whenever userId is
            // missing.
            if (TextUtils.isEmpty(userId)) {
                userId = result.getData().getUid();
            }

            // 保存accessToken
            TokenUtil.saveToken(result.getData().getToken());

            // 保存用户Id
            CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).saveUserId(userId);
            // Set before loadUserDetail is issued below.
            NetworkHelper.putParam("uid", userId);

            // 保存用户登陆状态
            CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).saveLoginState(userId);

            // 加载用户信息
            UserApi.loadUserDetail(userId, new UserInfoCallback(callback, userId));
        }

    }

    /**
     * 用户信息回调，失败时最多重试两次
     */
    private static class UserInfoCallback implements ResultCallback {

        /**
         * Counts retries already sent. Trace: first error at 0 retries and becomes 1, second error
         * retries and becomes 2, third error reports. That makes at most three requests.
         */
        private int retryCount = 0;
        private LoginCallback callback;
        private String userId;

        public UserInfoCallback(LoginCallback callback, String userId) {
            this.callback = callback;
            this.userId = userId;
        }

        @Override
        public void onResponse(Object o) {
            saveUserInfo((TDataResult) o);
        }

        @Override
        public void onCacheResult(TDataResult result) {

        }

        @Override
        public void onError(VolleyError e) {
            if (retryCount < 2) {
                UserApi.loadUserDetail(userId, this);
                retryCount++;
            } else {
                callback.onLoginError(e);
            }
        }

        public void saveUserInfo(TDataResult<TUser> result) {
            // The user is saved to the account manager before onLoginSuccess runs.
            CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).saveUser(result.getData());
            callback.onLoginSuccess(result.getData());
        }
    }

    /**
     * 第三方认证回调，提示认证状态
     */
    public static class AuthListener implements OnAuthListener {
        /**
         * Shows toasts for start, error and cancel. onComplete is empty here; each provider
         * overrides it to run its server login.
         */
        @Override
        public void onStart() {
            ToastUtil.show("认证开始");
        }

        @Override
        public void onComplete(Map<String, String> map) {

        }

        @Override
        public void onError(int i, String s) {
            ToastUtil.show(s);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("认证取消");
        }
    }
}
