/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching intent, opening at
 * the requested position. onCreate binds the views first and then fills them, because initData
 * uses the pager and page marker that initView looks up. The page marker is attached to the same
 * pager that shows the pictures.
 */
package com.lorvelia.steward.ui.locale;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvelia.api.entity.locale.TPic;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.PicPagerAdapter;
import com.lorvelia.steward.custom.PageMark;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class LocaleBigPicActivity extends BaseActivity {

    public ViewPager viewPager;

    public RelativeLayout picContentView;

    public ImageView imgAnim;

    public PicPagerAdapter<TPic> picAdapter;

    public List<TPic> pics;

    int index;

    public PageMark pageMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localedetailbigpic);
        // Must run before initData, which dereferences viewPager and pageMark.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // A missing "index" extra opens the first picture.
        index = getIntent().getIntExtra("index", 0);
        Log.e("debug>>>>", "TLocaleBigPicActivity-----index------" + index);
        pics = (List<TPic>) getIntent().getSerializableExtra("pics");
        picAdapter = new PicPagerAdapter<TPic>(this, pics);
        viewPager.setAdapter(picAdapter);
        // The pager is positioned only after its adapter is set, because the item count comes from
        // the adapter.
        viewPager.setCurrentItem(index);
        pageMark.setViewPager(viewPager);
        pageMark.invalidate();
        pageMark.setMarkMargin(DisplayUtil.dpToPx(10, getResources()));
        // All three callbacks are empty, so page changes do no extra work here.
        pageMark.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.certificate_viewpager);
        picContentView = (RelativeLayout) findViewById(R.id.container);
        imgAnim = (ImageView) findViewById(R.id.img_anim);
        imgAnim.setVisibility(View.GONE);
        pageMark = (PageMark) findViewById(R.id.page_mark);
    }
}
