package com.lorvelia.steward.ui.projectmanager;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 发布装修项目：填写装修需求并提交，提交成功后以 RESULT_OK 返回。extras：ptag（来源），clickNumber（点击统计号，可无）
 */
public class TSendProjectActivity extends WebViewActivity {

    @Override
    public void initData() {
        String ptag = getIntent().getStringExtra("ptag");
        String clickNumber = getIntent().getStringExtra("clickNumber");
        url = "http://mobileapi.example/smallapp.php?module=Owner&action=Sendproject&version=2.5&ptag=" + ptag
                + (clickNumber == null ? "" : "&clickNumber=" + clickNumber);
        setTitle("发布装修项目");
        super.initData();
    }
}
