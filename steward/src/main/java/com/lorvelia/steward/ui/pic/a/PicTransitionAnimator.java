/*
 * Plays show and hide transitions for a picture viewer. An ImageView grows from, or shrinks back
 * to, the on-screen rectangle a TPicAnimInfo describes, while fadeView's alpha runs 0 to 1 on show
 * and 1 to 0 on hide. There are two variants, each with a show and a hide method: one resizes the
 * view through RelativeLayout.LayoutParams on each frame, and one animates scaleX and scaleY. All
 * four methods share the animating flag and the TransitionCallback listener. The hide methods
 * start only after the ImageLoader has redisplayed a cached image, and setFadeView must be called
 * before any animate method because the start listeners touch fadeView directly.
 */
package com.lorvelia.steward.ui.pic.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.core.ImageLoadListener;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.entity.TPicAnimInfo;

import java.io.File;

/**
 * Animates an ImageView between a source rectangle described by TPicAnimInfo and its full size,
 * fading fadeView in step. The animating flag makes every animate call a no-op while another runs,
 * and every path, including null info, a missing cache file and cancel, clears it again.
 */
public class PicTransitionAnimator {

    /**
     * Background view whose alpha is animated alongside the image; it is null until setFadeView is
     * called, and the show listeners call setVisibility on it.
     */
    private View fadeView;
    private ImageView imageView;

    /**
     * Optional; every callback site checks it for null, so leaving it unset only silences the
     * callbacks.
     */
    private TransitionCallback listener;
    /**
     * Length of every transition in milliseconds.
     */
    private int duration = 300;

    /**
     * Because the guard at the top of each animate method returns silently, a value stuck at true
     * would freeze all four transitions; each end handler, cancel handler and early exit resets
     * it.
     */
    private boolean animating; // 当前是否在进行动画
    private Context context;

    /**
     * Obtained once from the shared CoreManager; the hide methods use it both to check the disk
     * cache and to redisplay the image before animating.
     */
    private ImageLoader imageLoader;

    /**
     * The view passed here must sit in a RelativeLayout, because the size-based animations replace
     * its layout params with RelativeLayout.LayoutParams.
     */
    public PicTransitionAnimator(Context context, ImageView imageView){
        this.context = context;
        this.imageView = imageView;
        imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    /**
     * Replaces any earlier callback; a transition already running reports to the new one, since
     * the listeners read this field when they fire.
     */
    public void setListener(TransitionCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置背景渐变View
     */
    public void setFadeView(View fadeView){
        this.fadeView = fadeView;
    }

    /**
     * 动画展示
     */
    public void animateIn(final TPicAnimInfo info, String url){
        // A second call during a running transition is dropped, not queued.
        if(animating)
            return;
        animating = true;
        if (info != null) {
            // The load is started but not awaited, so the grow animation can begin before the
            // bitmap arrives.
            imageLoader.displayImage(imageView,url); //显示图片
            final int realWidth = info.getRealWidth();
            final int realHeight = info.getRealHeight();
            // Start from the real size centered in the parent, so translation 0 is the final,
            // centered position.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            AnimatorSet set = new AnimatorSet(); //中心点运动以及缩放动画组合
            // The ratio runs from source to real size, e.g. view width 200 and real width 800 give
            // 0.25 to 1.0. The real width and height must be nonzero for these ratios to be
            // finite.
            ValueAnimator widthAnim = ValueAnimator.ofFloat(info.getViewWidth() * 1.0f / info.getRealWidth(), 1.0f); //宽度缩放比例
            ValueAnimator heightAnim = ValueAnimator.ofFloat(info.getViewHeight() * 1.0f / info.getRealHeight(), 1.0f); //高度缩放比例
            widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The int cast truncates, e.g. 800 * 0.25 = 200 px. Each frame requests a new
                    // layout.
                    layoutParams.width = (int)(realWidth * (float)animation.getAnimatedValue());
                    // requestLayout is needed because changing the width field of params already
                    // attached to the view does not by itself trigger a new layout.
                    imageView.requestLayout();
                }
            });
            heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.height = (int)(realHeight * (float)animation.getAnimatedValue());
                    imageView.requestLayout();
                }
            });
            // Translation starts at the difference of the two centers and ends at 0; e.g.
            // getPwCenter 100 and getSwCenter 300 start the view 200 px left of its centered
            // position.
            set.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", info.getPwCenter() - info.getSwCenter(), 0), //中心点X运动
                    ObjectAnimator.ofFloat(imageView, "translationY", info.getPhCenter() - info.getShCenter(), 0), //中心点y运动
                    widthAnim,
                    heightAnim,
                    ObjectAnimator.ofFloat(fadeView, "alpha", 0.0f, 1.0f)  //背景渐变
            );
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onShowStart();
                    }
                    // fadeView is made visible only here, so it stays in its earlier state until
                    // the set actually begins.
                    fadeView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onShowEnd();
                    }
                    // The view ends GONE after the show transition, whether it ends or is
                    // cancelled.
                    imageView.setVisibility(View.GONE);
                    animating = false;
                }

                // Cancel repeats the end handling, so the animating flag is cleared and onShowEnd
                // still fires.
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (listener != null) {
                        listener.onShowEnd();
                    }
                    imageView.setVisibility(View.GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // setDuration on the set gives every child the same length, overriding their own
            // durations.
            set.setDuration(duration).start();
        } else {
            // With no info nothing animates. onShowEnd fires without onShowStart.
            if (listener != null){
                listener.onShowEnd();
            }
            imageView.setVisibility(View.GONE);
            animating = false;
        }
    }


    /**
     * 动画消失
     */
    public void animateOutWithLoad(final TPicAnimInfo info, String url){
        if (animating)
            return;
        animating = true;
        if (info != null) {
            final int realWidth = info.getRealWidth();
            final int realHeight = info.getRealHeight();
            // The view is reset to its full real size and centered before shrinking, so the first
            // frame matches ratio 1.0 and translation 0.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            // Final because the load listener below starts it once the image is in place.
            final AnimatorSet set = new AnimatorSet(); //中心点运动以及缩放动画组合
            // The ratios run the other way from animateIn; e.g. real width 800 and view width 200
            // shrink the view from 800 px to 200 px.
            ValueAnimator widthAnim = ValueAnimator.ofFloat(1.0f, info.getViewWidth() * 1.0f / info.getRealWidth()); //宽度缩放比例
            ValueAnimator heightAnim = ValueAnimator.ofFloat(1.0f, info.getViewHeight() * 1.0f / info.getRealHeight()); //高度缩放比例
            widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.width = (int)(realWidth * (float)animation.getAnimatedValue());
                    imageView.requestLayout();
                }
            });
            heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.height = (int)(realHeight * (float)animation.getAnimatedValue());
                    imageView.requestLayout();
                }
            });
            // Translation moves from 0 out to the center difference, so the view ends on the
            // source rectangle.
            set.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", 0, info.getPwCenter() - info.getSwCenter()), //中心点X运动
                    ObjectAnimator.ofFloat(imageView, "translationY", 0, info.getPhCenter() - info.getShCenter()), //中心点y运动
                    widthAnim,
                    heightAnim,
                    ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0f)  //背景渐变
            );
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible at start because the transitions end with it GONE.
                    imageView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onHideStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHideEnd();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHideEnd();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Only an image already in the cache is used. Without one, no animation plays and
            // onHideEnd fires at once.
            File file = imageLoader.getCacheFile(url);
            if (file != null && file.exists()){
                // The set starts from a load callback rather than directly, so the image is
                // displayed before it shrinks.
                imageLoader.displayImage(imageView, url, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingProgress(String imageUri, View view, int current, int total) {

                    }

                    // The animation starts on any load outcome, so a failed or cancelled load
                    // still ends the transition and clears the animating flag.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        set.setDuration(duration).start();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        set.setDuration(duration).start();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        set.setDuration(duration).start();
                    }
                });
            } else {
                if (listener != null) {
                    listener.onHideEnd();
                }
                animating = false;
            }
        }  else {
            if (listener != null) {
                listener.onHideEnd();
            }
            animating = false;
        }

    }

    /**
     * 缩放显示
     */
    public void animateScaleIn(TPicAnimInfo info, String url){
        if (animating)
            return;
        animating = true;
        if(info != null){
            // As in animateIn, the load is not awaited before the set starts.
            imageLoader.displayImage(imageView, url);
            final AnimatorSet set = new AnimatorSet();
            // This variant leaves the layout params alone and animates scaleX and scaleY, so no
            // layout pass runs per frame and the view keeps its own size; e.g. view width 200 and
            // real width 800 start at scaleX 0.25.
            set.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", info.getPwCenter() - info.getSwCenter(), 0), //中心点X运动
                    ObjectAnimator.ofFloat(imageView, "translationY", info.getPhCenter() - info.getShCenter(), 0), //中心点y运动
                    ObjectAnimator.ofFloat(imageView, "scaleX", info.getViewWidth() * 1.0f / info.getRealWidth(), 1),
                    ObjectAnimator.ofFloat(imageView, "scaleY", info.getViewHeight() * 1.0f / info.getRealHeight(), 1),
                    ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1.0f)
            );
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Here fadeView is made visible before onShowStart fires, the reverse of the
                    // order in animateIn.
                    fadeView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onShowStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onShowEnd();
                    }
                    animating =false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onShowEnd();
                    }
                    animating =false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

            });
            set.setDuration(duration).start();
        } else {
            // Unlike the other null-info paths, this one leaves the view INVISIBLE rather than
            // GONE.
            imageView.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onShowEnd();
            }
            animating = false;
        }
    }

    /**
     * 缩放隐藏
     */
    public void animateScaleOut(TPicAnimInfo info, String url){
        if (animating)
            return;
        animating = true;
        if(info != null){
            // Hide counterpart of animateScaleIn: scale and translation run from the identity back
            // to the source rectangle, and the fade runs from 1 to 0.
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(imageView, "translationX", 0, info.getPwCenter() - info.getSwCenter()), //中心点X运动
                    ObjectAnimator.ofFloat(imageView, "translationY", 0, info.getPhCenter() - info.getShCenter()), //中心点y运动
                    ObjectAnimator.ofFloat(imageView, "scaleX", 1, info.getViewWidth() * 1.0f / info.getRealWidth()),
                    ObjectAnimator.ofFloat(imageView, "scaleY", 1, info.getViewHeight() * 1.0f / info.getRealHeight()),
                    ObjectAnimator.ofFloat(fadeView, "alpha", 1.0f, 0)
            );
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    imageView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onHideStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHideEnd();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    imageView.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHideEnd();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Same cache rule as animateOutWithLoad: the set starts only from a load callback, and
            // only when a cached file exists.
            File file = imageLoader.getCacheFile(url);
            if (file != null && file.exists()){
                imageLoader.displayImage(imageView, url, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingProgress(String imageUri, View view, int current, int total) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        set.setDuration(duration).start();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        set.setDuration(duration).start();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        set.setDuration(duration).start();
                    }
                });
            } else {
                // With no cached file the view is hidden at once and no hide animation plays.
                imageView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onHideEnd();
                }
                animating = false;
            }

        } else {
            if (listener != null) {
                listener.onHideEnd();
            }
            animating = false;
        }
    }

    /**
     * 动画状态监听
     */
    public interface TransitionCallback {

        /**
         * Fired from onAnimationStart of the two show transitions only, so a show with null info
         * never calls it.
         */
        void onShowStart();

        /**
         * Fired when a show ends or is cancelled, and at once when info is null.
         */
        void onShowEnd();

        /**
         * Fired when a hide animation actually starts, after the view is made visible.
         */
        void onHideStart();

        /**
         * Fired when a hide ends or is cancelled, and also at once when info is null or no cached
         * file exists.
         */
        void onHideEnd();
    }

}
