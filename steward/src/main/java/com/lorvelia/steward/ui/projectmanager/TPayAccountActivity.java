package com.lorvelia.steward.ui.projectmanager;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 装修款账户：查看托管的装修款
 */
public class TPayAccountActivity extends WebViewActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TPayAccountActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Payaccount&version=2.5");
        intent.putExtra(INTENT_TITLE, "装修款账户");
        context.startActivity(intent);
    }
}
