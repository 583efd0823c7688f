package com.lorvelia.steward.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class DisplayUtil {

    public static int dpToPx(int dp, Resources resources) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }

    /**
     * 屏幕宽高（像素），键为 "w" 和 "h"
     */
    public static Map<String, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, Integer> size = new HashMap<>();
        size.put("w", metrics.widthPixels);
        size.put("h", metrics.heightPixels);
        return size;
    }
}
