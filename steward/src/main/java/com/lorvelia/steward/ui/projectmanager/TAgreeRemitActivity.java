package com.lorvelia.steward.ui.projectmanager;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 同意拨款：打开项目该阶段的拨款确认页，页面提交成功后以 RESULT_OK 返回
 */
public class TAgreeRemitActivity extends WebViewActivity {

    public static void startActivity(Activity activity, String yid, String zid, String gcjd, int fromType, int requestCode) {
        Intent intent = new Intent(activity, TAgreeRemitActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Agreeremit&version=2.5&yid=" + yid + "&zid=" + zid + "&gcjd=" + gcjd + "&fromType=" + fromType);
        intent.putExtra(INTENT_TITLE, "同意拨款");
        activity.startActivityForResult(intent, requestCode);
    }
}
