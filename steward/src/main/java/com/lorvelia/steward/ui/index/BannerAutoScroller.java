/*
 * Advances a ViewPager one page every 3 seconds, wrapping from the last page to the first. start
 * posts only the first step. The task does not repost itself, so the next step is scheduled when
 * the pager reports the idle state. This object therefore has to be registered as the pager's
 * page-change listener. stop clears the flag and removes any pending step.
 */
package com.lorvelia.steward.ui.index;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class BannerAutoScroller implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private Handler handler = new Handler();
    private boolean running = false;

    public BannerAutoScroller(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void start() {
        running = true;
        handler.postDelayed(scrollTask, 3000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle. A drag or settle cancels the pending step, and returning to idle while
        // running schedules the next one. A smooth scroll started by scrollTask passes through
        // settle and back to idle, which keeps the chain going.
        if (state == 0&&running) {
            handler.postDelayed(scrollTask, 3000);
        }else {
            handler.removeCallbacks(scrollTask);
        }
    }

    private Runnable scrollTask = new Runnable() {
        public void run() {
            // With 4 pages, item 3 goes to 0 and item 1 goes to 2.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(0,true);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);
            }
        }
    };
}
