/*
 * Lets the user link a third-party identity to an existing platform account by entering an account
 * and a password. The bind button's enabled state is recomputed after every edit of either field.
 * A click sends the account, the encoded password, openId and unionid through
 * LoginProvider.loginByOpenId, and the outcome goes to the TLoginActivity.LoginCallback built in
 * initData.
 */
package com.lorvelia.steward.ui.guide;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.ui.login.LoginHelper;
import com.lorvelia.steward.ui.login.LoginProvider;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

/**
 * Description 引导页中使用 主要作用 是绑定 平台账号和 第三方登录的账号
 */
public class TBindAccountActivity extends BaseActivity {

    private int loginType;
    private String openId;
    private String unionid;
    /**
     * 登陆时候显示的dialog
     */
    private ProgressDialog progressDialog;

    /**
     * 账号输入控件
     */
    private EditText editAccount;
    /**
     * 密码输入控件
     */
    private EditText editPassword;
    /**
     * 绑定按钮
     */
    private Button btnBind;
    /**
     * LoginProvider 处理对应的OAuth
     */
    private LoginProvider loginMode;

    /**
     * Builds the extras that initParam reads back; unlike the confirmation screen's bundle it
     * carries no nickname.
     */
    public static Bundle buildBundle(int loginType, String openId,String unionid) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", loginType);
        bundle.putString("openId", openId);
        bundle.putString("unionid",unionid);
        return bundle;
    }


    /**
     * 点击绑定按钮 监听器
     */
    private View.OnClickListener bindAccount = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The password is lowercased before AppUtils.encodePassword, so "Secret1" and
            // "secret1" produce the same encoded value.
            iEvent.onEvent("3001225_9_3_2");
            loginMode.loginByOpenId(editAccount.getText().toString(),
                    AppUtils.encodePassword(editPassword.getText().toString().toLowerCase()), openId,unionid);
        }
    };

    /**
     * 输入框监听事件
     */
    private TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The same watcher is on both fields, so an edit to either re-checks both: with
            // account "a" and an empty password the button stays disabled until the password gets
            // a character.
            btnBind.setEnabled(checkData());
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        iEvent.onEvent("1_20250_2_10003");
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        loginType = savedInstanceState.getInt("loginType");
        openId = savedInstanceState.getString("openId");
        unionid = savedInstanceState.getString("unionid");
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在绑定账号···");
        // loginType must be set by initParam before this runs, since createProvider selects the
        // provider from it.
        loginMode = new LoginHelper(this).createProvider(loginType, new TLoginActivity.LoginCallback(progressDialog, this));
    }

    @Override
    public void initView() {
        editAccount = (EditText) findView(R.id.edit_account);
        editPassword = (EditText) findView(R.id.edit_password);
        btnBind = (Button) findView(R.id.btn_bind);

        editAccount.addTextChangedListener(editTextWatcher);
        editPassword.addTextChangedListener(editTextWatcher);
        btnBind.setOnClickListener(bindAccount);
    }

    /**
     * 检查输入账号和密码是否有效
     *
     * @return 账号和密码都不为空时返回 true
     */
    private boolean checkData() {
        // TextUtils.isEmpty is true only for null or zero length, so a password of a single space
        // counts as filled.
        return !(TextUtils.isEmpty(editAccount.getText()) || TextUtils
                .isEmpty(editPassword.getText()));
    }

}
