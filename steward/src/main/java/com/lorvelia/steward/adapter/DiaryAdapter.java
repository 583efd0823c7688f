/*
 * Shows each TDiaryItem as a card with a cover image, the owner's photo, a title that carries the
 * entry count, and a description built by DiaryTextFormatter. Both images load through the loader
 * CoreManager returns for the cover image's context. The cover's height ratio is fixed once, when
 * the holder is created.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.home.TDiaryItem;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.custom.TDynamicHeightImageView;
import com.lorvelia.steward.ui.locale.DiaryTextFormatter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class DiaryAdapter extends BaseHolderAdapter<DiaryAdapter.DiaryHolder,TDiaryItem> {

    public DiaryAdapter(Context context, List<TDiaryItem> items) {
        super(context, items);
    }

    @Override
    public DiaryHolder initHolder(View view, TDiaryItem tDiaryItem, int i) {
        DiaryHolder holder = new DiaryHolder();
        holder.image = (TDynamicHeightImageView) view.findViewById(R.id.img_diary);
        holder.headImage = (ImageView) view.findViewById(R.id.img_head_view);
        holder.title = (TextView) view.findViewById(R.id.txt_diary_title);
        holder.description = (TextView) view.findViewById(R.id.txt_diary_desc);
        // The ratio is set per holder, not per item, so every cover uses the same proportion.
        holder.image.setHeightRatio(0.60000002384185791);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.home_list_item_diary_item_view, null);
        AbsListView.LayoutParams params= new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void bindView(DiaryHolder holder, TDiaryItem tDiaryItem, int i) {
        // The default icon and the loading background are set before the two loads start, so each
        // view has something to show while its loaded image is absent.
        holder.headImage.setImageResource(R.drawable.icon_rabbit);
        holder.image.setBackgroundResource(R.drawable.ico_jiazai);
        CoreManager.getInstance().getImageLoader(holder.image.getContext()).displayImage(holder.headImage, tDiaryItem.getOwnerPhoto());
        CoreManager.getInstance().getImageLoader(holder.image.getContext()).displayImage(holder.image, tDiaryItem.getCoverPhoto());
        // The count is appended in full-width parentheses: a name "Home" with 12 entries becomes
        // "Home（12篇）".
        holder.title.setText(tDiaryItem.getName()+String.format("（%d篇）",tDiaryItem.getDiaryNum()));
        holder.description.setText(DiaryTextFormatter.format(tDiaryItem));
    }

    static class DiaryHolder{
        TDynamicHeightImageView image;
        TextView title;
        TextView description;
        ImageView headImage;
    }
}
