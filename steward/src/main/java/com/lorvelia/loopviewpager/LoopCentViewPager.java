package com.lorvelia.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 引导中选户型、风格用的居中 ViewPager
 */
public class LoopCentViewPager extends CenViewPager {

    public LoopCentViewPager(Context context) {
        super(context);
    }

    public LoopCentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
