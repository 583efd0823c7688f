package com.lorvelia.steward.ui.web;

import android.content.Context;
import android.content.Intent;

/**
 * 通用网页（服务、广告、报价等页面）
 */
public class TCommWebActivity extends WebViewActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, TCommWebActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }
}
