package com.lorvelia.steward.ui.own;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.wireless.to8to.R;

/**
 * 修改昵称：保存到服务端，成功后重新取用户资料并以 RESULT_OK 返回
 */
public class TEditNickNameActivity extends CustomActionBarActivity {

    private EditText editNickName;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        setTitle(R.string.edit_nick_name_title);
        initView();
    }

    @Override
    public void initView() {
        editNickName = findView(R.id.edit_nick_name);
        TUser user = CoreManager.getInstance().getUserAccountManager(this).getUser();
        if (user != null && user.getNick() != null) {
            editNickName.setText(user.getNick());
            editNickName.setSelection(user.getNick().length());
        }
        editNickName.addTextChangedListener(getTextWatcher());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在保存···");
    }

    @Override
    protected boolean checkData() {
        return !TextUtils.isEmpty(editNickName.getText().toString().trim());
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
        if (item.getItemId() == R.id.action_submit) {
            save(editNickName.getText().toString().trim());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存成功后重新取用户资料存到本地，再以 RESULT_OK 返回
     */
    @SuppressWarnings("unchecked")
    private void reloadUser() {
        UserApi.loadUserDetail(getUid(), new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                Object user = response instanceof TDataResult ? ((TDataResult) response).getData() : response;
                if (user instanceof TUser) {
                    CoreManager.getInstance().getUserAccountManager(TEditNickNameActivity.this).saveUser((TUser) user);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void save(final String nick) {
        hideSoftInput();
        progressDialog.show();
        UserApi.updateProfile(getUid(), nick, "", "", new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                reloadUser();
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                toast("保存失败，请重试");
            }
        });
    }
}
