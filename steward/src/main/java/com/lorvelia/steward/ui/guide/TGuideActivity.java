/*
 * Entry screen of the guide, with a paged intro, a page indicator, and login, register and WeChat
 * entries. Login and register open their screens for a result. WeChat builds a LoginProvider for
 * login type 1 and starts its OAuth flow, while loginCallBack shows and hides the progress dialog.
 * A successful login, whether from that callback or from a sub-screen returning RESULT_OK, is
 * routed the same way: a user with no home type, no styles or a progress id of zero or less goes
 * to TSplashSelectActivity, and any other user goes to TMainActivity. The two copies of that check
 * must stay identical.
 */
package com.lorvelia.steward.ui.guide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.share.AppConfig;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.ui.splash.TSplashSelectActivity;
import com.lorvelia.steward.adapter.GuidePagerAdapter;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.PageMark;
import com.lorvelia.steward.ui.login.LoginHelper;
import com.lorvelia.steward.ui.login.LoginProvider;
import com.lorvelia.steward.ui.login.TLoginActivity;
import com.lorvelia.steward.ui.login.TRegisterOneActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TGuideActivity extends GuideBaseActivity implements View.OnClickListener {

    private static final String TAG = "GuideActivity";
    /**
     * Three request codes, all handled by the same branch in onActivityResult.
     */
    private static final int REGISTER_CODE = 100;
    private static final int LOGIN_CODE = 101;
    private static final int AFFIRM_BIND_CODE = 102;
    private ViewPager viewPager;
    private PageMark pageMark;

    private TextView txtLogin;
    private TextView txtRegister;
    private RelativeLayout relativeWeiXinLogin;

    /**
     * 登陆对话框
     */
    private ProgressDialog progressDialog;

    /**
     * LoginProvider 对象 处理对应的OAuth 授权和登录
     */
    private LoginProvider loginMode;

    /**
     * USER 账号登陆操作
     */
    private LoginHelper loginOperate;


    public static void start(Context context) {
        Intent intent = new Intent(context, TGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_guide);
        actionBar.hide();
        initData();
        initView();
    }

    /**
     * 检查是否 安装了 微信
     *
     * @return true 安装 微信
     */
    private boolean checkInstallWeiXin() {
        // Creates a WeChat API object for the configured app id with signature checking on, then
        // asks whether the WeChat app is installed.
        return WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, true).isWXAppInstalled();
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.guide_viewpager);
        pageMark = (PageMark) findView(R.id.page_mark);
        txtLogin = (TextView) findView(R.id.txt_login);
        txtRegister = (TextView) findView(R.id.txt_register);
        relativeWeiXinLogin = (RelativeLayout) findView(R.id.relative_weixin_login);

        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setFadingEdgeLength(0);
        viewPager.setHorizontalFadingEdgeEnabled(true);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Opens on page index 4000 instead of 0; ViewPager clamps this to the last page if the
        // adapter reports fewer pages.
        viewPager.setCurrentItem(4000);

        pageMark.setViewPager(viewPager);

        txtLogin.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        relativeWeiXinLogin.setOnClickListener(this);


        // Without WeChat the entry is hidden but keeps its layout space, and its listener is
        // removed so onClick never receives that id.
        if (!checkInstallWeiXin()) {
            relativeWeiXinLogin.setVisibility(View.INVISIBLE);
            relativeWeiXinLogin.setOnClickListener(null);
        }

    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载微信数据···");
        // Only the helper is created here; a LoginProvider is built on each WeChat tap in
        // weixinLogin.
        loginOperate = new LoginHelper(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_login) {
            iEvent.onEvent("3001225_9_1_3");
            //login
            startActivityForResult(new Intent(this, TLoginActivity.class), LOGIN_CODE);
        } else if (id == R.id.txt_register) {
            //register
            iEvent.onEvent("3001225_9_1_4");
            startActivityForResult(new Intent(this, TRegisterOneActivity.class), REGISTER_CODE);
        } else if (id == R.id.relative_weixin_login) {
            //微信登录
            iEvent.onEvent("3001225_9_1_1");
            onStatisticserEventValue("weixin_login");
            weixinLogin();
        }
    }

    /**
     * 微信登陆
     */
    private void weixinLogin() {
        //微信登录
        loginMode = loginOperate.createProvider(1, loginCallBack);
        // Each tap replaces loginMode with a new provider bound to loginCallBack before OAuth
        // starts with a null argument.
        loginMode.startOAuthLogin(null);
    }

    /**
     * 隐藏 loginDialog
     */
    private void hideProgressDialog() {
        // The guard lets every callback call this whether or not the dialog was ever shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 第三方首次登陆回调 进入确认绑定账号界面
     */
    private LoginHelper.LoginResultListener firstLoginCallBack = new LoginHelper.LoginResultListener() {

        // Closes the dialog and forwards the third-party identity to the bind-confirmation screen,
        // which is opened for a result.
        @Override
        public void onLoginResult(String openId, String nickName,String unionid, int loginType) {
            hideProgressDialog();
            startAffirmBindActivity(openId, nickName,unionid, loginType);
        }
    };

    /**
     * 普通登陆回调
     */
    private LoginHelper.LoginCallback loginCallBack = new LoginHelper.LoginCallback() {
        @Override
        public void onLoginStart() {
            // The guard keeps repeated start notifications from showing the dialog twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onLoginSuccess(TUser user) {
            hideProgressDialog();
            // Example: a user whose styles list is empty, or whose progress id is 0, goes to the
            // splash selection even with a home type set. The guide finishes in both branches, and
            // the event is logged afterwards.
            if (user.getHomeType() == null ||
                    user.getStyles() == null ||
                    user.getStyles().size() == 0 ||
                    user.getProgressId() <= 0) {
                onStatisticserEventValue("splash_start");
                TSplashSelectActivity.start(TGuideActivity.this);
                finish();

            } else {
                Intent intent = new Intent(TGuideActivity.this, TMainActivity.class);
                startActivity(intent);
                finish();
            }
            iEvent.onEvent("3001225_9_1_2");

        }

        @Override
        public void onLoginError(VolleyError e) {
            hideProgressDialog();
            // The dialog is closed before the error is shown, so it does not stay over the
            // message.
            AppUtils.showError(e);
        }
    };

    /**
     * 启动 TAffirmBindActivity 该界面的作用是 引导绑定第三方账号
     */
    private void startAffirmBindActivity(String openId, String nickName,String unionid,
                                         int loginType) {
        // buildBundle takes (loginType, openId, unionid, nickName), a different order from this
        // method's parameters; the request code routes the result to onActivityResult.
        Bundle bundle = TAffirmBindActivity.buildBundle(loginType, openId,unionid, nickName);
        Intent intent = new Intent(this, TAffirmBindActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, AFFIRM_BIND_CODE);
    }

    /**
     * 处理登陆和绑定账号结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_CODE:
            case AFFIRM_BIND_CODE:
            case REGISTER_CODE:
                if (resultCode == RESULT_OK) {
                    // The user comes from the account manager, and the result intent is ignored; a
                    // null user leaves the guide showing.
                    TUser user = CoreManager.getInstance().getUserAccountManager(
                            getApplication()).getUser();
                    if (user != null) {
                        if (user.getHomeType() == null ||
                                user.getStyles() == null ||
                                user.getStyles().size() == 0 ||
                                user.getProgressId() <= 0) {
                            // Unlike the callback path, this branch starts the splash selection
                            // without finishing, so the guide stays beneath it.
                            onStatisticserEventValue("splash_start");
                            TSplashSelectActivity.start(this);
                        } else {
                            Intent intent = new Intent(this, TMainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }


                }
                break;
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume.
        iEvent.onEvent("1_20250_2_10001");
    }

}
