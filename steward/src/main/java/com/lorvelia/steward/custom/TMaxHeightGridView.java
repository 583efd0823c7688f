package com.lorvelia.steward.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 筛选网格：内容少时包住内容，内容多时最高为屏幕高度的一半，超出部分滚动
 */
public class TMaxHeightGridView extends GridView {

    public TMaxHeightGridView(Context context) {
        super(context);
    }

    public TMaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
