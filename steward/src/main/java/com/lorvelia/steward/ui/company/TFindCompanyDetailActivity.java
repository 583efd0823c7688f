package com.lorvelia.steward.ui.company;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 装修公司详情。extras：companyId
 */
public class TFindCompanyDetailActivity extends WebViewActivity {

    @Override
    public void initData() {
        url = "http://mobileapi.example/smallapp.php?module=Company&action=Detail&version=2.5&id="
                + getIntent().getStringExtra("companyId");
        setTitle("公司详情");
        super.initData();
    }
}
