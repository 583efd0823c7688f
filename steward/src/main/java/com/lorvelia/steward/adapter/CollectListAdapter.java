/*
 * Shows one row per collect type with an icon, a title and a count in brackets. buildCollectItems
 * turns the server counts into these rows by looking up each type's icon and title in fixed
 * tables. The adapter then binds each row's three views from the built items.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.api.entity.collect.TCollectCount;
import com.lorvelia.steward.entity.TCollectItem;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends BaseHolderAdapter<CollectListAdapter.CollectViewHolder, TCollectItem> {

    public CollectListAdapter(Context context, List<TCollectItem> list){
        super(context, list);
    }

    /**
     * Keeps the order of collectCounts and makes one row per entry, so a repeated type gives two
     * rows.
     */
    public static List<TCollectItem> buildCollectItems(Context context, List<TCollectCount> collectCounts) {

        List<TCollectItem> items = new ArrayList<TCollectItem>();
        // The string array must hold at least seven titles, in the same order as iconIds.
        String [] titles = context.getResources().getStringArray(R.array.array_collect_titles);
        int [] iconIds = {
                R.drawable.icon_dantu,
                R.drawable.icon_taotu,
                R.drawable.icon_riji_c,
                R.drawable.icon_gongsi_c,
                R.drawable.icon_wenzhang,
                R.drawable.icon_zhuanti,
                R.drawable.icon_fangan};

        // maps collect type (1-based) to its index in the icon and title arrays
        int pos[] = {0, 1, 4, 2, 5, 3, 6};

        for(TCollectCount count : collectCounts){
            // For type 3, pos[2] is 4, so the row takes icon_wenzhang and the fifth title; a type
            // below 1 or above 7 throws ArrayIndexOutOfBoundsException.
            int oldPosition = pos[count.getType() - 1];
            TCollectItem item = new TCollectItem();
            item.setIconResId(iconIds[oldPosition]);
            item.setCollectTitle(titles[oldPosition]);
            item.setType(count.getType());
            item.setCollectCount(count.getCount());
            // Position records the table index, not the row's place in the returned list.
            item.setPosition(oldPosition);
            items.add(item);
        }

        return items;
    }

    @Override
    public CollectViewHolder initHolder(View convertView, TCollectItem item, int position) {
        CollectViewHolder holder = new CollectViewHolder();
        holder.titleView = (TextView) convertView.findViewById(R.id.txt_collect_title);
        holder.countView = (TextView) convertView.findViewById(R.id.txt_collect_count);
        holder.iconView = (ImageView) convertView.findViewById(R.id.img_collect_item_icon);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int position) {
        return inflater.inflate(R.layout.collect_list_item, null);
    }

    @Override
    public void bindView(CollectViewHolder holder, TCollectItem item, int position) {
        holder.iconView.setImageResource(item.getIconResId());
        holder.titleView.setText(item.getCollectTitle());
        // A count of 5 shows as "(5)".
        holder.countView.setText("(" + item.getCollectCount() + ")");
    }

    static class CollectViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView countView;
    }

}
