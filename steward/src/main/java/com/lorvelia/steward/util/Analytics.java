package com.lorvelia.steward.util;

import com.lorvelia.steward.application.TApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计
 */
public class Analytics {

    public static void onEventValue(String eventId) {
        MobclickAgent.onEvent(TApplication.getAppContext(), eventId);
    }
}
