/*
 * Shows each TMultiPicItem as a titled cell whose picture is the first entry of the item's info
 * list. The picture loads through the loader CoreManager returns for the image's context.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.home.TMultiPicItem;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class MultiPicAdapter extends BaseHolderAdapter<MultiPicAdapter.MultiPicHolder,TMultiPicItem> {

    public MultiPicAdapter(Context context, List<TMultiPicItem> items) {
        super(context, items);
    }

    @Override
    public MultiPicHolder initHolder(View view, TMultiPicItem tMultiPicItem, int i) {
        MultiPicHolder holder = new MultiPicHolder();
        holder.image = (TDynamicHeightImageView) view.findViewById(R.id.img_pic);
        holder.title = (TextView) view.findViewById(R.id.txt_pic_title);
        // The ratio and center crop are set once per holder, so every cell shares them.
        holder.image.setHeightRatio(1);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.home_list_item_pic_item_view, null);
        return view;
    }

    @Override
    public void bindView(MultiPicHolder holder, TMultiPicItem tMultiPicItem, int i) {
        holder.title.setText(tMultiPicItem.getTitle());
        holder.image.setBackgroundResource(R.drawable.ico_jiazaixiao);
        // getInfo must return a non-empty list whose first element is a TSinglePic. An empty list
        // throws an IndexOutOfBoundsException, and any other element type throws a
        // ClassCastException.
        CoreManager.getInstance().getImageLoader(holder.image.getContext()).displayImage(holder.image, ((TSinglePic) tMultiPicItem.getInfo().get(0)).getFilename());
    }

    static class MultiPicHolder{
        private TDynamicHeightImageView image;
        private TextView title;
    }
}
