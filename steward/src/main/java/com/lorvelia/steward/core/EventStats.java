package com.lorvelia.steward.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面内操作的事件统计（友盟）
 */
public class EventStats {

    public void onEvent(String eventId, Context context) {
        MobclickAgent.onEvent(context, eventId);
    }
}
