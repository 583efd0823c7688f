/*
 * Binds each TMultiPic to a list row showing its title, picture count, the first picture's view
 * and like counts, a cover image and up to three sub-images. initHolder looks up the row's views
 * once so bindView can fill them without further lookups. bindView first clears every image slot,
 * then fills the text, starts the image loads, and finally routes taps on five views to one
 * ClickListener with the row's position. The image loader is fetched once per adapter from
 * CoreManager for the given context and shared by every row.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 多图新ADAPTER
 */

public class MultiPicListAdapter extends BaseHolderAdapter<MultiPicListAdapter.MultiPicHolder, TMultiPic> {

    private com.lorvelia.steward.core.ImageLoader imageLoader;

    public MultiPicListAdapter(Context c, List<TMultiPic> dataset) {
        super(c, dataset);
        this.imageLoader = CoreManager.getInstance().getImageLoader(c);
    }

    @Override
    public MultiPicHolder initHolder(View v, TMultiPic tMultiPic, int position) {
        // A new holder is built for each inflated row and keeps direct references to its nine
        // views.
        MultiPicHolder holder = new MultiPicHolder();
        holder.cover = (ImageView) v.findViewById(R.id.img_multi_pic);
        holder.collectText = (TextView) v.findViewById(R.id.img_multi_pic_collect);
        holder.title = (TextView) v.findViewById(R.id.txt_multi_pic_title);
        holder.sizeText = (TextView) v.findViewById(R.id.txt_multi_pic_size);
        holder.viewNumText = (TextView) v.findViewById(R.id.txt_multi_pic_viewnum);
        holder.sub1 = (ImageView) v.findViewById(R.id.iv_sub01);
        holder.sub2 = (ImageView) v.findViewById(R.id.iv_sub02);
        holder.sub3 = (ImageView) v.findViewById(R.id.iv_sub03);
        holder.freeDesignLayout = (RelativeLayout) v.findViewById(R.id.rl_freedesign);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater li, ViewGroup parent, int position) {
        return li.inflate(R.layout.pic_multi_list_item, null);
    }

    @Override
    public void bindView(MultiPicHolder holder, TMultiPic tMultiPic, int position) {
        // Every image is reset to a transparent drawable over the loading background, so a
        // recycled row never shows the previous item's pictures.
        holder.cover.setImageDrawable(new ColorDrawable(0));
        holder.cover.setBackgroundResource(R.drawable.ico_jiazai);
        holder.sub1.setImageDrawable(new ColorDrawable(0));
        holder.sub1.setBackgroundResource(R.drawable.ico_jiazai);
        holder.sub2.setImageDrawable(new ColorDrawable(0));
        holder.sub2.setBackgroundResource(R.drawable.ico_jiazai);
        holder.sub3.setImageDrawable(new ColorDrawable(0));
        holder.sub3.setBackgroundResource(R.drawable.ico_jiazai);


        holder.title.setText(tMultiPic.getTitle());
        // The count is the number of pictures in the info list, with a null list shown as 0. For
        // example, three pictures show "3".
        holder.sizeText.setText(String.valueOf(tMultiPic.getInfo() == null ? 0 : tMultiPic.getInfo().size()));
        if (tMultiPic.getInfo() != null && tMultiPic.getInfo().size() > 0) {
            // The view and like counts come from the first picture only.
            holder.viewNumText.setText(tMultiPic.getInfo().get(0).getViewsnum());
            holder.collectText.setText(tMultiPic.getInfo().get(0).getLikenum());
            // With fewer than four pictures, get(n) throws IndexOutOfBoundsException, which is
            // caught here. Slots after the last available picture keep the loading placeholder.
            try {
                // The cover loads first, so an item with a single picture still gets its cover
                // before get(1) throws.
                imageLoader.displayImage(holder.cover, tMultiPic.getInfo().get(0).getFilename());
                imageLoader.displayImage(holder.sub1, tMultiPic.getInfo().get(1).getFilename());
                imageLoader.displayImage(holder.sub2, tMultiPic.getInfo().get(2).getFilename());
                imageLoader.displayImage(holder.sub3, tMultiPic.getInfo().get(3).getFilename());

            } catch (Exception e) {
                // The exception is only printed, so binding carries on to the click setup below.
                e.printStackTrace();
            }

        }
        // All five targets report the same row position. clickListener must be set before the
        // first click.
        bindClick(holder.sub1, position);
        bindClick(holder.cover, position);
        bindClick(holder.sub2, position);
        bindClick(holder.sub3, position);
        bindClick(holder.freeDesignLayout, position);
    }

    /**
     * Each call replaces the view's previous listener, so a recycled row reports its new position
     * rather than the one it was first bound with.
     */
    public void bindClick(final View target, final int position) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read when the tap happens, not when the row is bound, so a
                // listener set after binding still receives clicks from rows already shown.
                clickListener.onItemClick2(target, position);
            }
        });
    }

    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The view passed is the tapped target itself: the cover, one of the three sub-images, or the
     * free-design layout.
     */
    public interface ClickListener {
        void onItemClick2(View v, int position);
    }

    static class MultiPicHolder {
        ImageView cover;
        TextView title;
        TextView collectText;
        TextView sizeText;
        TextView viewNumText;
        ImageView sub1;
        ImageView sub2;
        ImageView sub3;
        RelativeLayout freeDesignLayout;

    }
}
