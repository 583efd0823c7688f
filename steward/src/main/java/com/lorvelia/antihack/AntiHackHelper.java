package com.lorvelia.antihack;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 登录等输入密码的界面：显示期间禁止截屏和录屏。
 */
public class AntiHackHelper {

    public static void start(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void stop(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
