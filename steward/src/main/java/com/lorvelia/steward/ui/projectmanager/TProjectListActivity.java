package com.lorvelia.steward.ui.projectmanager;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 我的装修项目：有多个项目时列出当前用户的全部项目
 */
public class TProjectListActivity extends WebViewActivity {

    @Override
    public void initData() {
        url = "http://mobileapi.example/smallapp.php?module=Owner&action=Projectlist&version=2.5&uid=" + getUid();
        setTitle("我的装修项目");
        super.initData();
    }
}
