/*
 * Verification-code screen shared by registration, password reset and phone binding; verifyState
 * from the launch bundle selects the flow. A 60-second resend countdown starts as soon as the page
 * opens. The resend and voice links ask UserApi for a new code, and the next menu item submits the
 * typed code. Registration and reset move to the next screen through VerifyCodeCallback, binding
 * calls bindMobile, and a successful bind or RESULT_OK from the next screen closes this one with
 * RESULT_OK. The static callbacks receive the activity from ActivityCallback instead of capturing
 * it, and each one dismisses progressDialog when its request finishes.
 */
package com.lorvelia.steward.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TForgetPassword;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.forget.TPasswordThreeActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;
import com.lorvelia.wireless.to8to.R;

/**
 * 用户注册流程（申请重置密码、绑定手机号）的验证码页面
 */
public class TRegisterTwoActivity extends CustomActionBarActivity implements View.OnClickListener {

    /**
     * Values of verifyState, read from the "verifyState" extra; when that extra is missing the
     * flow is REGISTER_VERIFY_STATE.
     */
    public static final int REGISTER_VERIFY_STATE = 0;
    public static final int PASSWORD_VERIFY_STATE = 1;
    public static final int BIND_VERIFY_STATE = 2;

    private EditText editVerifyCode;
    private TextView txtGetVerifyCode;
    private TextView txtRegisterReminder;
    private TextView txtVoiceVerifyCode;

    private String phoneNumber;
    private String verifyCode;
    private int verifyState;

    private ProgressDialog progressDialog;

    /**
     * Null until startCountDown runs; getVerifyCodeFinish and onDestroy cancel the running timer
     * through this field.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Becomes true when the 60-second countdown runs out; checkData then rejects input until
     * startCountDown clears it.
     */
    private boolean isPastDue;
    private String strCountDown;
    private String userName;

    private static final int FINISH_REGISTER_INFO_CODE = 100;
    private static final int FINISH_SET_PASSWORD_CODE = 101;

    /**
     * Comes from the bundle, or otherwise from the signed-in account in initData; bindMobile sends
     * it.
     */
    private String userId;

    private static final int FINISH_BIND_PHONE_CODE = 102;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        // initData must run first because startCountDown, called from initView, formats
        // strCountDown, which initData loads.
        initData();
        initView();
    }

    @Override
    protected boolean checkData() {
        if (TextUtils.isEmpty(editVerifyCode.getText()) || isPastDue) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_next;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.register;
    }

    private void finishCountDown() {
        txtGetVerifyCode.setText(R.string.send_verify_code);
        txtGetVerifyCode.setTextColor(getResources().getColor(R.color.color_login_btn));
        txtGetVerifyCode.setEnabled(true);
    }

    private void startCountDown() {
        // The label shows 59 at once instead of waiting a second for the first onTick.
        txtGetVerifyCode.setText(String.format(strCountDown, 59));
        txtGetVerifyCode.setTextColor(getResources().getColor(R.color.main_gray));
        txtGetVerifyCode.setEnabled(false);
        // 60 s in total with a tick each second; onTick shows whole seconds left, so 42700 ms
        // reads as 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtGetVerifyCode.setText(String.format(strCountDown, millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                // Set before checkMenu so that anything checkMenu derives from checkData sees the
                // expired state.
                isPastDue = true;
                finishCountDown();
                checkMenu();
            }
        };
        countDownTimer.start();
        // Cleared on every restart, so a newly sent code makes the typed input acceptable again.
        isPastDue = false;
    }

    @Override
    protected void initParam(Bundle bundle) {
        super.initParam(bundle);
        // Reads the same five keys that onSaveInstanceState writes.
        phoneNumber = bundle.getString("phoneNumber");
        verifyCode = bundle.getString("verifyCode");
        verifyState = bundle.getInt("verifyState", REGISTER_VERIFY_STATE);
        userName = bundle.getString("userName");
        userId = bundle.getString("userId");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("verifyCode", verifyCode);
        outState.putString("userName", userName);
        outState.putString("userId", userId);
        outState.putInt("verifyState", verifyState);
    }

    @Override
    public void initData() {
        strCountDown = getResources().getString(R.string.number_send_verify_code);
        progressDialog = new ProgressDialog(this);
        // Registration keeps the layout's default title.
        if (verifyState == PASSWORD_VERIFY_STATE) {
            setTitle(R.string.request_password_two_title);
        } else if (verifyState == BIND_VERIFY_STATE) {
            setTitle(R.string.bind_phone_title);
        }

        if (TextUtils.isEmpty(userId)) {
            userId = CoreManager.getInstance().getUserAccountManager(getApplicationContext()).getUserId();
        }
    }

    @Override
    public void initView() {
        editVerifyCode = (EditText) findView(R.id.edit_verify_code);
        txtGetVerifyCode = (TextView) findView(R.id.txt_get_verify_code);
        txtRegisterReminder = (TextView) findView(R.id.txt_register_reminder);
        String strRegisterReminder;
        if (verifyState == PASSWORD_VERIFY_STATE) {
            // The reset flow shows the account name and the other flows show the phone number;
            // each is wrapped in an orange font tag that Html.fromHtml renders.
            strRegisterReminder = getResources().getString(R.string.register_two_reminder,
                    String.format(
                            "<font color='#ff8a00'>%s</font>",
                            AppUtils.formatAccount(userName)));
        } else {
            strRegisterReminder = getResources().getString(R.string.register_two_reminder,
                    String.format(
                            "<font color='#ff8a00'>%s</font>",
                            AppUtils.formatAccount(phoneNumber)));
        }
        txtRegisterReminder.setText(Html.fromHtml(strRegisterReminder));
        // Because the countdown starts when the page opens, the resend link stays disabled for the
        // first 60 s.
        startCountDown();
        txtGetVerifyCode.setOnClickListener(this);
        editVerifyCode.addTextChangedListener(getTextWatcher());

        txtVoiceVerifyCode = (TextView) findView(R.id.txt_voice_verify_code);
        String voiceHint = getResources().getString(R.string.voice_verify_code_hint,
                String.format("<font color='#ff8a00'>%s</font>", getString(R.string.voice_verify_code)));
        txtVoiceVerifyCode.setText(Html.fromHtml(voiceHint));
        txtVoiceVerifyCode.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the next screen passes RESULT_OK up and closes this one; other results
        // leave it open.
        if (requestCode == FINISH_REGISTER_INFO_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == FINISH_SET_PASSWORD_CODE && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == FINISH_BIND_PHONE_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_get_verify_code:
                // The listener is removed so repeated taps cannot send several requests. It is
                // attached again when the request finishes.
                txtGetVerifyCode.setOnClickListener(null);
                onStatisticserEventValue("verifycode_resent");
                getVerifyCode();
                break;
            case R.id.txt_voice_verify_code:
                getVoiceVerifyCode();
                break;
        }

    }

    private void getVoiceVerifyCode() {
        // The dialog is dismissed by each callback's onRequestFinished.
        showDialog(getString(R.string.hint_get_voice_code));
        // Reset uses the reset endpoint with userName. Registration and binding both call
        // sendRegisterCode with "reg" and phoneNumber. The "1" passed here pairs with isVoice
        // true; getVerifyCode passes "0" with isVoice false.
        switch (verifyState) {
            case PASSWORD_VERIFY_STATE:

                UserApi.sendPasswordResetCode(userName, "1", new VoiceCodeCallback(this, true));
                break;
            default:
                UserApi.sendRegisterCode("1", "reg", phoneNumber, new SendVerifyCodeCallback(this, true));
                break;
        }
    }

    private void getVerifyCode() {
        progressDialog.setMessage("正在获取验证码");
        progressDialog.show();
        // Each state has its own endpoint; binding sends "bind" where registration sends "reg".
        switch (verifyState) {
            case REGISTER_VERIFY_STATE:
                UserApi.sendRegisterCode("0", "reg", phoneNumber, new SendVerifyCodeCallback(this, false));
                break;
            case PASSWORD_VERIFY_STATE:
                UserApi.requestPasswordReset(userName, new VoiceCodeCallback(this, false));
                break;
            case BIND_VERIFY_STATE:
                UserApi.sendRegisterCode("0", "bind", phoneNumber, new SendVerifyCodeCallback(this, false));
                break;
        }
    }

    public void showDialog(String msg) {
        progressDialog.setMessage(msg);
        // The message is updated even if the dialog is already visible; show is called only when
        // it is hidden.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private static class SendVerifyCodeCallback extends ActivityCallback<TRegisterTwoActivity, String> {

        /**
         * When true the success path only shows an alert; when false it stores the returned code
         * and restarts the countdown.
         */
        private final boolean isVoice;

        public SendVerifyCodeCallback(TRegisterTwoActivity tRegisterTwoActivity, boolean isVoice) {
            super(tRegisterTwoActivity, false);
            this.isVoice = isVoice;
        }

        @Override
        public void onSuccess(TRegisterTwoActivity instance, TDataResult<String> result) {
            super.onSuccess(instance, result);
            if (isVoice) {
                AppUtils.showAlertDialog(instance, instance.getString(R.string.common_prompt),
                        instance.getString(R.string.hint_notice_voice_code), null);
            } else {
                // The returned data becomes verifyCode, and the countdown restarts from 60.
                instance.getVerifyCodeFinish(result.getData());
            }
        }

        @Override
        protected void onRequestFinished(TRegisterTwoActivity instance) {
            super.onRequestFinished(instance);
            // Reattaches the listener that onClick removed, so the link works again after the
            // request ends.
            instance.txtGetVerifyCode.setOnClickListener(instance);
            if (instance.progressDialog.isShowing()) {
                instance.progressDialog.dismiss();
            }
        }
    }

    private void getVerifyCodeFinish(String result) {
        txtGetVerifyCode.setOnClickListener(this);
        verifyCode = result;
        // Cancels the old timer before starting a new one; otherwise two timers would both write
        // the label and set isPastDue.
        if (countDownTimer != null)
            countDownTimer.cancel();
        startCountDown();
    }

    private static class VerifyCodeCallback extends ActivityCallback<TRegisterTwoActivity, String> {

        /**
         * Selects the next screen. account holds the phone number in registration and userName in
         * reset.
         */
        private int verifyType;

        private String inputCode;

        private String account;

        public VerifyCodeCallback(TRegisterTwoActivity tRegisterTwoActivity, int verifyType, String inputCode,
                                  String account) {
            super(tRegisterTwoActivity, false);
            this.verifyType = verifyType;
            this.inputCode = inputCode;
            this.account = account;
        }

        @Override
        public void onSuccess(TRegisterTwoActivity instance, TDataResult<String> result) {
            super.onSuccess(instance, result);
            System.out.println("验证码成功 ");
            Intent intent = null;
            if (verifyType == REGISTER_VERIFY_STATE) {
                intent = new Intent(instance, TRegisterThreeActivity.class);
                // The next screen receives the account and the code the user typed.
                intent.putExtra("phoneNumber", account);
                intent.putExtra("verifyCode", inputCode);
                instance.startActivityForResult(intent, FINISH_REGISTER_INFO_CODE);
            } else if (verifyType == PASSWORD_VERIFY_STATE) {
                intent = new Intent(instance, TPasswordThreeActivity.class);
                intent.putExtra("verifyCode", inputCode);
                intent.putExtra("phoneNumber", account);
                // Reset also uses FINISH_REGISTER_INFO_CODE, so RESULT_OK from
                // TPasswordThreeActivity closes this screen through that branch of
                // onActivityResult.
                instance.startActivityForResult(intent, FINISH_REGISTER_INFO_CODE);
            }
        }

        @Override
        protected void onRequestFinished(TRegisterTwoActivity instance) {
            super.onRequestFinished(instance);
            if (instance.progressDialog.isShowing()) {
                instance.progressDialog.dismiss();
            }
        }

        @Override
        public void onError(TRegisterTwoActivity instance, VolleyError e) {
            super.onError(instance, e);
            // Any error on this request shows the wrong-code toast after the base class has
            // handled it.
            ToastUtil.show("您输入的验证码错误");

        }
    }

    /**
     * Used for the password-reset flow. Unlike the other callbacks, onSuccess does not call super.
     * result.getData() must be non-null for a text request.
     */
    private static class VoiceCodeCallback extends ActivityCallback<TRegisterTwoActivity, TForgetPassword> {
        private final boolean isVoice;

        public VoiceCodeCallback(TRegisterTwoActivity tRegisterTwoActivity, boolean isVoice) {
            super(tRegisterTwoActivity, false);
            this.isVoice = isVoice;
        }

        @Override
        public void onSuccess(TRegisterTwoActivity instance, TDataResult<TForgetPassword> result) {
            if (isVoice) {
                AppUtils.showAlertDialog(instance, instance.getString(R.string.common_prompt),
                        instance.getString(R.string.hint_notice_voice_code), null);
            } else {
                // The code is read from the TForgetPassword payload's getVerify().
                instance.getVerifyCodeFinish(result.getData().getVerify());
            }
        }

        @Override
        protected void onRequestFinished(TRegisterTwoActivity instance) {
            super.onRequestFinished(instance);
            instance.txtGetVerifyCode.setOnClickListener(instance);
            if (instance.progressDialog.isShowing()) {
                instance.progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_next) {
            hideSoftInput();
            // More than 5 after trimming means at least six characters; "12345" gets the toast and
            // nothing is sent.
            if (editVerifyCode.getText().toString().trim().length() > 5) {
                if (verifyState == REGISTER_VERIFY_STATE) {
                    UserApi.registerByMobile(phoneNumber, editVerifyCode.getText().toString().trim()
                            , new VerifyCodeCallback(this, REGISTER_VERIFY_STATE, editVerifyCode.getText().toString(), phoneNumber));
                } else if (verifyState == PASSWORD_VERIFY_STATE) {
                    UserApi.submitPasswordReset(userName, editVerifyCode.getText().toString().trim()
                            , new VerifyCodeCallback(this, PASSWORD_VERIFY_STATE, editVerifyCode.getText().toString(), userName));
                }
            } else {
                toast("验证码最少6位数");
            }

            // Binding is handled here: it passes the check above without a request being sent
            // there, and then binds. Short input in this state gets the same toast.
            if (verifyState == BIND_VERIFY_STATE && editVerifyCode.getText().toString().trim().length() > 5) {
                onStatisticserEventValue("bind_phone_verifycode_click");
                netBindAndSetPassword();
            }

        }
        // super runs for every item, including after action_next.
        return super.onOptionsItemSelected(item);
    }

    private void netBindAndSetPasswordResponse() {
        toast("绑定手机号成功");
        // The account manager's user gets the new number before the screen closes with RESULT_OK.
        CoreManager.getInstance().getUserAccountManager(getApplicationContext()).getUser().setPhoneNumber(phoneNumber);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private static class BindPhoneCallback extends ActivityCallback<TRegisterTwoActivity, String> {

        public BindPhoneCallback(TRegisterTwoActivity tRegisterTwoActivity) {
            super(tRegisterTwoActivity, false);
        }

        @Override
        public void onSuccess(TRegisterTwoActivity instance, TDataResult<String> result) {
            super.onSuccess(instance, result);
            instance.netBindAndSetPasswordResponse();
        }

        @Override
        protected void onRequestFinished(TRegisterTwoActivity instance) {
            super.onRequestFinished(instance);
            if (instance.progressDialog.isShowing()) {
                instance.progressDialog.dismiss();
            }
        }
    }

    private void netBindAndSetPassword() {
        progressDialog.setMessage("正在绑定手机号");
        progressDialog.show();
        // On success BindPhoneCallback calls netBindAndSetPasswordResponse, and it dismisses the
        // dialog when the request ends.
        UserApi.bindMobile(userId, phoneNumber, new BindPhoneCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that onTick and onFinish cannot update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
