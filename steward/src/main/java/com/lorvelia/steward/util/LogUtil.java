package com.lorvelia.steward.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "steward";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
