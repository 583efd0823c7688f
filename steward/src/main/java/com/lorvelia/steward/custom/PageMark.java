package com.lorvelia.steward.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lorvelia.steward.adapter.InfinitePagerAdapter;

/**
 * 页码圆点：绑定 ViewPager 后画出每页一个点，当前页高亮
 */
public class PageMark extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int markMargin;
    private int current;

    public PageMark(Context context) {
        this(context, null);
    }

    public PageMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        markMargin = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setMarkMargin(int markMargin) {
        this.markMargin = markMargin;
        invalidate();
    }

    /**
     * 页数：无限循环的Adapter取真实页数
     */
    public int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    public int getCurrentMark() {
        int count = getPageCount();
        return count == 0 ? 0 : current % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float step = radius * 2 + markMargin;
        float x = (getWidth() - step * count + markMargin) / 2f + radius;
        float y = getHeight() / 2f;
        int selected = getCurrentMark();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFFFF6600 : 0xFFBBBBBB);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
