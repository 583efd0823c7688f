package com.lorvelia.steward.ui.projectmanager;

import android.app.Activity;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 拒绝拨款：填写拒绝理由的页面，提交成功后以 RESULT_OK 返回
 */
public class TDisagreeRemitActivity extends WebViewActivity {

    public static void startActivity(Activity activity, String yid, String gcjd, int requestCode) {
        Intent intent = new Intent(activity, TDisagreeRemitActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Disagreeremit&version=2.5&yid=" + yid + "&gcjd=" + gcjd);
        intent.putExtra(INTENT_TITLE, "拒绝拨款");
        activity.startActivityForResult(intent, requestCode);
    }
}
