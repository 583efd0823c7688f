/*
 * Feeds a grid of picture sets in which each cell shows the set's title and, as its cover, the
 * set's first picture. getView sizes the cover by that picture's height-to-width ratio, puts a
 * grey rounded placeholder in it, and loads a resized copy from a rewritten URL. Each cell's
 * position is stored under R.id.pic_click, so one shared click listener and one shared long-click
 * listener can report which item was touched. Every item spans one column.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.picture.TMultiPic;
import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.roundedimage.RoundedColorDrawable;
import com.lorvelia.steward.custom.roundedimage.THalfRoundedImageView;
import com.lorvelia.steward.custom.sgv.GridViewBaseAdapter;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class MultiPicGridAdapter extends GridViewBaseAdapter {

    private List<TMultiPic> pics;
    private Context context;
    private com.lorvelia.steward.core.ImageLoader imageLoader;

    private AdapterView.OnItemLongClickListener itemLongClickListener;

    public MultiPicGridAdapter(Context context, List<TMultiPic> pics) {
        this.context = context;
        this.pics = pics;
        this.imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    /**
     * Shared by all cells; the position comes from the cell's pic_click tag. onItemClickListener
     * is called without a null check, so it has to be set before cells can be clicked.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(view, (Integer) view.getTag(R.id.pic_click));
        }
    };

    private View.OnLongClickListener itemLongClickWrapper = new View.OnLongClickListener(){
        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                // Maps the long click onto AdapterView's signature with no parent view and an id
                // of 0. Returning false when no listener is set leaves the long click unconsumed.
                return  itemLongClickListener.onItemLongClick(null, view, (Integer) view.getTag(R.id.pic_click), 0);
            }
            return false;
        }
    };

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
    public int getItemSpan(Object item, int pos) {

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiPicGridHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.pic_multi_item, null);
        }

        // the holder is rebuilt on every call
        if (holder == null) {
            holder = new MultiPicGridHolder();
            holder.cover = (THalfRoundedImageView) convertView.findViewById(R.id.pic);
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.title = (TextView) convertView.findViewById(R.id.txt_pic_title);
            convertView.setTag(holder);
        } else {
            holder = (MultiPicGridHolder) convertView.getTag();
        }

        TMultiPic mp = pics.get(position);
        holder.title.setText(mp.getTitle());

        holder.cover.setTag("pic" + position);
        // A set with no pictures only gets its title updated, and its cover view is left as the
        // reused view had it.
        if (mp.getInfo() != null && mp.getInfo().size() > 0 ) {
            TSinglePic sp = mp.getInfo().get(0);
            // The ratio is height over width in floating point, so a picture 600 wide and 400 high
            // gives 400 / 600, about 0.67.
            holder.cover.setHeightRatio((1.0 * sp.getHeight()) / sp.getWidth());
            holder.cover.setImageDrawable(new RoundedColorDrawable(0xFFE3E3E3, context.getResources().getDimensionPixelSize(R.dimen.pic_corner_radius)));
            // replaceFirst changes only the first "/case/" segment of the resized URL.
            String imgUrl = AppUtils.getResizedUrl(sp.getFilename(), "284").replaceFirst("/case/", "/smallcase/");
            imageLoader.displayImage(holder.cover, imgUrl);
        }

        // The position tag is reset on every call, so a recycled view reports the item it now
        // shows.
        convertView.setTag(R.id.pic_click, position);
        convertView.setOnClickListener(itemClickListener);
        convertView.setOnLongClickListener(itemLongClickWrapper);

        return convertView;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    static class MultiPicGridHolder {
        THalfRoundedImageView cover;
        TextView title;
    }
}
