package com.lorvelia.steward.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可展开/收起的行：open 时高度从 0 长到内容高度，close 时缩回 0
 */
public class TScaleHeightLinearLayout extends LinearLayout {

    private ValueAnimator animator;
    private boolean opened;

    public TScaleHeightLinearLayout(Context context) {
        super(context);
    }

    public TScaleHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        setVisibility(VISIBLE);
        int width = ((ViewGroup) getParent()).getWidth();
        measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        scaleTo(getMeasuredHeight(), animate, false);
    }

    public void close(boolean animate) {
        opened = false;
        scaleTo(0, animate, true);
    }

    private void scaleTo(final int target, boolean animate, final boolean hideAtEnd) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        int from = getHeight();
        if (!animate) {
            applyHeight(target, hideAtEnd);
            return;
        }
        animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyHeight((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyHeight(target, hideAtEnd);
            }
        });
        animator.start();
    }

    private void applyHeight(int height, boolean hide) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = hide ? 0 : height;
        setLayoutParams(lp);
        if (hide) {
            setVisibility(GONE);
        }
    }
}
