/*
 * Shows an album as sticky-header groups: each group row holds a grid of that group's pictures,
 * and its header shows the group's name. The constructor gives each picture a running position
 * across all groups, collects the pictures in that order in allPics, and works out a square cell
 * size from the screen width. Each row's grid uses an inner PicGridAdapter whose items are swapped
 * on rebind, and binding a cell records it in the two position maps. Tapping a cell refills
 * PicCache with allPics and opens the big-picture activity at that picture's position. Scroll idle
 * refreshes only when the activity's canNotify flag is set.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.locale.TLocalePic;
import com.lorvelia.api.entity.locale.TPic;
import com.lorvelia.steward.cache.PicCache;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.locale.LocaleDetailPresenter;
import com.lorvelia.steward.ui.locale.LocaleEventTracker;
import com.lorvelia.steward.ui.locale.TLocaleAlbumActivity;
import com.lorvelia.steward.ui.locale.TLocaleAlumBigPicActivity;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LocalePicAdapter extends BaseHolderAdapter<LocalePicAdapter.GridHolder, TLocalePic> implements AbsListView.OnScrollListener, StickyListHeadersAdapter {

    LayoutInflater inflater;
    com.lorvelia.steward.core.ImageLoader imageLoader;
    TLocaleAlbumActivity activity;
    private List<TLocalePic> locales;

    /**
     * Every picture of every group in display order. A picture's position set in the constructor
     * is its index here, which the click handler relies on.
     */
    public List<TPic> allPics;
    public List<GridView> grids;
    public List<ImageView> images;
    /**
     * Both maps are keyed by global picture position and filled as cells are bound, so they hold
     * only pictures that have been bound so far.
     */
    public Map<Integer, ImageView> imageByPosition;
    public Map<Integer, TPic> picByPosition;
    public List<PicGridAdapter> adapters;
    public int itemSize;

    public boolean isNew;

    public LocalePicAdapter(TLocaleAlbumActivity ctx, List<TLocalePic> dataset, com.lorvelia.steward.core.ImageLoader imageLoader, boolean isNew) {
        super(ctx, dataset);
        this.locales = dataset;
        inflater = LayoutInflater.from(ctx);
        this.imageLoader = imageLoader;
        this.activity = ctx;
        // Cell edge in pixels is the screen width minus 76dp, split into three columns. On a
        // 1080px-wide screen where dpToPx turns 76dp into 228px, each cell is (1080 - 228) / 3 =
        // 284px.
        itemSize = (((Integer) DisplayUtil.getScreenSize(ctx).get("w")).intValue() - DisplayUtil.dpToPx(76, ctx.getResources())) / 3;
        allPics = new ArrayList<>();
        // Positions run on across groups. With groups of 3 and 2 pictures, the second group's
        // pictures get positions 3 and 4, matching their indexes in allPics.
        int position = 0;
        for (TLocalePic tLocalePic : dataset) {
            for (TPic tPic : tLocalePic.getPicList()) {
                tPic.setPosition(position++);
            }
            allPics.addAll(tLocalePic.getPicList());
        }
        grids = new ArrayList<>();
        images = new ArrayList<>();
        imageByPosition = new LinkedHashMap<>();
        picByPosition = new LinkedHashMap<>();
        adapters = new ArrayList<>();
        this.isNew = isNew;
    }

    @Override
    public GridHolder initHolder(View view, TLocalePic tLocalePic, int position) {
        GridHolder holder = new GridHolder();
        holder.grid = (GridView) view.findViewById(R.id.item_grid);
        // Each row grid gets its own PicGridAdapter once, when the holder is created. bindView
        // only swaps that adapter's data when the row is reused.
        holder.grid.setAdapter(new PicGridAdapter(getContext(), tLocalePic.getPicList()));
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int position) {
        return this.inflater.inflate(R.layout.localepic_item2, null);
    }

    @Override
    public void bindView(GridHolder holder, TLocalePic tLocalePic, int position) {
        PicGridAdapter adapter = ((PicGridAdapter) holder.grid.getAdapter());
        adapter.setItems(tLocalePic.getPicList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the group's index in the list, so each group gets its own header.
        return locales.size() == 0 ? 0 : i;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // A header view passed in for reuse is kept, and only the group name text is reset on it.
        if (view == null) {
            view = inflater.inflate(R.layout.localepic_item_header, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.progressname);
        textView.setText(locales.get(i).getName());
        return view;
    }

    static class GridHolder {
        GridView grid;
    }

    static class ImageHolder {
        ImageView image;
    }

    /**
     * Declared as an inner class so each cell can use the outer adapter's itemSize, imageLoader,
     * allPics, position maps and activity.
     */
    class PicGridAdapter extends BaseHolderAdapter<ImageHolder, TPic> {

        private List<TPic> pics;

        public PicGridAdapter(Context c, List<TPic> dataset) {
            super(c, dataset);
            this.pics = dataset;
        }

        @Override
        public ImageHolder initHolder(View v, TPic tPic, int position) {
            ImageHolder holder = new ImageHolder();
            holder.image = (ImageView) v;
            return holder;
        }

        @Override
        public View inflateView(LayoutInflater li, ViewGroup parent, int position) {
            // Each cell is a plain square ImageView of itemSize, cropped to fill, with the line
            // colour as background while no image is shown.
            ImageView iv = new ImageView(getContext());
            iv.setBackgroundResource(R.color.main_line_color);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setClickable(true);
            // The URL tag is set once, when the view is created, from the item at that position.
            // bindView compares against it to decide whether to clear the bitmap.
            iv.setTag(R.id.tag_url, getDataAt(position).getUrl());
            return iv;
        }

        @Override
        public void bindView(final ImageHolder holder, final TPic tPic, final int position) {
            // Cells register under the global position, not the grid index, so cells from
            // different groups get different keys.
            imageByPosition.put(tPic.getPosition(), holder.image);
            picByPosition.put(tPic.getPosition(), tPic);
            // Network pictures load from their URL, and the bitmap is cleared first when the view
            // was created for a different URL. Local pictures load from their thumbnail path
            // through the overload that takes 0.
            if (getDataAt(position).isNetImg()) {
                if (!tPic.getUrl().equals(holder.image.getTag(R.id.tag_url))) {
                    holder.image.setImageBitmap(null);
                }
                imageLoader.displayImage(holder.image, getDataAt(position).getUrl());
            } else {
                imageLoader.displayImage(holder.image, getDataAt(position).getThumLocalePath(), 0);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v != null) {
                        MobclickAgent.onEvent(v.getContext(), "diary_see_images_big_pic");
                        new LocaleEventTracker(isNew, 0).trackEvent14();
                        CoreManager.getInstance().getEventStats().onEvent("diary_picalumbig_click",  activity);
                        Log.e("yin>>>>", "----"+"TLocalePicAdapter" + "--imgview---onClick----picList---:" + allPics.size() + "-----i-----" + position);
                        // The click is ignored when allPics is null or when the picture's global
                        // position is not below allPics.size().
                        int picIndex = tPic.getPosition();
                        if (allPics == null || picIndex >= allPics.size()) {
                            Log.e("yin>>>>", "----" + "TLocalePicAdapter" + "--imgview---onClick----picList---:" + allPics.size());
                            return;
                        }
                        // The clicked view and its picture go to LocaleDetailPresenter, which
                        // builds the location array and, further down, the animation extra for the
                        // big-picture activity.
                        int[] LocalePicLocations = LocaleDetailPresenter.computePicSize(v, allPics.get(picIndex));
                        Intent intent = new Intent(activity, TLocaleAlumBigPicActivity.class);
                        // PicCache.pics is static and shared. It is cleared and refilled with this
                        // album's pictures in order, so the index extra points at the clicked
                        // picture in it.
                        PicCache.pics.clear();
                        PicCache.pics.addAll(allPics);
                        intent.putExtra("index", getDataAt(position).getPosition());
                        intent.putExtra("locale", activity.tLocale);
                        intent.putExtra("locations", LocalePicLocations);
                        intent.putExtra("isnew", isNew);
                        intent.putExtra("converurl", activity.converImg + "");
                        intent.putExtra("anim", LocaleDetailPresenter.buildPicAnimInfo(v, getDataAt(position)));
                        activity.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrollIdle = true;
            // canNotify lets the activity hold back the idle refresh.
            if (activity.canNotify) {
                notifyDataSetChanged();
            }
        } else {
            scrollIdle = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private boolean scrollIdle = true;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
