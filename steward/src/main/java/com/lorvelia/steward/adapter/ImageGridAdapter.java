/*
 * Shows a grid of image paths in cells with height ratio 1 and, when showAddButton is set, one
 * extra trailing cell that acts as an add button. Taps on that cell go to the caller's
 * addClickListener, unless maxCount images are already present, in which case a toast shows the
 * limit. Item cells load their path through the supplied ImageLoader and are made unclickable.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.steward.util.ToastUtil;

import java.util.List;

public class ImageGridAdapter extends BaseHolderAdapter<ImageGridAdapter.GridHolder, String> {

    private ImageLoader imageLoader;
    private int maxCount = 3;
    private boolean showAddButton = true;
    private View.OnClickListener addButtonClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With the add cell counted, getCount() - 1 is the number of images. At maxCount 3
            // with three images the count is 4, and 4 - 1 = 3 >= 3, so the toast shows. With two
            // images, 2 < 3, so the click is forwarded.
            if (getCount() - 1 >= maxCount) {
                ToastUtil.show(String.format("最多添加%d张图片", maxCount));
            } else if (addClickListener != null) {
                addClickListener.onClick(view);
            }
        }
    };


    public ImageGridAdapter(Context context, List<String> items, ImageLoader imageLoader) {
        super(context, items);
        this.imageLoader = imageLoader;
    }

    @Override
    public GridHolder initHolder(View view, String s, int i) {
        GridHolder holder = new GridHolder();
        holder.image = (ImageView) view;
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        return createImageView();
    }

    // the last cell is the "add" button when it is shown
    @Override
    public int getCount() {
        return showAddButton ? super.getCount() + 1 : super.getCount();
    }

    public boolean isAddPosition(int position) {
        // This always compares against the last index, so when the add cell is hidden the last
        // real image matches too. That is why bindView also checks showAddButton.
        return getCount() - 1 == position;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    @Override
    public void bindView(GridHolder holder, String s, int i) {

        if (isAddPosition(i) && showAddButton) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(holder.image, "drawable://2130838067");
            holder.image.setOnClickListener(addButtonClickHandler);
        } else {
            holder.image.setImageDrawable(new ColorDrawable(0xffeeeeee));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(holder.image, s);
            // setOnClickListener marks a view clickable even when it is given null, so
            // clickability is turned off explicitly afterwards.
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
        }
    }


    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    private ImageView createImageView() {
        TDynamicHeightImageView imageView = new TDynamicHeightImageView(getContext());
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -2);
        imageView.setHeightRatio(1);
        imageView.setLayoutParams(params);
        return imageView;
    }

    static class GridHolder {
        ImageView image;
    }

    private View.OnClickListener addClickListener;

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }
}
