package com.lorvelia.steward.ui.company;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 找装修公司：按所在城市列出装修公司
 */
public class TFindCompanyActivity extends WebViewActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TFindCompanyActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Company&action=List&version=2.5");
        intent.putExtra(INTENT_TITLE, "找装修公司");
        context.startActivity(intent);
    }
}
