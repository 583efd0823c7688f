package com.lorvelia.steward.ui.projectmanager.decoraterequire;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 装修进度页：项目某阶段的进度网页，anchor 为页面中要定位到的位置；页内操作与装修需求页相同
 */
public class TDecorateProgressActivity extends TDecorateRequireActivity {

    public static void startActivity(Context context, String url, String title, String yid, String gcjd, String anchor) {
        Intent intent = new Intent(context, TDecorateProgressActivity.class);
        intent.putExtra(INTENT_URL, url + (url.contains("?") ? "&" : "?") + "yid=" + yid + "&gcjd=" + gcjd
                + (TextUtils.isEmpty(anchor) ? "" : "&anchor=" + anchor));
        intent.putExtra(INTENT_TITLE, title);
        context.startActivity(intent);
    }
}
