/*
 * Loads every animation the guide screens use once, in onCreate, so subclasses can start them
 * later. Most come from animation resources, and four are built in code as horizontal slides. Each
 * button gets its own instance, so timing and listeners stay separate per view. Subclasses attach
 * listeners by implementing registerAnimLister, which this class never calls itself. onCreate also
 * fetches the filter collection from FilterDataManager.
 */
package com.lorvelia.steward.ui.guide;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lorvelia.api.entity.filter.TFilterCollection;
import com.lorvelia.steward.util.FilterDataManager;
import com.lorvelia.wireless.to8to.R;

public abstract class GuideAnimActivity extends GuideBaseActivity {
    /**
     * 加载动画
     */
    public Animation bg_enterAnim;
    public Animation bg_leaveAnim;
    public Animation but1BigAnim;
    public Animation but2BigAnim;
    public Animation but3BigAnim;
    public Animation but1LeftAnim;
    public Animation but1RightAnim;
    public Animation but3LeftAnim;
    public Animation but3RightAnim;
    public Animation butScanBigAnim;
    public Animation butScanSmallAnim;
    public Animation txtAppearAnim;
    public Animation imgShowAnim;

    /**
     * Hook where a subclass attaches listeners to the animations above. It is not called here, so
     * the subclass decides when, after this onCreate has filled the fields.
     */
    public abstract void registerAnimLister();
    /**
     * Null until onCreate finishes. It is filled by the last step of onCreate.
     */
    public TFilterCollection mTFilterCollection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three separate loads of the same resource give three independent Animation objects.
        // Sharing one object would tie the three buttons to a single timing state.
        but1BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);
        but2BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);
        but3BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);
        imgShowAnim = AnimationUtils.loadAnimation(context, R.anim.img_show);
        bg_leaveAnim = AnimationUtils.loadAnimation(context, R.anim.frame_dismiss);
        bg_enterAnim = AnimationUtils.loadAnimation(context, R.anim.frame_show);
        // The four slides move along x by the splash_but_margin dimension in 300 ms, and
        // setFillAfter keeps the view at its end offset. With a margin of 20 px, but1RightAnim
        // moves 0 to 20 and but1LeftAnim moves 20 back to 0. The but3 pair mirrors this with -20.
        but1RightAnim = new TranslateAnimation(0, context.getResources().getDimension(R.dimen.splash_but_margin), 0, 0);
        but1RightAnim.setFillAfter(true);
        but1RightAnim.setDuration(300);
        but3LeftAnim = new TranslateAnimation(0, -context.getResources().getDimension(R.dimen.splash_but_margin), 0, 0);
        but3LeftAnim.setFillAfter(true);
        but3LeftAnim.setDuration(300);
        but1LeftAnim = new TranslateAnimation(context.getResources().getDimension(R.dimen.splash_but_margin), 0, 0, 0);
        but1LeftAnim.setFillAfter(true);
        but1LeftAnim.setDuration(300);
        but3RightAnim = new TranslateAnimation(-context.getResources().getDimension(R.dimen.splash_but_margin), 0, 0, 0);
        but3RightAnim.setFillAfter(true);
        but3RightAnim.setDuration(300);
        butScanBigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_scalebig);
        butScanSmallAnim = AnimationUtils.loadAnimation(context, R.anim.btn_scalesmall);
        txtAppearAnim = AnimationUtils.loadAnimation(context, R.anim.txt_show_anim);
        
        // 加载筛选器
        mTFilterCollection = FilterDataManager.getInstance().getFilterCollection(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
