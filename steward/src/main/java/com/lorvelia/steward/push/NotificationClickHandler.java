package com.lorvelia.steward.push;

import android.content.Context;

import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 点开推送通知：打开消息所带的网页。
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {

    public static void openUrl(Context context, String title, String url) {
        TCommWebActivity.start(context, url, title);
    }
}
