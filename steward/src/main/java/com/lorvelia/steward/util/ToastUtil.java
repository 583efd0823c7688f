package com.lorvelia.steward.util;

import android.widget.Toast;

import com.lorvelia.steward.application.TApplication;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(TApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(TApplication.getAppContext().getString(resId));
    }
}
