/*
 * Shows one section's pictures as a grid of equal square ImageViews built in code. Each picture is
 * loaded at a reduced size through the shared ImageLoader, and tapping it opens the large picture
 * viewer. The cell size is computed once in the constructor and reused by inflateView. refresh
 * lets the owning section adapter put a new picture list into a recycled grid.
 */
package com.lorvelia.steward.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lorvelia.api.entity.brackgroud.TGridePic;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.ui.backpic.TPicBigActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class BackPicGridAdapter extends BaseHolderAdapter<BackPicGridAdapter.BackPicGridViewHolder, TGridePic> {

    /**
     * Side length in pixels of every square cell.
     */
    private int itemSize;
    private ImageLoader imageLoader;

    public BackPicGridAdapter(Activity mActivity, List<TGridePic> items,
                              ImageLoader imageLoader) {
        super(mActivity, items);
        // three square cells per row, minus 45dp of spacing
        this.itemSize = (((Integer) DisplayUtil.getScreenSize(mActivity).get("w") - DisplayUtil
                .dpToPx(45, mActivity.getResources())) / 3);
        this.imageLoader = imageLoader;
    }

    @Override
    public BackPicGridViewHolder initHolder(View convertView, final TGridePic item, int position) {

        BackPicGridViewHolder holder = new BackPicGridViewHolder();
        // The item view is the ImageView built in inflateView, so the holder only keeps a cast
        // reference to it.
        holder.imageView = (ImageView) convertView
                ;

        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int position) {
        ImageView imageView;
        imageView = new ImageView(getContext());
        AbsListView.LayoutParams imgViewLP = new AbsListView.LayoutParams(
                itemSize, itemSize);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imgViewLP);

        return imageView;
    }

    @Override
    public void bindView(BackPicGridViewHolder holder, final TGridePic item, final int position) {

        // The default picture is set first so a recycled cell never keeps showing the previous
        // item's image while the new one loads.
        holder.imageView.setImageDrawable(getContext().getResources()
                .getDrawable(R.drawable.bg_case_default));
        // The item's string form serves as the picture URL, requested at 240 by 240.
        String url = AppUtils.getResizedUrl(item.toString(), "240",
                "240");

        imageLoader.displayImage(holder.imageView, url);

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the item's position, which BackPicSectionAdapter.assignPictures numbers
                // across all sections rather than within this grid.
                TPicBigActivity.start(getContext(), item.getPosition(),
                        null);

            }
        });
    }

    public void refresh(List<TGridePic> items){
        // Replaces the list and tells the grid to redraw its cells.
        setItems(items);
        notifyDataSetChanged();
    }

    public class BackPicGridViewHolder {
        public ImageView imageView;
    }
}
