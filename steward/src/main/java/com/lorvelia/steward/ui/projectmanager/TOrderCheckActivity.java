package com.lorvelia.steward.ui.projectmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 预约验收：打开传入的预约页，预约成功后以 RESULT_OK 返回
 */
public class TOrderCheckActivity extends WebViewActivity {

    public static void startActivityForResult(Context context, String url, String title, int requestCode) {
        Intent intent = new Intent(context, TOrderCheckActivity.class);
        intent.putExtra(INTENT_URL, url);
        intent.putExtra(INTENT_TITLE, title);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
