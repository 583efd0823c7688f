package com.lorvelia.steward.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住最近登记的界面，推送点开时据此判断应用是否已在前台运行。
 */
public class ActivityUtils {
    private static WeakReference<Activity> current;

    public static void register(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getRunningActivity() {
        Activity activity = current == null ? null : current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
