package com.lorvelia.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 居中显示当前页、两侧露出相邻页的 ViewPager，按位置记住各页的视图
 */
public class CenViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();

    public CenViewPager(Context context) {
        this(context, null);
    }

    public CenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = w / 6;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
    }

    public void putPageView(int position, View view) {
        pageViews.put(position, view);
    }

    /**
     * 该位置的页视图，未创建或已销毁的位置为 null
     */
    public View getPageView(int position) {
        return pageViews.get(position);
    }
}
