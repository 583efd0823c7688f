/*
 * Shows a grid of saved pictures that is refilled from ShouCangUtile each time the activity
 * resumes, and a tap opens ZxlcMpDetActivity with the whole list and the tapped position. onCreate
 * builds one ImageFetcher and shares it with the adapter. The lifecycle methods pause, stop, flush
 * and close the fetcher's cache in step with the activity, and scrolling pauses its work during a
 * fling. The adapter holds the same list object as the activity, so refilling pics in onResume and
 * calling notifyDataSetChanged redraws the grid.
 */
package com.lorvelia.assistant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.bean.ZdPic;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZxlcMpActivity extends FragmentActivity {
    private String IMAGE_CACHE_DIR = Utils.dirname;
    MyAdapter mAdapter;
    private ImageFetcher mImageFetcher;
    private List<ZdPic> pics;
    private int index;
    ImageView collectimg;
    private GridView gridview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.zxlcmpactivity);
        ((TextView) this.findViewById(R.id.title_tv)).setText("名片夹");
        ImageCache.ImageCacheParams cacheParams =
                new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.125f); // Set memory cache to 12.5% of app memory

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The target decode size is half the longer screen side. For example, a 1080 by 1920
        // display gives 1920 / 2 = 960 pixels, and that value is passed to the fetcher below.
        int longest = (height > width ? height : width) / 2;

        mImageFetcher = new ImageFetcher(this, longest);
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        mImageFetcher.setImageFadeIn(false);
        // The list starts empty and is only filled in onResume, which runs after onCreate.
        pics=new ArrayList<ZdPic>();

         gridview = (GridView) this.findViewById(R.id.gridview);
        // The adapter keeps a reference to this same list rather than a copy, which is what lets
        // onResume update the grid in place.
        mAdapter = new MyAdapter(this,pics,mImageFetcher); //更改对应的adapter 既可修改样式
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                // The cast holds because pics is always the ArrayList created in onCreate. The
                // detail screen reads the list back under the key "data" and the position under
                // "index".
                bundle.putSerializable("data", (Serializable) pics);
                ScreenSwitch.switchActivity(ZxlcMpActivity.this, ZxlcMpDetActivity.class, bundle);
            }
        });
        gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is paused only while the grid flings and resumes for touch scrolling and
                // idle, so a fast scroll does not queue loads for cells that have already scrolled
                // away.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    mImageFetcher.setPauseWork(true);
                } else {
                    mImageFetcher.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mImageFetcher.setPauseWork(false);
        this.findViewById(R.id.btn_left).setVisibility(View.GONE);
        this.findViewById(R.id.btn_right).setVisibility(View.GONE);

    }
    @Override
    protected void onResume() {
        // The list is fetched again on every resume, so items saved while another screen was on
        // top appear on return.
        List<ZdPic> array= (List<ZdPic>) ShouCangUtile.getshoucang(9,ZxlcMpActivity.this,null,null);

        // A null or empty result leaves the current contents of pics in place.
        if (array != null && array.size() > 0) {
            pics.clear();
            pics.addAll(array);
        }
            mImageFetcher.setPauseWork(false);
            // The early-exit flag set in onPause is cleared before notifyDataSetChanged, so the
            // loads started by the redraw can run to completion.
            mImageFetcher.setExitTasksEarly(false);
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mImageFetcher.setPauseWork(false);
        // While the screen is hidden, pending loads are told to stop early and the disk cache is
        // written out. onResume clears the flag again.
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is closed only here, after the flush done in the last onPause.
        mImageFetcher.closeCache();
    }






    /**
     * Binds each ZdPic to a cell inflated from zxlcmxmpitem, and reuses the recycled view when the
     * grid passes one in.
     */
    public class MyAdapter extends BaseAdapter {
        List<ZdPic> pics;
        private LayoutInflater layoutInflater;
        private ImageFetcher imageFetcher;

        public MyAdapter(Context fm, List<ZdPic> pics,
                         ImageFetcher imageFetcher) {
            layoutInflater = LayoutInflater.from(fm);
            this.pics = pics;
            this.imageFetcher = imageFetcher;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated. A recycled cell is reused as it is, and only
            // its image view is updated below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        R.layout.zxlcmxmpitem, null);
            }
            ImageView imgs = (ImageView) convertView.findViewById(R.id.img);
            // Unsent pictures are read from their local path; sent ones from the disk cache or the network
            if(pics.get(position).hassent.equals("0")){
                Bitmap drawable=BitmapFactory.decodeFile(pics.get(position).getUrl());
                imgs.setImageBitmap(drawable);
            }else{

            // For a sent picture, the file name is the disk-cache key hashed from its URL. A hit
            // is decoded straight from the cache directory, and only a miss goes through the
            // fetcher, which loads into the view asynchronously.
            File savedir = new File(Utils.getDiskCacheDir(ZxlcMpActivity.this) + "/" + ImageCache.hashKeyForDisk(pics.get(position).getUrl()));
            Log.i("osme",savedir.getPath()+"");
                if (savedir.exists()) {
                   Bitmap d=BitmapFactory.decodeFile(savedir.getPath());
                    imgs.setImageBitmap(d);
                } else {
                    imageFetcher.loadImage(pics.get(position).getUrl(), imgs);
                }
            }
            return convertView;
        }
    }

}
