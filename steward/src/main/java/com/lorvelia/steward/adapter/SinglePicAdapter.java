/*
 * Lists TSinglePic entries with a picture, a title and a like count. All pictures load through one
 * image loader taken from CoreManager when the adapter is built.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.picture.TSinglePic;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class SinglePicAdapter extends BaseHolderAdapter<SinglePicAdapter.SinglePicHolder, TSinglePic> {

    /**
     * Fetched once in the constructor with the adapter's context and used for every row.
     */
    private ImageLoader imageLoader;

    public SinglePicAdapter(Context context, List<TSinglePic> items) {
        super(context, items);
        imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    @Override
    public SinglePicHolder initHolder(View view, TSinglePic tSinglePic, int i) {
        SinglePicHolder holder = new SinglePicHolder();
        holder.image = (ImageView) view.findViewById(R.id.img_single_pic);
        holder.collect = (TextView) view.findViewById(R.id.img_single_pic_collect);
        holder.title = (TextView) view.findViewById(R.id.txt_single_pic_title);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.pic_single_list_item, null);
        return view;
    }

    @Override
    public void bindView(SinglePicHolder holder, TSinglePic tSinglePic, int i) {
        // The foreground is set to a fully transparent drawable, so the loading background set
        // next shows through while the picture is absent.
        holder.image.setImageDrawable(new ColorDrawable(0));
        holder.image.setBackgroundResource(R.drawable.ico_jiazai);
        // The tag records the position as text: position 4 gives "pic4".
        holder.image.setTag("pic" + i);
        holder.title.setText(tSinglePic.getTitle());
        holder.collect.setText(tSinglePic.getLikenum());
        imageLoader.displayImage(holder.image, tSinglePic.getFilename());
    }

    static class SinglePicHolder {
        ImageView image;
        TextView title;
        TextView collect;
    }
}
