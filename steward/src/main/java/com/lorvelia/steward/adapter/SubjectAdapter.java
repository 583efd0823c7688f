/*
 * Lists TSubject entries as an image with height ratio 0.5 above a title and content text. Images
 * load through a loader fetched once from CoreManager in the constructor.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class SubjectAdapter extends BaseHolderAdapter<SubjectAdapter.SubjectHolder, TSubject> {

    private ImageLoader imageLoader;

    public SubjectAdapter(Context context, List<TSubject> items) {
        super(context, items);
        imageLoader = CoreManager.getInstance().getImageLoader(context);
    }

    @Override
    public SubjectHolder initHolder(View view, TSubject tSubject, int position) {
        SubjectHolder holder = new SubjectHolder();
        holder.image = (TDynamicHeightImageView) view.findViewById(R.id.img_subject);
        holder.content = (TextView) view.findViewById(R.id.txt_content);
        holder.title = (TextView) view.findViewById(R.id.txt_title);
        // Set once per holder, so every row shares this ratio and the center crop.
        holder.image.setHeightRatio(0.5);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.new_subject_item, null);
        return view;
    }

    @Override
    public void bindView(SubjectHolder holder, TSubject tSubject, int i) {
        // The old bitmap is cleared first, so the loading background set next shows through until
        // displayImage supplies a picture.
        holder.image.setImageBitmap(null);
        holder.image.setBackgroundResource(R.drawable.ico_jiazai);
        imageLoader.displayImage(holder.image, tSubject.getFilename());
        holder.title.setText(tSubject.getTitle());
        holder.content.setText(tSubject.getContent());
    }

    static class SubjectHolder {
        TDynamicHeightImageView image;
        TextView title;
        TextView content;
    }
}
