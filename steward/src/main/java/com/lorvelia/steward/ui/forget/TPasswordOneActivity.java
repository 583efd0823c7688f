package com.lorvelia.steward.ui.forget;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.ui.login.TRegisterTwoActivity;
import com.lorvelia.wireless.to8to.R;

/**
 * 找回密码第一步：输入账号（手机号），发送验证码后进入验证页；整个流程完成后以 RESULT_OK 返回
 */
public class TPasswordOneActivity extends CustomActionBarActivity {

    private static final int VERIFY_CODE = 100;
    private EditText editAccount;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_one);
        setTitle(R.string.request_password_one_title);
        initView();
    }

    @Override
    public void initView() {
        editAccount = findView(R.id.edit_account);
        editAccount.addTextChangedListener(getTextWatcher());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发送验证码···");
    }

    @Override
    protected boolean checkData() {
        return !TextUtils.isEmpty(editAccount.getText().toString().trim());
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_next;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.register;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_next) {
            return super.onOptionsItemSelected(item);
        }
        hideSoftInput();
        final String account = editAccount.getText().toString().trim();
        progressDialog.show();
        UserApi.requestPasswordReset(account, new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                Intent intent = new Intent(TPasswordOneActivity.this, TRegisterTwoActivity.class);
                intent.putExtra("userName", account);
                intent.putExtra("phoneNumber", account);
                intent.putExtra("verifyState", TRegisterTwoActivity.PASSWORD_VERIFY_STATE);
                startActivityForResult(intent, VERIFY_CODE);
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                toast("该账号不存在或未绑定手机");
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VERIFY_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
