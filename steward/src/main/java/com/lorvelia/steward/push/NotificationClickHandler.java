package com.lorvelia.steward.push;

import android.content.Context;
import android.text.TextUtils;

import com.lorvelia.steward.ui.launch.TLaunchActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.ActivityUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 点开推送通知：消息 extra 中有 url 时打开该网页；应用未运行时先经启动页进入。
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        String url = msg.extra == null ? null : msg.extra.get("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context running = ActivityUtils.getRunningActivity();
        if (running != null) {
            openUrl(running, msg.title, url);
        } else {
            TLaunchActivity.startFromPush(context, msg.title, url);
        }
    }

    public static void openUrl(Context context, String title, String url) {
        TCommWebActivity.start(context, url, title);
    }
}
