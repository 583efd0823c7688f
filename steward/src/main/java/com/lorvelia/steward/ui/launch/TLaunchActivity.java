/*
 * Shows the splash screen, fetches a launch ad at the same time, and then moves on to the guide or
 * main screen. onCreate starts the ad request and the logo fade. When the fade ends, handler
 * message 1 checks whether a valid ad has arrived. It either shows that ad with a timed
 * auto-dismiss or falls straight through to message 2. Message 2 is the normal way out: it starts
 * the next screen, opens any push URL handed in by startFromPush, opens the ad link if the ad was
 * tapped, and finishes. The ad callback, the handler, the skip button and the ad image share
 * indexAdEntity and isShow.
 */
package com.lorvelia.steward.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lorvelia.api.TAdApi;
import com.lorvelia.api.entity.index.TIndexAdEntity;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.core.ImageLoadListener;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.push.NotificationClickHandler;
import com.lorvelia.steward.ui.guide.TGuideActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.ActivityUtils;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 启动页面
 */
public class TLaunchActivity extends BaseActivity {
    /**
     * Ad to show; AdLoadCallback sets it only when the first returned ad is inside its time
     * window, and while it stays null message 1 skips the ad.
     */
    private TIndexAdEntity indexAdEntity;
    /**
     * Main-thread handler where what 1 decides whether to show the ad and what 2 leaves the
     * screen; onCreate calls initData before initView so it exists before the skip button or the
     * fade end can post to it.
     */
    private Handler handler;
    private ImageView imgLogoAdware;
    private TextView txtSkipAd;

    /**
     * Push target read from the launch intent; when non-empty it is opened during message 2 after
     * the next screen is started.
     */
    private String pushUrl;
    private String pushTitle;
    /**
     * Set when the ad image is tapped; message 2 passes it to showWebView to decide whether to
     * open the ad link.
     */
    private boolean isShow;

    /**
     * Starts the splash screen with a push title and URL as the extras "title" and "url", which
     * getIntentData reads back; FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
     * Activity.
     */
    public static void startFromPush(Context context, String title, String url) {
        Intent intent = new Intent(context, TLaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.e("dev>>>>", "----TLaunchActivity------title-------:" + title + "----------url------:" + url);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//此方法放在setContentView()之前
        setContentView(R.layout.activity_tlaunch);

        // When an existing task is only being brought to the front, this instance closes at once
        // instead of replaying the splash and ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The ad request runs while the logo fades. Its result must land before message 1 fires,
        // about 2.5 s after start (2000 ms fade plus 500 ms delay), or no ad is shown on this
        // launch.
        new TAdApi().loadAd(1, PreferenceUtil.getString("COMPANY_SELECTED_CITY"),
                AppUtils.getDeviceInfo(this), new AdLoadCallback(this));
        initData();
        initView();
    }

    @Override
    public void initData() {
        getIntentData();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Shows the ad only when one arrived in time and has an image URL;
                        // otherwise control falls through into case 2 and the app moves on
                        // immediately.
                        if (null != indexAdEntity && !TextUtils.isEmpty(indexAdEntity.getImgurl())) {
                            // Link type 1 makes the ad tappable. A tap leaves the screen and marks
                            // isShow so the link opens. Setting isShow after the send still works
                            // because the message is handled only after this click returns on the
                            // same thread.
                            if (indexAdEntity.getLinktype() == 1) {
                                imgLogoAdware.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handler.sendEmptyMessage(2);
                                        isShow = true;
                                    }
                                });
                            }

                            // The skip button is made visible when the image finishes loading,
                            // fails or is cancelled, so the user can skip in each of these cases.
                            imageLoader.displayImage(imgLogoAdware, indexAdEntity.getImgurl(), new ImageLoadListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingProgress(String imageUri, View view, int current, int total) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    txtSkipAd.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    txtSkipAd.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    txtSkipAd.setVisibility(View.VISIBLE);
                                }
                            });
                            // Auto-dismiss after showtime seconds: showtime 3 queues message 2
                            // after 3000 ms. The break keeps case 2 from running now.
                            handler.sendEmptyMessageDelayed(2, indexAdEntity.getShowtime() * 1000);
                            break;
                        }
                        // 没有可展示的广告，直接进入首页
                    case 2:
                        Intent intent = new Intent();
                        // Users without a uid go to the guide, all others to the main screen.
                        intent.setClass(TLaunchActivity.this, getUid() == null ? TGuideActivity.class : TMainActivity.class);
                        intent.putExtra("tag", true);
                        startActivity(intent);

                        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_no);
                        Log.e("dev>>>>", "-TLaunchActivity---pushUrl------:" + pushUrl);
                        if (!TextUtils.isEmpty(pushUrl)) {
                            NotificationClickHandler.openUrl(TLaunchActivity.this, pushTitle, pushUrl);
                        }
                        // Drops any pending auto-dismiss so that a skip or tap before the timer
                        // does not run this exit a second time.
                        handler.removeMessages(2);
                        // Opens the ad link only if the ad was tapped; this runs before finish
                        // while the activity is still usable as a context.
                        showWebView(isShow);
                        finish();
                    default:
                        break;
                }
            }
        };

        ActivityUtils.register(this);

    }

    /**
     * Reads the push extras set by startFromPush; both are null for a normal launch.
     */
    public void getIntentData() {
        pushUrl = getIntent().getStringExtra("url");
        pushTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        ImageView logo = (ImageView) findView(R.id.img_logo);
        imgLogoAdware = ((ImageView) findView(R.id.img_logo_adware));
        txtSkipAd = ((TextView) findView(R.id.txt_skip_ad));
        // Skipping only posts message 2, so every exit from the splash goes through the handler.
        txtSkipAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
            }
        });

        // Fades the logo from 80% to full opacity over 2000 ms; fillAfter keeps it fully opaque
        // after the end.
        Animation mAnimation = new AlphaAnimation(0.8f, 1);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(2000);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Half a second after the fade, message 1 checks for an ad.
                handler.sendEmptyMessageDelayed(1, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        logo.startAnimation(mAnimation);
    }

    /**
     * Opens the ad's link URL in the in-app web screen and reports the click by ad id; does
     * nothing when the ad was not tapped.
     */
    private void showWebView(boolean isShow) {
        if (isShow) {
            TCommWebActivity.start(TLaunchActivity.this, indexAdEntity.getLinkurl(), "");
            new TAdApi().reportAdClick(indexAdEntity.getAdid(), new ReportCallback(this));
        }
    }

    /**
     * Receives the launch ad list and stores at most one ad on the activity; an error leaves
     * indexAdEntity null, which means no ad.
     */
    private static class AdLoadCallback extends ActivityCallback<TLaunchActivity, List<TIndexAdEntity>> {

        public AdLoadCallback(TLaunchActivity activity) {
            super(activity);
        }

        @Override
        protected boolean isActivityAlive(TLaunchActivity activity) {
            return activity != null && !activity.isFinishing();
        }

        @Override
        protected void onStartRequest(TLaunchActivity activity) {

        }

        @Override
        protected void onRequestFinished(TLaunchActivity activity) {

        }

        /**
         * 启动页广告处理加载
         */
        @Override
        public void onSuccess(TLaunchActivity activity, TDataResult<List<TIndexAdEntity>> result) {
            // Null, missing or empty data keeps the no-ad path.
            if (result == null || result.getData() == null || result.getData().size() <= 0) {
                return;
            }

            // Only the first ad in the list is considered.
            TIndexAdEntity adItem = result.getData().get(0);
            long cur = System.currentTimeMillis();
            // Begin and end times are in seconds, and multiplying by 1000L gives long milliseconds
            // to compare with the clock; begintime 100 becomes 100000 ms, and the ad is kept only
            // if now lies between the two, both ends included.
            if (cur >= adItem.getBegintime() * 1000L && cur <= adItem.getEndtime() * 1000L) {
                activity.indexAdEntity = adItem;
            }

        }

        @Override
        public void onError(TLaunchActivity activity, VolleyError error) {

        }

    }

    /**
     * 启动页广告统计结果回调
     */
    private static class ReportCallback extends ActivityCallback<TLaunchActivity, Integer> {

        public ReportCallback(TLaunchActivity activity) {
            super(activity);
        }

        @Override
        protected boolean isActivityAlive(TLaunchActivity activity) {
            return false;
        }

        @Override
        protected void onStartRequest(TLaunchActivity activity) {

        }

        @Override
        protected void onRequestFinished(TLaunchActivity activity) {

        }

        @Override
        public void onSuccess(TLaunchActivity activity, TDataResult<Integer> result) {

        }

        @Override
        public void onError(TLaunchActivity activity, VolleyError error) {

        }

    }


}
