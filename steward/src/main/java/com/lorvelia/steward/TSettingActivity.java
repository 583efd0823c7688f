package com.lorvelia.steward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.util.TokenUtil;
import com.lorvelia.wireless.to8to.R;

/**
 * 设置：清除缓存、关于、退出登录。退出登录后以 RESULT_OK 返回
 */
public class TSettingActivity extends TBaseActionBarActivity implements View.OnClickListener {

    private TextView txtLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    @Override
    public void initView() {
        getActionBarView().setTitleText(R.string.setting);
        TextView txtVersion = findView(R.id.txt_setting_version);
        try {
            txtVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            txtVersion.setText("");
        }
        findView(R.id.txt_setting_clear_cache).setOnClickListener(this);
        txtLogout = findView(R.id.txt_setting_logout);
        txtLogout.setOnClickListener(this);
        txtLogout.setVisibility(TextUtils.isEmpty(getUid()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_setting_clear_cache:
                CoreManager.getInstance().getCacheManager().clear();
                toast("缓存已清除");
                break;
            case R.id.txt_setting_logout:
                UserAccountManager accountManager = CoreManager.getInstance().getUserAccountManager(this);
                accountManager.saveUser(null);
                accountManager.saveUserId("");
                accountManager.saveLoginState("");
                TokenUtil.clearToken();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
