/*
 * Splash choice screen with three buttons that scale in one after another. Tapping any of them
 * records which button was tapped, then slides btn1 right and btn3 left. When btn3's slide ends,
 * btn3's text is set to match the choice and btn2 plays a scale-up. The screen then opens the
 * style screen with stage "1" for the first button and the stage screen otherwise. The Back key
 * reopens the guide screen when it is not already in the activity stack.
 */
package com.lorvelia.steward.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorvelia.steward.ui.guide.TGuideActivity;
import com.lorvelia.wireless.to8to.R;

/**
 * 闪屏选择界面
 */
public class TSplashSelectActivity extends BaseSplashActivity implements View.OnClickListener {


    /**
     * Records which button was tapped; it is read when btn3's slide animation ends.
     */
    public enum ButtonId {
        Button1,
        Button2,
        Button3
    }

    private Handler mHandler = new Handler();

    private TextView btn1, btn2, btn3;

    /**
     * Defaults to Button1, so the style screen opens if the animation somehow ends without a tap.
     */
    private ButtonId btnOnClick = ButtonId.Button1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_select);
        actionBar.hide();
        initData();
        initView();
    }

    @Override
    public void initData() {
    }


    @Override
    public void initView() {
        animationSet = new AnimationSet(false);//是否共享 Interpolation
        but1BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);
        but2BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);
        but3BigAnim = AnimationUtils.loadAnimation(context, R.anim.btn_show);

        // Moves btn1 right by the splash_frame_but_marginLeft dimension over 300 ms; setFillAfter
        // keeps it at the end position.
        translateBtn1 = new TranslateAnimation(0.0f,
                context.getResources().getDimension(R.dimen.splash_frame_but_marginLeft), 0.0f, 0.0f);
        translateBtn1.setDuration(300);
        translateBtn1.setFillAfter(true);

        // Moves btn3 left by the same amount with the same duration, so both slides end together;
        // only this animation's listener drives what happens next.
        translateBtn3 = new TranslateAnimation(0.0f,
                -context.getResources().getDimension(R.dimen.splash_frame_but_marginLeft), 0.0f, 0.0f);
        translateBtn3.setDuration(300);
        translateBtn3.setFillAfter(true);
        translateBtn3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Button3 matches no case here, so btn3 keeps its current text.
                switch (btnOnClick) {
                    case Button1:
                        btn3.setText(getResources().getString(
                                R.string.pre_decorate));
                        break;
                    case Button2:
                        btn3.setText(getResources().getString(
                                R.string.is_decorate));
                        break;
                    default:
                        break;
                }
                btn2.startAnimation(btnUpBig);
                // Button1 leads to the style screen with stage "1"; Button2 and Button3 both lead
                // to the stage screen.
                if (btnOnClick == ButtonId.Button1) {
                    TStyleActivity.startStyleActivity(TSplashSelectActivity.this, "1");
                } else {
                    TStageActivity.startStageActivity(TSplashSelectActivity.this);
                }
            }
        });
        // Loaded after the listener above, but well before a tap can start translateBtn3, so
        // btnUpBig is set when the listener runs.
        btnUpBig = AnimationUtils.loadAnimation(context, R.anim.btn_scalebig);

        findView(R.id.backBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btn1 = (TextView) findView(R.id.guide_btn1);
        btn2 = (TextView) findView(R.id.guide_btn2);
        btn3 = (TextView) findView(R.id.guide_btn3);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        // Delays of 0, 100 and 200 ms make the buttons appear one after another; the runnables use
        // the views and animations assigned above, so these posts must come last.
        mHandler.postDelayed(startBtn1Animation, 0);
        mHandler.postDelayed(startBtn2Animation, 100);
        mHandler.postDelayed(startBtn3Animation, 200);
    }

    @Override
    public void onBackPressed() {
        // If the guide screen is not open, it is started and this screen finishes, so Back leads
        // to the guide instead of leaving the flow.
        if(!AppActivityStack.isActivityOpen("TGuideActivity")) {
            TGuideActivity.start(this);
            finish();
        }else{
            super.onBackPressed();
        }

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TSplashSelectActivity.class));
    }

    @Override
    public void onClick(View v) {
        // A click from any other view keeps the previous choice but still plays the slides.
        switch (v.getId()) {
            case R.id.guide_btn1:
                btnOnClick = ButtonId.Button1;
                break;
            case R.id.guide_btn2:
                btnOnClick = ButtonId.Button2;
                break;
            case R.id.guide_btn3:
                btnOnClick = ButtonId.Button3;
                break;
            default:
                break;
        }

        // The same slides play whichever button was tapped; only btnOnClick differs.
        btn1.startAnimation(translateBtn1);
        btn3.startAnimation(translateBtn3);
    }


    Runnable startBtn1Animation = new Runnable() {

        @Override
        public void run() {
            btn1.setVisibility(View.VISIBLE);
            btn1.startAnimation(but1BigAnim);
        }
    };

    Runnable startBtn2Animation = new Runnable() {

        @Override
        public void run() {
            btn2.setVisibility(View.VISIBLE);
            btn2.startAnimation(but2BigAnim);
        }
    };

    Runnable startBtn3Animation = new Runnable() {

        @Override
        public void run() {
            btn3.setVisibility(View.VISIBLE);
            btn3.startAnimation(but3BigAnim);
        }
    };


    /**
     * Assigned in initView and started by the delayed runnables; they are null until initView has
     * run.
     */
    public Animation but1BigAnim;
    public Animation but2BigAnim;
    public Animation but3BigAnim;

    private AnimationSet animationSet;
    private Animation translateBtn1;
    private Animation translateBtn3;
    private Animation btnUpBig;


}
