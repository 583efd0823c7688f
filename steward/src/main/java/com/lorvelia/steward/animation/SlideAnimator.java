/*
 * Slides a view vertically by changing its translationY, driven by a Scroller with linear timing.
 * slide and resetPosition start a scroll and post this Runnable. run then copies the scroller's
 * current Y into translationY and posts itself again on each frame until the scroll ends.
 * targetHeight is the view's measured height, read either in the constructor or at the view's
 * first pre-draw.
 */
package com.lorvelia.steward.animation;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 让视图沿竖直方向滑动的动画
 *
 */
public class SlideAnimator implements Runnable {

    private Scroller scroller;
    private final int duration = 250;
    private View target;
    private int targetHeight;

    public SlideAnimator( Context context,View target) {
        scroller = new Scroller(context, new LinearInterpolator());
        this.target = target;
        targetHeight = this.target.getMeasuredHeight();
        // If the view has not been measured yet, the height is read at the first pre-draw instead.
        // Returning false cancels that one draw pass.
        if (targetHeight==0){
            target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { //避免首次加载过程拿到0高度
                @Override
                public boolean onPreDraw() {
                    SlideAnimator.this.target.getViewTreeObserver().removeOnPreDrawListener(this);
                    targetHeight = SlideAnimator.this.target.getMeasuredHeight();
                    return false;
                }
            });
        }
    }

    public void slide(boolean in) {
        int dx = 0;
        // The scroller's delta is -dy, so slide(true) always ends at -targetHeight and
        // slide(false) at +targetHeight. With translationY 0 and height 200, in goes 0→-200 and
        // out goes 0→200.
        int dy = (int) ViewCompat.getTranslationY(target) + targetHeight;

        if(!in){
            dy= (int) ViewCompat.getTranslationY(target) - targetHeight;
        }

        int startX = 0;
        int startY = (int) ViewCompat.getTranslationY(target);

        // The duration scales with the current offset: at -100 with height 200 it is 125 ms. At
        // offset 0 the result is 0, which is replaced by the full 250 ms.
        int scaleD = (int) Math.abs(duration*ViewCompat.getTranslationY(target)*1.0f/targetHeight);

        if(scaleD==0){
            scaleD = duration;
        }
        scroller.startScroll(startX, startY, dx, -dy, scaleD);
        // Ask for a redraw
        ViewCompat.postOnAnimation(target, this);
    }

    public void resetPosition(){
        int startX = 0;
        int startY = (int) ViewCompat.getTranslationY(target);
        int scaleD = (int) Math.abs(duration*ViewCompat.getTranslationY(target)*1.0f/targetHeight);
        // Scrolls from the current offset back to 0, taking 250 ms per targetHeight of distance.
        scroller.startScroll(startX, startY, 0, -startY, scaleD);
        // Ask for a redraw
        ViewCompat.postOnAnimation(target, this);
    }


    public void stop(){
        // After the abort, the pending run sees computeScrollOffset return false and leaves the
        // view where it stopped.
        if (scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
    }


    @Override
    public void run() {
        // computeScrollOffset advances the scroller and stays true until the scroll finishes,
        // which ends the repost chain.
        if (scroller.computeScrollOffset()) {
            ViewCompat.setTranslationY(target,scroller.getCurrY());
            ViewCompat.postOnAnimation(target, this);
        }
    }
}
