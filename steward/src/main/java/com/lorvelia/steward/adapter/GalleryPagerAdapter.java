/*
 * Shows full-size pictures one per page, each with a zoomable picture view, a circular progress
 * bar and a view that shows either a small cached preview or the failure image. Each URL has at
 * most one PicLoadCallback in loadingTasks while it loads, so a page built again for a URL that is
 * still loading points the same callback at the new page's views. The callback leaves the map when
 * loading completes, fails, is cancelled or reports full progress. URLs whose load failed are kept
 * in loadedUrls so that tapping their page tries again, and a success removes them.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.polites.android.GestureImageView;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.ImageLoadListener;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.custom.HoloCircularProgressBar;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPagerAdapter<T> extends PagerAdapter {

    /**
     * Each item's string form is its picture URL.
     */
    private List<T> items;

    protected Context context;
    private OnPicClickListener onPicClickListener;

    private ImageLoader imageLoader;

    /**
     * Holds the progress bar of the most recently built page; each callback keeps its own
     * reference.
     */
    private HoloCircularProgressBar progressBar;
    /**
     * Maps a URL to the callback currently loading it.
     */
    private HashMap<String, PicLoadCallback> loadingTasks;

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPicClickListener != null) {
                onPicClickListener.onPicClick();
            }
        }
    };

    public GalleryPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        imageLoader = CoreManager.getInstance().getImageLoader(context);
        loadingTasks = new HashMap<>();
        loadedUrls = new ArrayList<>();
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        onPicClickListener = listener;
    }

    public String getUrlAt(int position){
        return items.get(position).toString();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        View contentView = LayoutInflater.from(context).inflate(R.layout.pic_fragment, null);

        final GestureImageView picView = (GestureImageView) contentView.findViewById(R.id.pic);
        // The tag is "GestureImageView" followed by the position, for example "GestureImageView3"
        // for page 3.
        picView.setTag("GestureImageView"+position);

        ImageView failImageView = (ImageView) contentView.findViewById(R.id.img_fail);
        progressBar = (HoloCircularProgressBar) contentView.findViewById(R.id.pic_pgb);

        // Reusing the callback keeps its progress timing when the same URL is shown again before
        // it finishes.
        PicLoadCallback callback = loadingTasks.get(getUrlAt(position));
        if(callback == null){
            callback = new PicLoadCallback();
            loadingTasks.put(getUrlAt(position), callback);
        }
        // The callback's views are set again every time so its updates land on the page that is
        // now shown.
        callback.setProgressBar(progressBar);
        callback.setImageView(failImageView);
        imageLoader.displayImage(picView, getUrlAt(position),
                callback);
        final PicLoadCallback cb = callback;
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPicClickListener != null) {
                    onPicClickListener.onPicClick();
                }
                // retry a picture whose loading failed
                if(loadedUrls != null && loadedUrls.contains(getUrlAt(position))) {
                    imageLoader.displayImage(picView, getUrlAt(position),
                            cb);
                }
            }
        });

        // The picture view has its own listener, which only notifies the OnPicClickListener and
        // does not retry.
        picView.setOnClickListener(viewClickListener);

        container.addView(contentView);

        return contentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public T getItemAt(int position) {
        // Returns null for a missing or empty list; other out-of-range positions still throw.
        return (items == null || items.size() == 0) ? null : items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }


    /**
     * URLs whose last load failed: added in onLoadingFailed, removed in onLoadingComplete, and
     * checked by the page tap to retry.
     */
    private List<String> loadedUrls;

    /**
     * Listens to one URL's full load, drives the page's progress bar and its preview or failure
     * view, and keeps loadingTasks and loadedUrls current.
     */
    private class PicLoadCallback implements ImageLoadListener {

        private HoloCircularProgressBar progressBar;
        /**
         * Time in milliseconds of the last progress bar update; 0 means no progress has come in
         * yet.
         */
        private long lastProgressTime = 0;
        private ImageView imageView;

        public PicLoadCallback(){

        }

        public void setProgressBar(HoloCircularProgressBar progressBar){
            this.progressBar = progressBar;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String url, View view) {

            // Starting a load hides the failure view and shows the progress bar.
            imageView.setVisibility(View.GONE);
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // If the full picture is already cached, no preview is loaded.
            File imageFile = imageLoader.getCacheFile(url);
            if(imageFile != null && imageFile.exists()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                // show the cached small version while the full picture loads
                String smallUrl = AppUtils.getResizedUrl(url, "284");
                smallUrl = smallUrl.replaceFirst("/case/", "/smallcase/");
                // The preview is used only when its file is already in the cache, so it never
                // starts a network load of its own.
                File smallImageFile = imageLoader.getCacheFile(smallUrl);
                if(smallImageFile != null && smallImageFile.exists()) {
                    imageLoader.displayImage(imageView, smallUrl, new ImageLoadListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingProgress(String imageUri, View view, int current, int total) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The preview shares the failure view and is shown fit to its bounds
                            // until the full picture completes and hides it.
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                }

            }
        }

        @Override
        public void onLoadingProgress(String imageUri, View view, int current, int total) {

            // The first progress call only records the time; later calls update the bar at most
            // once per 100 ms, so calls at 0, 50 and 150 ms move it only at 150 ms.
            if (lastProgressTime == 0) {
                lastProgressTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if (now - lastProgressTime > 100) {
                    progressBar.setProgress(current * 1.0f / total);
                    lastProgressTime = now;
                }
            }
            // Leaving the map at full progress means a page built after this point creates a fresh
            // callback.
            if (current == total) {
                loadingTasks.remove(imageUri);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Success hides both the bar and the preview or failure view, and takes the URL out of
            // the retry list.
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            if(loadedUrls != null && loadedUrls.contains(imageUri)) {
                loadedUrls.remove(imageUri);
            }
            loadingTasks.remove(imageUri);

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {
            progressBar.setVisibility(View.GONE);
            // Failure shows the failure view and records the URL, so a tap on the page retries it.
            imageView.setVisibility(View.VISIBLE);
            if(loadedUrls != null && !loadedUrls.contains(imageUri)) {
                loadedUrls.add(imageUri);
            }
            loadingTasks.remove(imageUri);

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

            // A cancelled load is dropped from the map without touching the views.
            loadingTasks.remove(imageUri);
        }

    }

    /**
     * Receives a tap on the picture or on its page.
     */
    public interface OnPicClickListener {
        void onPicClick();
    }
}
