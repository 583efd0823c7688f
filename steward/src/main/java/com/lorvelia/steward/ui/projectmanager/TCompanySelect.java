package com.lorvelia.steward.ui.projectmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 选择装修公司：列出项目可选的公司，选定后以 RESULT_OK 返回
 */
public class TCompanySelect extends WebViewActivity {

    public static void start(Context context, String yid, String isFallCity, int requestCode) {
        Intent intent = new Intent(context, TCompanySelect.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Companyselect&version=2.5&yid=" + yid + "&isFallCity=" + isFallCity);
        intent.putExtra(INTENT_TITLE, "选择装修公司");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
