package com.lorvelia.steward.ui.estimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.web.WebViewActivity;

/**
 * 我的评价：查看对项目装修公司的评价，修改后以 RESULT_OK 返回
 */
public class TMyEstimateActivity extends WebViewActivity {

    public static void start(Context context, String yid, int fromType, int requestCode) {
        Intent intent = new Intent(context, TMyEstimateActivity.class);
        intent.putExtra(INTENT_URL, "http://mobileapi.example/smallapp.php?module=Owner&action=Myestimate&version=2.5&yid=" + yid + "&fromType=" + fromType);
        intent.putExtra(INTENT_TITLE, "我的评价");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
