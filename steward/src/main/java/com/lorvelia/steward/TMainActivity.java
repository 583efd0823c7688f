/*
 * Hosts the app's three main pages in a ViewPager with a tab bar. It reuses fragments the fragment
 * manager restored and starts each page's work only the first time that page becomes the primary
 * item. On a first run, tracked in the "isFirst" preferences, a promotional overlay slides in over
 * a dimmed background; either of its two images dismisses it and stores that it has been seen.
 * Scroll events from the picture page move the bottom tab bar, and a connectivity receiver toggles
 * an error banner. A second back press within one second exits the process.
 */
package com.lorvelia.steward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.comm.helper.ContextHelper;
import com.lorvelia.steward.animation.SlideAnimator;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.TLockScreenBroadcastReceiver;
import com.lorvelia.steward.core.UserAccountManager;
import com.lorvelia.steward.custom.TTabBar;
import com.lorvelia.steward.map.TNetworkBroadcastReceiver;
import com.lorvelia.steward.ui.index.IndexFragment;
import com.lorvelia.steward.ui.own.OwnFragment;
import com.lorvelia.steward.ui.pic.PicMainFragment;
import com.lorvelia.steward.ui.splash.AppActivityStack;
import com.lorvelia.steward.ui.web.TWebApplyActivity;
import com.lorvelia.steward.update.check.UpdateChecker;
import com.lorvelia.steward.util.ActivityUtils;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.steward.util.ToastUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TMainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_main_tab;

    private IndexFragment mTIndexFragment;
    private ViewPager viewpager;
    private TTabBar tabBar;
    private PicMainFragment tPicFragment;
    private OwnFragment ownFragment;
    private RelativeLayout animLayout;
    private RelativeLayout animLayoutChild;
    private ImageView content, close;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean isFirst;
    /**
     * Time of the last back press that showed the exit hint. It is 0 until then, so the first
     * press always shows the hint.
     */
    private long mExitTime;
    /**
     * Pages in pager order: 0 home, 1 picture, 2 own. getItem and setPrimaryItem index into this
     * list, so its size must equal the adapter's three titles.
     */
    private List<ActionActivity> fragments;
    public final static int LOGIN_CODE = 100;
    private TNetworkBroadcastReceiver networkBroadcastReceiver;
    private TLockScreenBroadcastReceiver lockScreenBroadcastReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent()
                .setClass(context, TMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppActivityStack.finishAll();
        // initView runs before initData because initData builds the SlideAnimator around
        // ll_main_tab, and the network callback uses errorTip; initView looks up both.
        initView();
        initData();
        UpdateChecker.checkUpdate(this);
        ActivityUtils.register(this);
    }

    private UserAccountManager accountManager;
    /**
     * Empty listener. It is added in initData and removed in onDestroy.
     */
    private UserAccountManager.UserChangedListener onUserChangedListener = new UserAccountManager.UserChangedListener() {
        @Override
        public void onUserChanged(TUser user) {
        }
    };

    @Override
    public void initData() {
        accountManager = CoreManager.getInstance().getUserAccountManager(getApplication());
        accountManager.addListener(onUserChangedListener);

        fragments = new ArrayList<ActionActivity>();

        // FragmentPagerAdapter calls getItem only for tags it cannot find. Reusing restored pages
        // therefore keeps fields such as tPicFragment pointing at the instance the pager actually
        // shows.
        mTIndexFragment = (IndexFragment) restoredPage(0);
        if (mTIndexFragment == null)
            mTIndexFragment = new IndexFragment();
        fragments.add(mTIndexFragment);

        tPicFragment = (PicMainFragment) restoredPage(1);
        if (tPicFragment == null)
            tPicFragment = new PicMainFragment();
        fragments.add(tPicFragment);

        ownFragment = (OwnFragment) restoredPage(2);
        if (ownFragment == null)
            ownFragment = new OwnFragment();
        fragments.add(ownFragment);

        mAnimationCompat = new SlideAnimator(context, ll_main_tab);
        // Connects picture-page scrolling and loading changes to the tab bar through
        // translationTab and setTabStatue.
        tPicFragment.setScrollListener(new TabSlideListener());

        TNetworkBroadcastReceiver.NetworkChangeListener networkChangeListener = new TNetworkBroadcastReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int state) {
                checkTips(state);
            }
        };

        // The network receiver is unregistered in onDestroy; the lock-screen receiver is
        // registered and unregistered through its own register and unregister calls.
        networkBroadcastReceiver = new TNetworkBroadcastReceiver(networkChangeListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkBroadcastReceiver, intentFilter);
        lockScreenBroadcastReceiver = new TLockScreenBroadcastReceiver(this);
        lockScreenBroadcastReceiver.register();

    }

    private Fragment restoredPage(int position) {
        // Matches the tag FragmentPagerAdapter gives the pages it adds to the fragment manager.
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * State 0 from the receiver shows the banner and any other state hides it. Nothing happens
     * while errorTip is still null.
     */
    private void checkTips(int state) {
        if (errorTip != null)
            if (state == 0) {
                errorTip.setVisibility(View.VISIBLE);

            } else
                errorTip.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private View errorTip;

    private boolean isShow;

    @Override
    public void initView() {

        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        animLayoutChild = (RelativeLayout) findViewById(R.id.layout_anim_child);
        content = (ImageView) findViewById(R.id.img_dialog_content);
        close = (ImageView) findViewById(R.id.img_dialog_close);
        content.setOnClickListener(this);
        close.setOnClickListener(this);

        // The overlay flag lives in its own "isFirst" preferences file and defaults to true, so a
        // fresh install shows the overlay.
        preferences = context.getSharedPreferences("isFirst", Activity.MODE_PRIVATE);
        isFirst = preferences.getBoolean("isFirst", true);
        editor = preferences.edit();

        if (isFirst) {
            // Sizes can only be read after layout, so offsets are computed in the first pre-draw
            // pass. The listener removes itself so this runs once, and returning false skips that
            // frame.
            animLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    animLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    int screenHeight = animLayout.getMeasuredHeight();
                    int visibleHeight = animLayoutChild.getMeasuredHeight();
                    int top = animLayoutChild.getTop();
                    // The show offset leaves equal gaps above and below the child, and the hide
                    // offset moves it below the overlay. With a 1920-pixel overlay, an 800-pixel
                    // child and a top of 0, the gap is 560, mAnimShowY is 560 and mAnimHideY is
                    // 2480.
                    int mAnimDistance = (screenHeight - visibleHeight) / 2;
                    mAnimShowY = -(top - mAnimDistance);
                    mAnimHideY = -(top - screenHeight - mAnimDistance);
                    showAnim();
                    return false;
                }
            });
        } else {
            animLayout.setVisibility(View.GONE);
        }

        ll_main_tab = (LinearLayout) findView(R.id.ll_main_tab);

        errorTip = (View) findView(R.id.error_tip);
        errorTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system Settings screen.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);

            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 5 keeps every page alive once it has been created.
        viewpager.setOffscreenPageLimit(5);

        tabBar = (TTabBar) findView(R.id.tab_bar);
        // Registers the height measurement before the first draw. Until then mTabHeight is 0,
        // which bounds translationTab to an offset of 0.
        measureTabHeight();
        tabBar.setViewPager(viewpager);
        tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    public void setCurrentItem(int item) {
        viewpager.setCurrentItem(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountManager != null) {
            accountManager.removeListener(onUserChangedListener);
        }
        if (networkBroadcastReceiver != null) {
            unregisterReceiver(networkBroadcastReceiver);
        }
        // No null check: this relies on initData, called from onCreate, having created the
        // receiver.
        lockScreenBroadcastReceiver.unregister();
        NetworkHelper.release();
    }

    /**
     * translationY targets for animLayoutChild, set in the first pre-draw pass in initView.
     */
    private int mAnimShowY;
    private int mAnimHideY;

    private void showAnim() {
        // isShow blocks a second start while the overlay is up; hideAnim clears it when its
        // animation ends.
        if (isShow)
            return;
        isShow = true;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translation = ObjectAnimator.ofFloat(animLayoutChild, "translationY",
                mAnimShowY);

        // Background alpha rises from 0 to 130 out of 255 over the same 1000 ms as the slide,
        // dimming the page behind.
        ValueAnimator transparent = ValueAnimator.ofInt(0, 130);
        transparent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int alpha = (Integer) animation.getAnimatedValue();

                animLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));

            }
        });

        set.playTogether(translation, transparent);
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The overlay becomes visible only once the animation starts.
                animLayout.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed: it passes "mine" to onStatisticserEventValue and returns true,
        // so default menu handling does not run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onStatisticserEventValue("mine");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {

        // The first press, or any press more than 1000 ms after the last hint, shows the hint and
        // restarts the window; a second press inside the window exits.
        if ((System.currentTimeMillis() - mExitTime) > (1000)) {
            ToastUtil.show("再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            // System.exit skips the normal activity lifecycle, so before exiting the switch-city
            // preference is reset, the cache manager is cleared and the analytics library is told
            // the process is ending.
            resetData();
            releaseRelease();
            MobclickAgent.onKillProcess(context);
            System.exit(0);
        }
    }

    private void releaseRelease() {
        ContextHelper helper = new ContextHelper(context);
        CoreManager.getInstance().getCacheManager().clear();
    }

    private void resetData() {
        PreferenceUtil.putBoolean("IS_SWITCH_CITY_DIALOG_SHOW", false);
    }

    /**
     * Uses a separate preferences file, "firstLaunch", with an int key. A missing or 0 value means
     * first launch; any other value means not.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("firstLaunch",
                Activity.MODE_PRIVATE);
        int isFirst = sharedpreferences.getInt("isFirst", 0);
        return isFirst == 0 ? true : false;
    }

    /**
     * Reverse of showAnim: the child slides to mAnimHideY while the dim fades from 130 to 0. Only
     * at the end is the overlay made invisible and isShow cleared.
     */
    private void hideAnim() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translation = ObjectAnimator.ofFloat(animLayoutChild, "translationY",
                mAnimHideY);

        ValueAnimator transparent = ValueAnimator.ofInt(130, 0);
        transparent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int alpha = (Integer) animation.getAnimatedValue();

                animLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));

            }
        });

        set.playTogether(translation, transparent);
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animLayout.setVisibility(View.INVISIBLE);
                isShow = false;
                // Both click handlers commit "isFirst" as false right after starting this 1000 ms
                // animation, so the value read back here is false.
                isFirst = preferences.getBoolean("isFirst", false);
                editor.commit();
            }
        });
        set.start();
    }

    @Override
    public void onClick(View v) {
        // Either image hides the overlay and records that it was seen; the content image also
        // opens a web page through TWebApplyActivity with mode 2.
        switch (v.getId()) {
            case R.id.img_dialog_content:
                hideAnim();
                TWebApplyActivity.start(context, 2,
                        "http://m.homedecor.example/yezhu/zxbj.php?fromapp=app&ptag=30022_1_1_1654");
                editor.putBoolean("isFirst", false);
                editor.commit();
                break;
            case R.id.img_dialog_close:
                hideAnim();
                editor.putBoolean("isFirst", false);
                editor.commit();
                break;
        }
    }

    private int mTabHeight;
    private SlideAnimator mAnimationCompat;

    /**
     * Each scroll delta is added to the current offset and bounded by AppUtils.clamp to 0 through
     * mTabHeight, where 0 means fully shown. For a 150-pixel tab at offset 100, a delta of 80
     * gives 180, which is clamped to 150.
     */
    private void translationTab(int transY) {
        float y = ll_main_tab.getTranslationY();
        y += transY;
        float ty = AppUtils.clamp(y, 0, mTabHeight);
        mAnimationCompat.stop();
        ll_main_tab.setTranslationY(ty);
    }

    /**
     * With a 150-pixel tab, an offset of 90 is past the 75 midpoint; when not loading, this calls
     * slide(false) and reports the bar as displaced. An offset of 40, or any nonzero offset while
     * loading, calls resetPosition and reports false. An offset of 0 changes nothing and also
     * reports false to the picture page's top bar.
     */
    private void setTabStatue(boolean isLoading) {
        boolean isDisplay = ll_main_tab.getTranslationY() != 0;
        if (ll_main_tab.getTranslationY() != 0) {
            if (!isLoading && ll_main_tab.getTranslationY() > mTabHeight / 2.0F) {
                mAnimationCompat.slide(false);
            } else {
                mAnimationCompat.resetPosition();
                isDisplay = false;
            }
        }
        tPicFragment.updateTopBar(isLoading, isDisplay);
    }

    private void measureTabHeight() {
        // Records the tab bar's measured height once, on its first pre-draw pass, then removes the
        // listener.
        ll_main_tab.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ll_main_tab.getViewTreeObserver().removeOnPreDrawListener(this);
                mTabHeight = ll_main_tab.getMeasuredHeight();
                return false;
            }
        });
    }

    /**
     * Bridges picture-page events to the tab bar: scroll deltas move it and loading changes settle
     * it.
     */
    private class TabSlideListener implements PicMainFragment.PicScrollListener {
        @Override
        public void onScrolled(int upDownDirection) {
            translationTab(upDownDirection);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            setTabStatue(isLoading);
        }
    }

    /**
     * Titles and icons are indexed by page position, and getCount uses the title count. titles,
     * icons, initialized and the fragments list must therefore all have three entries in the same
     * order.
     */
    class MainPagerAdapter extends FragmentPagerAdapter implements TTabBar.TabBarCallback {
        String[] titles = new String[]{
                "首页",
                "发现",
                "我的"
        };
        int[] icons = new int[]{
                R.drawable.main_tab_home, R.drawable.main_tab_pics, R.drawable.main_tab_my,
        };

        boolean[] initialized = new boolean[]{false, false, false};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt page for position i; the cast works because each list entry is
            // a support Fragment.
            return (Fragment) fragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getTabIcon(int tabIndex) {
            return icons[tabIndex];
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Each page's execute runs once, the first time that page becomes the primary item, so
            // pages the user never opens do no work. The flags belong to this adapter and start
            // false for each new adapter.
            if (!initialized[position]) {
                ((ActionActivity) object).execute();
                initialized[position] = true;
            }
        }
    }
}
