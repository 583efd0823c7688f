package com.lorvelia.steward.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 底部标签栏：每页一个标签（图标+标题），点标签切页，当前页的标签为选中状态
 */
public class TTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * ViewPager 的 Adapter 实现它以提供标签图标
     */
    public interface TabBarCallback {
        int getTabIcon(int tabIndex);
    }

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TTabBar(Context context) {
        this(context, null);
    }

    public TTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            if (adapter instanceof TabBarCallback) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, ((TabBarCallback) adapter).getTabIcon(i), 0, 0);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTabBar.this.viewPager.setCurrentItem(index, false);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedTab() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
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
        selectTab(position);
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
