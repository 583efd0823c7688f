package com.lorvelia.steward.ui.web;

import android.content.Context;
import android.content.Intent;

/**
 * 申请页（如装修报价），type 为申请类型；标题取网页标题
 */
public class TWebApplyActivity extends WebViewActivity {

    public final static String INTENT_TYPE = "type";

    public static void start(Context context, int type, String url) {
        Intent intent = new Intent(context, TWebApplyActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }
}
