/*
 * Shows the sign-in screen and sends the user through one of several routes: account and password,
 * two OAuth providers, password recovery or registration. The account form is checked by the field
 * annotations through ValidationHelper, and only a passing form reaches nativeLogin, which hands
 * the lowercased and encoded password to LoginHelper. For OAuth, the provider returned by
 * createProvider is kept in loginMode so that onActivityResult can pass its results back to it.
 * Every route ends through LoginCallback or a child screen returning RESULT_OK, and then this
 * screen finishes with RESULT_OK as well.
 */
package com.lorvelia.steward.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.lorvelia.antihack.AntiHackHelper;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.ui.forget.TPasswordOneActivity;
import com.lorvelia.steward.ui.guide.TAffirmBindActivity;
import com.lorvelia.steward.ui.own.FormValidationListener;
import com.lorvelia.steward.ui.own.ValidationHelper;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

/**
 * 登录界面
 */
public class TLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 注册验证码页面的请求码
     */
    private static final int REGISTER_CODE = 100;

    /**
     * 忘记密码验证码页面的请求码
     */
    private static final int FORGET_PASSWORD_CODE = 101;

    /**
     * 绑定账号页面的请求码
     */
    private static final int AFFIRM_BIND_CODE = 102;

    /**
     * 编辑登录账号
     */
    @Required(message = "请输入您的账号", order = 1)
    private EditText editLoginAccount;

    /**
     * 编辑登录密码
     */
    @Password(message = "请输入密码", order = 2)
    @TextRule(minLength = 6, messageResId = R.string.password_verify_hint, order = 3)
    private EditText editLoginPassword;

    /**
     * 登录按钮
     */
    private Button btnLogin;

    /**
     * 微博登录
     */
    private TextView txtWeiboLogin;

    /**
     * qq登录
     */
    private TextView txtQQLogin;

    /**
     * 忘记密码
     */
    private TextView txtForgetPassword;

    /**
     * 立即注册
     */
    private TextView txtRegister;

    /**
     * 返回按钮
     */
    private ImageView imgBack;

    /**
     * 登录提示
     */
    private ProgressDialog progressDialog;

    /**
     * 登录服务
     */
    private LoginHelper loginOperate;

    /**
     * Stays null until an OAuth button is pressed, and then holds the most recently created
     * provider; onActivityResult forwards results only while it is non-null.
     */
    private LoginProvider loginMode;

    private ValidationHelper validationHelper;

    /**
     * Runs only after every annotated rule has passed, so the account is non-empty and the
     * password is at least 6 characters when nativeLogin is reached.
     */
    private FormValidationListener.ValidationSuccessCallback onSuccessListener = new FormValidationListener.ValidationSuccessCallback() {
        @Override
        public void onSuccess() {
            nativeLogin(editLoginAccount.getText().toString(), editLoginPassword.getText().toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView attaches validationHelper's focus
        // listener, and that helper is created in initData.
        setContentView(R.layout.activity_login);
        initData();
        initView();
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中···");
        loginOperate = new LoginHelper(this);
        validationHelper = new ValidationHelper(this);
        validationHelper.setOnSuccessListener(onSuccessListener);
    }

    @Override
    public void initView() {
        editLoginAccount = (EditText) findView(R.id.edit_login_account);
        editLoginPassword = (EditText) findView(R.id.edit_login_password);
        btnLogin = (Button) findView(R.id.btn_login);
        txtWeiboLogin = (TextView) findView(R.id.txt_weibo_login);
        txtQQLogin = (TextView) findView(R.id.txt_qq_login);
        txtForgetPassword = (TextView) findView(R.id.txt_forget_password);
        txtRegister = (TextView) findView(R.id.txt_register);
        imgBack = (ImageView) findView(R.id.img_back);
        btnLogin.setOnClickListener(this);
        txtWeiboLogin.setOnClickListener(this);
        txtQQLogin.setOnClickListener(this);
        txtForgetPassword.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Both fields share the helper's focus listener, so each field is checked as focus leaves
        // it, as well as on the login button.
        editLoginAccount.setOnFocusChangeListener(validationHelper.getFocusChangeListener());
        editLoginPassword.setOnFocusChangeListener(validationHelper.getFocusChangeListener());
    }

    /**
     * 判断输入数据
     *
     * @return true 输入数据合法  false 输入不合法
     */
    private boolean checkLoginData() {
        return !AppUtils.areFieldsEmpty(editLoginAccount, editLoginPassword);
    }

    /**
     * 账号密码登录
     */
    private void nativeLogin(String account, String password) {
        // Guarded so that a second tap during a pending request does not call show on a dialog
        // that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The password is lowercased before encoding, so "Abc123" and "abc123" produce the same
        // encoded value; the registration flow lowercases the same way.
        loginOperate.login(AppUtils.encodePassword(password.toLowerCase()), account, new LoginCallback(progressDialog, this, "3001225_9_2_6"));
        // This event is recorded as soon as the request is issued, before any response arrives.
        onStatisticserEventValue("to8tologinsuccess");
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        // The provider is stored in loginMode before the OAuth flow starts, so results that come
        // back through onActivityResult can reach it.
        loginMode = loginOperate.createProvider(0, new LoginCallback(progressDialog, this, "3001225_9_2_4"));
        loginMode.startOAuthLogin(new LoginHelper.LoginResultListener() {
            @Override
            public void onLoginResult(String uid, String sid, String name, int userType) {
                // The uid, sid and name from the OAuth step go straight into the account login;
                // userType is not used.
                loginMode.loginByAccount(uid, sid, name);
            }
        });
    }

    private void startAffirmBindActivity(String uid, String sid, String name, int loginType) {
        // Packs the OAuth identity into TAffirmBindActivity's own bundle format; an OK result from
        // it closes this screen through the AFFIRM_BIND_CODE branch.
        Bundle bundle = TAffirmBindActivity.buildBundle(loginType, uid, name, sid);
        Intent intent = new Intent(this, TAffirmBindActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AFFIRM_BIND_CODE);
    }

    /**
     * 新浪微博登录
     */
    private void sinaLogin() {
        // Same flow as qqLogin with a different provider index; the weibologin event fires before
        // the OAuth step begins.
        loginMode = loginOperate.createProvider(2, new LoginCallback(progressDialog, this, "3001225_9_2_5"));
        statisticser.onEvent("weibologin", context);
        loginMode.startOAuthLogin(new LoginHelper.LoginResultListener() {
            @Override
            public void onLoginResult(String uid, String sid, String name, int userType) {
                loginMode.loginByAccount(uid, sid, name);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                onStatisticserEventValue("owner_login_to8to");
                // Does not log in directly: validate runs the annotated rules, and only success
                // reaches onSuccessListener and then nativeLogin.
                validationHelper.validate();
                break;

            case R.id.txt_weibo_login:
                onStatisticserEventValue("owner_login_sina");
                sinaLogin();
                break;

            case R.id.txt_qq_login:
                onStatisticserEventValue("owner_login_qq");
                qqLogin();
                break;

            case R.id.txt_forget_password:
                onStatisticserEventValue("owner_forget_pwd");
                // Started for result so that a successful reset, returned as RESULT_OK, also
                // closes the sign-in screen.
                startActivityForResult(new Intent(this, TPasswordOneActivity.class), FORGET_PASSWORD_CODE);
                break;

            case R.id.txt_register:
                onStatisticserEventValue("owner_register");
                startActivityForResult(new Intent(this, TRegisterOneActivity.class), REGISTER_CODE);
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AntiHackHelper.start(this);
        iEvent.onEvent("1_20250_2_10002");
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * Shared callback that closes the owning activity with RESULT_OK after a successful login, and
     * only reports failures so the user can retry.
     */
    public static class LoginCallback implements LoginHelper.LoginCallback {

        private ProgressDialog progressDialog;

        private Activity activity;

        private String eventId;

        /**
         * With no event id, a successful login records no event.
         */
        public LoginCallback(ProgressDialog progressDialog, Activity activity) {
            this(progressDialog, activity, null);
        }

        public LoginCallback(ProgressDialog progressDialog, Activity activity, String eventId) {
            this.progressDialog = progressDialog;
            this.activity = activity;
            this.eventId = eventId;
        }

        @Override
        public void onLoginSuccess(TUser user) {
            // Casts the activity to BaseActivity to reach iEvent, so when an event id is given the
            // activity must be a BaseActivity.
            if (!TextUtils.isEmpty(eventId)) {
                ((BaseActivity) activity).iEvent.onEvent(eventId);
            }
            dismissProgress();
            // RESULT_OK tells whoever started this activity for result that the user is now signed
            // in.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onLoginError(VolleyError e) {
            dismissProgress();
            // The application context is used for the error display, so the message does not
            // depend on the activity that is showing.
            AppUtils.showError(TApplication.getAppContext(), e);
        }

        @Override
        public void onLoginStart() {
            // Skips the dialog when the activity is already finishing.
            if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
                progressDialog.show();
            }
        }

        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request code switch, so the OAuth provider sees every result,
        // including those for this screen's own request codes.
        if (loginMode != null) {
            loginMode.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REGISTER_CODE:
            case FORGET_PASSWORD_CODE:
            case AFFIRM_BIND_CODE:
                // For example, once registration completes with RESULT_OK, this screen passes
                // RESULT_OK up and closes; any other result keeps the user here.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with AntiHackHelper.start in onResume.
        AntiHackHelper.stop(this);
    }

}
