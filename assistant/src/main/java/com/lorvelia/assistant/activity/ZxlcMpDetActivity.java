/*
 * Shows the pictures passed from ZxlcMpActivity one per page in a ViewPager, starting at the
 * tapped position. The list and index come from the intent extras. The list is copied into a local
 * list and handed to a FragmentStatePagerAdapter, which builds one ZxlcMpFragment per page, all
 * sharing a single ImageFetcher. The fetcher's cache is set up in onCreate the same way as in the
 * grid screen and closed in onDestroy.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.bean.ZdPic;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class ZxlcMpDetActivity extends FragmentActivity {
    private String IMAGE_CACHE_DIR = Utils.dirname;
    MyAdapter mAdapter;
    ViewPager mPager;
    ImageFetcher mImageFetcher;
    private List<ZdPic> pics;
    private int index;
    ImageView collectimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.zxlcmpdetactivity);

        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.125f); // Set memory cache to 12.5% of app memory

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int longest = (height > width ? height : width) / 2;

        mImageFetcher = new ImageFetcher(this, longest);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        mImageFetcher.setImageFadeIn(false);
        Intent intent=getIntent();
        collectimg = (ImageView) this.findViewById(R.id.collectimg);
        // Defaults to the first page when no index extra is present.
        index =intent.getIntExtra("index",0);
        pics=new ArrayList<ZdPic>();
        // Reads the list that the grid screen wrote under "data". A null or empty list leaves pics
        // empty, which gives a pager with no pages.
        List<ZdPic> array=(List<ZdPic>)intent.getExtras().getSerializable("data");
        if (array != null && array.size() > 0) {

            pics.addAll(array);
        }
        mPager = (ViewPager) this.findViewById(R.id.pager);
        mAdapter = new MyAdapter(this.getSupportFragmentManager(),pics,mImageFetcher); //更改对应的adapter 既可修改样式
        mPager = (ViewPager) this.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // This must follow setAdapter, because the pager has no pages to select until an adapter
        // is set. For example, tapping the third cell passes 2, and the pager opens on the third
        // page.
        mPager.setCurrentItem(index);
        this.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ZxlcMpDetActivity.this.finish();
            }
        });
        this.findViewById(R.id.btn_right).setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageFetcher.closeCache();
    }


    /**
     * A FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the
     * others, so getItem may be called again for a position when the user swipes back to it.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        List<ZdPic> pics;
        private ImageFetcher imageFetcher;

        public MyAdapter(FragmentManager fm,List<ZdPic> pics,
                         ImageFetcher imageFetcher) {
            super(fm);
            this.pics = pics;
            this.imageFetcher = imageFetcher;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment for its position, and every page shares the
            // activity's fetcher and cache.
            return new ZxlcMpFragment(pics.get(position),imageFetcher);
        }
    }

}
