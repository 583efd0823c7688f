/*
 * Shows each TSubject as a picture with a title below it. The picture's size comes from a width
 * the caller supplies in sizeMap under the key "w". The image loader is passed in by the caller.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.steward.core.ImageLoader;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.wireless.to8to.R;

import java.util.List;
import java.util.Map;

public class CaseAdapter extends BaseHolderAdapter<CaseAdapter.CaseHolder, TSubject> {

    private ImageLoader imageLoader;
    /**
     * Must hold an entry for "w". bindView unboxes it to int, so a missing key throws a
     * NullPointerException.
     */
    private Map<String, Integer> sizeMap;

    public CaseAdapter(Context context, List<TSubject> items, ImageLoader imageLoader, Map<String, Integer> sizeMap) {
        super(context, items);
        this.imageLoader = imageLoader;
        this.sizeMap = sizeMap;
    }

    @Override
    public CaseHolder initHolder(View view, TSubject tSubject, int i) {
        CaseHolder holder = new CaseHolder();
        holder.image = (TDynamicHeightImageView) view.findViewById(R.id.img_case_bg);
        holder.title = (TextView) view.findViewById(R.id.txt_case_title);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.subject_collect_list_item, null);
        return view;
    }

    @Override
    public void bindView(CaseHolder holder, TSubject tSubject, int i) {
        int width = sizeMap.get("w");
        // The height keeps a 334:195 proportion using integer division: width 334 gives 195, and
        // width 500 gives 97500 / 334 = 291.
        holder.image.setLayoutParams(new FrameLayout.LayoutParams(width, width * 195 / 334));
        holder.image.setImageResource(R.drawable.default_bg_eeeeee);
        imageLoader.displayImage(holder.image, tSubject.getFilename());
        holder.title.setText(tSubject.getTitle());
    }


    static class CaseHolder {
        TDynamicHeightImageView image;
        TextView title;
    }
}
