/*
 * Collects and checks a mobile number and the agreement to the terms, then asks the server for a
 * registration verification code. A passing form reaches getVerifyCode through ValidationHelper's
 * success callback, and the code returned by the server is forwarded with the number to
 * TRegisterTwoActivity. When that screen returns RESULT_OK, this screen finishes with RESULT_OK,
 * passing success back along the chain of started activities.
 */
package com.lorvelia.steward.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.network.ResponseWrapper;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.ui.own.FormValidationListener;
import com.lorvelia.steward.ui.own.ValidationHelper;
import com.lorvelia.steward.ui.web.TWebActivity;
import com.lorvelia.steward.util.ToastUtil;
import com.lorvelia.wireless.to8to.R;

/**
 * 注册页面验证手机号
 */
public class TRegisterOneActivity extends CustomActionBarActivity {

    /**
     * Request code for TRegisterTwoActivity; it is only compared within this activity, so it does
     * not clash with TLoginActivity's codes of the same value.
     */
    private static final int SEND_VERIFY_CODE = 100;
    /**
     * 输入手机号
     */
    @TextRule(minLength = 11, maxLength = 11, order = 1, message = "请输入11位正确手机号")
    @Regex(pattern = "^(13[0-9]|14[57]|15[012356789]|17[0678]|18[0-9])[0-9]{8}$", order = 2,
            message = "请输入11位正确手机号")
    private EditText editPhoneNumber;

    /**
     * 服务条款
     */
    private TextView txtServicesOrdinance;

    /**
     * 阅读情况
     */
    @Checked(message = "请选择已阅读服务条款", order = 3)
    private CompoundButton checkReadRule;

    private ProgressDialog progressDialog;

    /**
     * 携带得手机号码
     */
    private String phoneNumber;

    /**
     * 是否阅读服务条款
     */
    private boolean isReadRule;

    private ValidationHelper validationHelper;

    /**
     * Reached only when the number and the checkbox both pass, at which point phoneNumber has
     * already been captured from the field.
     */
    private FormValidationListener.ValidationSuccessCallback onSuccessListener = new FormValidationListener.ValidationSuccessCallback() {
        @Override
        public void onSuccess() {
            getVerifyCode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_one);
        initData();
        initView();
    }

    @Override
    public void initData() {
        validationHelper = new ValidationHelper(this);
        validationHelper.setOnSuccessListener(onSuccessListener);
    }

    @Override
    public void initView() {
        editPhoneNumber = (EditText) findView(R.id.edit_phone_number);
        checkReadRule = (CompoundButton) findView(R.id.check_read_rule);
        txtServicesOrdinance = (TextView) findView(R.id.txt_services_ordinance);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取验证码");
        // Seeds the flag from the layout's initial checked state, because the change listener only
        // fires on later toggles.
        isReadRule = checkReadRule.isChecked();
        editPhoneNumber.addTextChangedListener(getTextWatcher());
        checkReadRule.setOnCheckedChangeListener(onCheckedChangeListener);
        txtServicesOrdinance.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_VERIFY_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean checkData() {
        // Only emptiness is tested here; length and format are left to the annotated rules.
        return !TextUtils.isEmpty(editPhoneNumber.getText());
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_next;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.register;
    }

    private void getVerifyCode() {
        progressDialog.show();
        /**
         * 获取验证码接口
         */
        UserApi.sendRegisterCode("0", "reg", phoneNumber, new VerifyCodeCallback(this));
    }

    /**
     * 跳转到下一步去填写信息
     *
     * @param code
     */
    private void skipToNextActivity(String code) {
        Intent intent = new Intent(this, TRegisterTwoActivity.class);
        // These extra keys match the ones TRegisterThreeActivity reads from its intent.
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyCode", code);
        startActivityForResult(intent, SEND_VERIFY_CODE);
    }

    private void netFinish() {
        progressDialog.dismiss();
    }

    /**
     * Static nested class, so the request holds the activity only through ActivityCallback and
     * receives it as a parameter in each callback.
     */
    private static class VerifyCodeCallback extends ActivityCallback<TRegisterOneActivity, String> {
        public VerifyCodeCallback(TRegisterOneActivity activity) {
            super(activity, false);
        }

        @Override
        public void onError(TRegisterOneActivity activity, VolleyError e) {
            super.onError(activity, e);
            activity.netFinish();
        }

        @Override
        public void onSuccess(TRegisterOneActivity activity, TDataResult<String> data) {
            // Dismisses the dialog first, then forwards the server's data as the verification code
            // for the next screen.
            super.onSuccess(activity, data);
            activity.netFinish();
            activity.skipToNextActivity(data.getData());
        }

        @Override
        protected void showRequestError(ResponseWrapper wrapper) {
            // Overridden to show the server's own result text as a toast.
            ToastUtil.show(wrapper.result.getData());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            hideSoftInput();
            // Captured before validate, because the success path runs getVerifyCode, which reads
            // this field.
            phoneNumber = editPhoneNumber.getText().toString();
            validationHelper.validate();
        }

        // Always calls super, so the base class still sees the menu item, including action_next.
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TRegisterOneActivity.this, TWebActivity.class);
            intent.putExtra("url", "http://mobileapi.app.example/smallapp.php?module=h5&action=serviceitem&version=2.5");
            intent.putExtra("title", getString(R.string.terms_of_service));
            startActivity(intent);
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the new state and then asks the base class to refresh its menu through
            // checkMenu.
            isReadRule = isChecked;
            checkMenu();
        }
    };

}
