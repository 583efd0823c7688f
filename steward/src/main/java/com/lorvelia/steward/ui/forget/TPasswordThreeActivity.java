package com.lorvelia.steward.ui.forget;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.ui.login.LoginHelper;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

/**
 * 找回密码最后一步：用验证页传来的手机号和验证码设置新密码（按登录时的方式编码），成功即以该账号登录，以 RESULT_OK 返回
 */
public class TPasswordThreeActivity extends CustomActionBarActivity {

    private EditText editPassword;
    private EditText editAffirmPassword;
    private ProgressDialog progressDialog;
    private String phoneNumber;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_three);
        setTitle(R.string.request_password_three_title);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        verifyCode = getIntent().getStringExtra("verifyCode");
        initView();
    }

    @Override
    public void initView() {
        editPassword = findView(R.id.edit_password);
        editAffirmPassword = findView(R.id.edit_affirm_password);
        editPassword.addTextChangedListener(getTextWatcher());
        editAffirmPassword.addTextChangedListener(getTextWatcher());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在设置新密码···");
    }

    @Override
    protected boolean checkData() {
        return editPassword.getText().length() >= 6 && editAffirmPassword.getText().length() >= 6;
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_submit;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.form_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_submit) {
            return super.onOptionsItemSelected(item);
        }
        String password = editPassword.getText().toString();
        if (!password.equals(editAffirmPassword.getText().toString())) {
            editAffirmPassword.setError(getString(R.string.password_not_same));
            return true;
        }
        hideSoftInput();
        progressDialog.show();
        UserApi.resetPassword(phoneNumber, verifyCode, AppUtils.encodePassword(password.toLowerCase()),
                new LoginHelper.LoginResponseCallback(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginStart() {
                    }

                    @Override
                    public void onLoginSuccess(TUser user) {
                        progressDialog.dismiss();
                        toast("新密码设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onLoginError(VolleyError error) {
                        progressDialog.dismiss();
                        toast("设置失败，请重试");
                    }
                }));
        return true;
    }
}
