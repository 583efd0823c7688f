/*
 * Shows a greeting built from a third-party nickname and offers two ways forward for that
 * identity: log in with it directly through the LoginProvider, or open TBindAccountActivity to
 * link it to an existing platform account. The identity (login type, openId, unionid, nickname)
 * arrives in the bundle from buildBundle and is read back by initParam under the same keys. A
 * RESULT_OK from the bind screen is passed up to this screen's caller, and then this screen
 * finishes.
 */
package com.lorvelia.steward.ui.guide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.ui.login.LoginHelper;
import com.lorvelia.steward.ui.login.LoginProvider;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.wireless.to8to.R;

/**
 * Description 引导页确认绑定 TAffirmBindActivity
 */
public class TAffirmBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for TBindAccountActivity; onActivityResult reacts only to results carrying it.
     */
    private static final int BIND_ACCOUNT_CODE = 100;

    /**
     * 登录类型
     */
    private int loginType;

    private String openId;
    private String nickName;
    private String unionid;

    private ProgressDialog progressDialog;
    /**
     * LoginProvider 对象 处理对应的OAuth 授权和登录
     */
    private LoginProvider loginMode;

    private TextView txtNickName;
    private Button btnLogin;
    private Button btnBindAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_bind);
        initData();
        initView();
    }

    /**
     * The keys written here must match the ones initParam reads; note the parameter order puts
     * unionid before nickName.
     */
    public static Bundle buildBundle(int loginType, String openId, String unionid,
                              String nickName) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", loginType);
        bundle.putString("openId", openId);
        bundle.putString("nickName", nickName);
        bundle.putString("unionid", unionid);
        return bundle;
    }


    @Override
    protected void initParam(Bundle savedInstanceState) {
        loginType = savedInstanceState.getInt("loginType");
        openId = savedInstanceState.getString("openId");
        nickName = savedInstanceState.getString("nickName");
        unionid = savedInstanceState.getString("unionid");
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登陆账号···");
        // createProvider chooses the provider from loginType, so initParam must already have
        // filled it. The direct-login outcome is reported through the callback that holds this
        // progress dialog.
        loginMode = new LoginHelper(this).createProvider(loginType, new TLoginActivity.LoginCallback(progressDialog, this));
    }

    @Override
    public void initView() {
        txtNickName = (TextView) findView(R.id.txt_nick_name);
        btnLogin = (Button) findView(R.id.btn_login);
        btnBindAccount = (Button) findView(R.id.btn_bind_account);

        btnLogin.setOnClickListener(this);
        btnBindAccount.setOnClickListener(this);

        txtNickName.setText(jointNickName(nickName));
    }

    /**
     * Colors the whole nickname (span 0 to length) and wraps it in plain prefix and suffix text;
     * for nickname "Tom" the result reads 亲爱的Tom followed by the welcome suffix, with only "Tom"
     * colored.
     */
    private Spannable jointNickName(String nickName) {
        SpannableString ss = new SpannableString(nickName);
        ss.setSpan(new ForegroundColorSpan(0xFFFF8A00), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("亲爱的");
        sb.append(ss);
        sb.append("，欢迎来到示例家居");
        return sb;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            iEvent.onEvent("3001225_9_3_1");
            onStatisticserEventValue("direct_login");
            loginMode.loginByAccount(openId, nickName,unionid);
        } else if (id == R.id.btn_bind_account) {
            onStatisticserEventValue("bind_to8to_login");
            // Only loginType, openId and unionid are forwarded, because the bind screen takes no
            // nickname.
            Intent intent = new Intent(this, TBindAccountActivity.class);
            intent.putExtras(TBindAccountActivity.buildBundle(loginType, openId,unionid));
            startActivityForResult(intent, BIND_ACCOUNT_CODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of binding, leaves this screen open so either
        // choice can be made again.
        if (requestCode == BIND_ACCOUNT_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
