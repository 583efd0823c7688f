package com.lorvelia.steward.ui.own;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

/**
 * 修改密码：原密码、新密码（至少6位）、确认新密码，按登录时的方式编码后提交；成功后以 RESULT_OK 返回
 */
public class TModifyPasswordActivity extends CustomActionBarActivity {

    private EditText editOldPassword;
    private EditText editNewPassword;
    private EditText editAffirmPassword;
    private ProgressDialog progressDialog;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setTitle(R.string.modify_password_title);
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = getUid();
        }
        initView();
    }

    @Override
    public void initView() {
        editOldPassword = findView(R.id.edit_old_password);
        editNewPassword = findView(R.id.edit_new_password);
        editAffirmPassword = findView(R.id.edit_affirm_password);
        editOldPassword.addTextChangedListener(getTextWatcher());
        editNewPassword.addTextChangedListener(getTextWatcher());
        editAffirmPassword.addTextChangedListener(getTextWatcher());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在修改···");
    }

    @Override
    protected boolean checkData() {
        return !TextUtils.isEmpty(editOldPassword.getText())
                && editNewPassword.getText().length() >= 6
                && editAffirmPassword.getText().length() >= 6;
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_submit;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.form_save;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_submit) {
            return super.onOptionsItemSelected(item);
        }
        String newPassword = editNewPassword.getText().toString();
        if (!newPassword.equals(editAffirmPassword.getText().toString())) {
            editAffirmPassword.setError(getString(R.string.password_not_same));
            return true;
        }
        hideSoftInput();
        progressDialog.show();
        UserApi.changePassword(userId, AppUtils.encodePassword(editOldPassword.getText().toString().toLowerCase()),
                AppUtils.encodePassword(newPassword.toLowerCase()), new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                toast("密码修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                toast("密码修改失败，请检查原密码");
            }
        });
        return true;
    }
}
