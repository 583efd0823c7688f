package com.lorvelia.steward.ui.own;

import android.content.Intent;
import android.os.Bundle;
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
 * 绑定手机：输入手机号，发送验证码后到验证页完成绑定；绑定成功以 RESULT_OK 返回
 */
public class TBindPhoneActivity extends CustomActionBarActivity {

    private static final int BIND_CODE = 100;
    private EditText editPhone;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitle(R.string.bind_phone_title);
        uid = getIntent().getStringExtra("uid");
        initView();
    }

    @Override
    public void initView() {
        editPhone = findView(R.id.edit_phone_number);
        editPhone.addTextChangedListener(getTextWatcher());
    }

    @Override
    protected boolean checkData() {
        return editPhone.getText().toString().trim().matches("1\\d{10}");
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
        final String phone = editPhone.getText().toString().trim();
        UserApi.sendRegisterCode("0", "bind", phone, new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                Intent intent = new Intent(TBindPhoneActivity.this, TRegisterTwoActivity.class);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra("userId", uid);
                intent.putExtra("verifyState", TRegisterTwoActivity.BIND_VERIFY_STATE);
                startActivityForResult(intent, BIND_CODE);
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                toast("验证码发送失败，请重试");
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BIND_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
