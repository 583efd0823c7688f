/*
 * Hosts two pages of renovation diaries in a swipeable pager, each page a ZxrjFragment, with a
 * sliding cursor under the two tab labels. A radio pair switches both pages between all diaries
 * and the current user's own. The pager creates page fragments lazily and they are also cached in
 * fields, so changerijiType can push a mode change to whichever pages exist. Own-diary mode and
 * the write button need a stored user id; without one the login screen is started for a result,
 * and onActivityResult resumes the action once an id is present. The image fetcher created here
 * follows the activity's lifecycle.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ZxrjActivity extends FragmentActivity implements View.OnClickListener {
    public enum Type {
        ALL, JH
    }

    private LinearLayout layout1;
    private LinearLayout layout2;

    private ViewPager viewPager;
    private ImageView iv_cursor;

    /**
     * Maps a page index to the cursor's horizontal offset in multiples of its own width: page 0
     * sits at 0 and page 1 one width to the right.
     */
    private HashMap<Integer, Float> indexMap = null;
    /**
     * Holds the page selected before the current one. translate starts the cursor from here, so
     * this value must be updated only after translate runs.
     */
    private int lastIndex = 0;
    private float startChildX = 0;
    private float toX = 0;
    private int digest_all = 0;
    private int digest_jh = 1;
    private int p_all = 0;
    private int p_jh = 0;

    private View layout_load_all, layout_load_jh;
    /**
     * 从哪里进入此页面
     */
    private int select_type;
    public int selectType;
    private static final int type_rz = 0;
    private ImageView btn_left;
    private TextView btn_right;
    private TextView tv_my_rizi;
    private String uid;
    /**
     * Request code for the login started by the write button; on return, a stored user id opens
     * the diary writer.
     */
    private static final int XIERIJI = 22;
    private static final int WODERIJI = 23;
    // 图片异步请求线程池
    public ImageFetcher mImageFetcher;

    public ZxrjFragment zxrijiFragment, jhrjFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxrzmainactivity);

        ToolUtil toolUtil = new ToolUtil();
        // The fetcher's background work is paused and flushed in onPause and its cache closed in
        // onDestroy.
        mImageFetcher = ToolUtil.getImageFetcher(this);

        init();
        // Records an analytics event for entering this screen.
        MobclickAgent.onEvent(this, "rz_in");
        selectType = digest_all;

    }

    private void init() {
        layout_load_all = getLayoutInflater().inflate(R.layout.dialog, null);
        layout_load_jh = getLayoutInflater().inflate(R.layout.dialog, null);

        RelativeLayout view1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.zxrz_listview_all, null);

        RelativeLayout view2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.zxrz_listview_jh, null);

        layout1 = (LinearLayout) view1.findViewById(R.id.layout1_all);
        layout2 = (LinearLayout) view2.findViewById(R.id.layout2_jh);

        // Caller-supplied mode: 1 hides the write button and clears the user id, 2 loads the
        // stored user id, and the default 0 changes neither. The radio handler later overwrites it
        // with 1 or 2.
        select_type = getIntent().getIntExtra("type", type_rz);

        btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);

        final RadioButton myrijradio = (RadioButton) findViewById(R.id.myriji);
        final RadioButton wyrijradio = (RadioButton) findViewById(R.id.wanyourizhi);
        // Checked before the listener is attached, so this initial state does not fire a mode
        // change.
        wyrijradio.setChecked(true);

        RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.myriji) {
                    btn_right.setVisibility(View.VISIBLE);
                    // An empty user id means nobody is logged in, so the mode switch waits for the
                    // login result under request code 102.
                    uid = To8toApplication.getInstance().getUid();
                    select_type = 2;
                    if ("".equals(uid)) {
                        Intent intent_zxrz = new Intent();
                        intent_zxrz.setClass(ZxrjActivity.this, To8toLoginActivity.class);
                        startActivityForResult(intent_zxrz, 102);
                    } else {
                        changerijiType(true);
                    }
                    myrijradio.setTextColor(getResources().getColor(R.color.mainstyleclor));
                    wyrijradio.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    wyrijradio.setTextColor(getResources().getColor(R.color.mainstyleclor));
                    myrijradio.setTextColor(getResources().getColor(android.R.color.white));
                    btn_right.setVisibility(View.INVISIBLE);
                    select_type = 1;
                    // Clearing the id and passing false returns both pages to the all-diaries
                    // mode.
                    uid = "";
                    changerijiType(false);
                }

            }
        });

        viewPager = (ViewPager) findViewById(R.id.rz_viewPager);
        viewPager.setAdapter(new MypageAdapter(getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // translate reads lastIndex as the starting offset, so lastIndex must change only
                // after the animation is set up.
                translate(position);
                lastIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 判断是否是我的日记过来的
        if (select_type == 1) {
            btn_right.setVisibility(View.INVISIBLE);
            uid = "";
        } else if (select_type == 2) {
            uid = To8toApplication.getInstance().getUid();
        }

        indexMap = new HashMap<Integer, Float>();
        indexMap.put(0, 0f);
        indexMap.put(1, 1f);
        iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
        findViewById(R.id.rizhiall).setOnClickListener(this);
        findViewById(R.id.rizhijinghua).setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rizhiall:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rizhijinghua:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // The writer opens directly only for a logged-in user. Otherwise login runs first,
                // and onActivityResult opens the writer if an id was then stored.
                if ("".equals(To8toApplication.getInstance().getUid())) {
                    Intent intent_zxrz = new Intent();
                    intent_zxrz.setClass(ZxrjActivity.this, To8toLoginActivity.class);
                    startActivityForResult(intent_zxrz, XIERIJI);
                } else {
                    ScreenSwitch.switchActivity(ZxrjActivity.this, XierizhiActivity.class, null);
                }

                break;
            default:
                break;

        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case 0:

                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Serves exactly two pages; their fragments are built with the same first and third arguments
     * and differ only in the second, "0" for page 0 and "1" for page 1.
     */
    class MypageAdapter extends FragmentStatePagerAdapter {

        public MypageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment when present, so the field and the pager's page stay the
            // same object and changerijiType reaches the page shown.
            Fragment fragment = null;
            if (position == 0) {
                if (zxrijiFragment == null) {
                    zxrijiFragment = new ZxrjFragment("0", "0", false);
                }
                fragment = zxrijiFragment;
            } else {
                if (jhrjFragment == null) {
                    jhrjFragment = new ZxrjFragment("0", "1", false);
                }
                fragment = jhrjFragment;
            }

            return fragment;
        }

        /** Restored pages skip getItem, so the fields are set here as well. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZxrjFragment fragment = (ZxrjFragment) super.instantiateItem(container, position);
            if (position == 0) {
                zxrijiFragment = fragment;
            } else {
                jhrjFragment = fragment;
            }
            return fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 is tested before any request code, so a result of 100 is handled in this
        // branch whatever request started it.
        if (resultCode == 100) {
            if (requestCode == 0) {
                uid = To8toApplication.getInstance().getUid();
            } else if (requestCode == 1) {
                uid = "";
            }
        } else if (requestCode == XIERIJI) {
            // The writer opens only when login stored a user id; cancelling login leaves the user
            // on this screen.
            if (!"".equals(To8toApplication.getInstance().getUid())) {
                ScreenSwitch.switchActivity(ZxrjActivity.this, XierizhiActivity.class, null);
            }
        } else if (requestCode == 2) {
            // RiziAdapter asks for this login from the activity; the page's fragment opens the reply.
            ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 102) {
            // After the login started by the own-diary radio, the pages switch only if a user id
            // is now stored; otherwise they keep their current mode.
            uid = To8toApplication.getInstance().getUid();
            if (!"".equals(uid)) {
                changerijiType(true);
            }
        }
    }

    /**
     * Slides the cursor over 200 ms from the offset of lastIndex to that of index, measured in the
     * cursor's own width. For example, moving from page 0 to page 1 animates from 0 to 1 width.
     */
    public void translate(int index) {
        toX = indexMap.get(index);
        startChildX = indexMap.get(lastIndex);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startChildX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

        animation.setDuration(200);
        // A view animation does not move the view itself, so keeping the end state is what leaves
        // the cursor under the selected tab.
        animation.setFillAfter(true);
        iv_cursor.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (lastIndex) {
                    case 0:
                        break;
                    case 1:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session timing starts here and ends in onPause, so each visible period is
        // counted.
        MobclickAgent.onResume(this);
        // Lets the fetcher run its work while the screen is visible; onPause sets the flag back so
        // pending loads stop early, then writes the cache out.
        mImageFetcher.setExitTasksEarly(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the cache here pairs with the flush done in each onPause.
        mImageFetcher.closeCache();
    }

    /**
     * Last mode passed to changerijiType: true for the user's own diaries, false for all diaries.
     */
    private boolean ismyriji;

    /**
     * Pushes the mode to each page fragment that exists. A page the pager has not created yet is
     * skipped by this call.
     */
    public void changerijiType(boolean isfrom) {
        ismyriji = isfrom;
        if (zxrijiFragment != null) {
            zxrijiFragment.changetype(ismyriji);
        }
        if (jhrjFragment != null) {
            jhrjFragment.changetype(ismyriji);
        }
    }

}
