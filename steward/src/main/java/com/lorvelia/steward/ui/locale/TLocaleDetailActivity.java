package com.lorvelia.steward.ui.locale;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 装修日记详情。extras：localeid（日记id）
 */
public class TLocaleDetailActivity extends WebViewActivity {

    @Override
    public void initData() {
        url = "http://mobileapi.example/smallapp.php?module=Diary&action=Detail&version=2.5&id="
                + getIntent().getStringExtra("localeid");
        setTitle("装修日记");
        super.initData();
    }

    /**
     * 日记删除后回到顶部的封面图
     */
    public void refreshTopImagePosition() {
        webView.scrollTo(0, 0);
    }
}
