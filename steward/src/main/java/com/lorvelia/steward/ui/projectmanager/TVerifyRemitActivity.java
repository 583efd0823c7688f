package com.lorvelia.steward.ui.projectmanager;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 确认拨款：核对本次拨款的页面，提交成功后以 RESULT_OK 返回
 */
public class TVerifyRemitActivity extends WebViewActivity {

    public static void startActivity(Activity activity, String yid, int fromType, int requestCode) {
        Intent intent = new Intent(activity, TVerifyRemitActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Verifyremit&version=2.5&yid=" + yid + "&fromType=" + fromType);
        intent.putExtra(INTENT_TITLE, "确认拨款");
        activity.startActivityForResult(intent, requestCode);
    }
}
