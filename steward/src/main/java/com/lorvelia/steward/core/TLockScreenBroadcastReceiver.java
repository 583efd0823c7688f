package com.lorvelia.steward.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.umeng.analytics.MobclickAgent;

/**
 * 锁屏时结束、解锁后重新开始这个界面的统计时段
 */
public class TLockScreenBroadcastReceiver extends BroadcastReceiver {
    private final Activity activity;

    public TLockScreenBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            MobclickAgent.onPause(activity);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            MobclickAgent.onResume(activity);
        }
    }
}
