package com.lorvelia.steward.ui.web;

import android.content.Context;
import android.content.Intent;

/**
 * 应用内网页：extras 中的 url 和 title
 */
public class TWebActivity extends WebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, TWebActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }
}
