/*
 * Supplies one home-list card that shows a grid of pictures, through the HomeCard methods the list
 * adapter calls. The adapter creates a view with createView, builds a holder around its GridView
 * with createHolder, and calls bindHolder for each display. Binding installs one shared
 * MultiPicAdapter and an item click listener, but only when the holder was last bound by a
 * different delegate. Tapping a picture opens a full-size viewer with that item, and tapping the
 * card title opens the picture section.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lorvelia.api.entity.home.TMultiPicItem;
import com.lorvelia.steward.adapter.MultiPicAdapter;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.pic.TBigMultiNetPicActivity;
import com.lorvelia.steward.ui.pic.TPicActivity;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PicGridDelegate implements HomeCard {

    private List<TMultiPicItem> items;
    private MultiPicAdapter adapter;

    /**
     * A null list becomes an empty one, so the grid adapter always receives a list.
     */
    public PicGridDelegate(List<? super TMultiPicItem> items) {
        this.items = (List<TMultiPicItem>) items;
        if (this.items == null) {
            this.items = new ArrayList<>(0);
        }
    }

    @Override
    public Object createHolder(Context context, View view, int position) {
        PicGridViewHolder holder = new PicGridViewHolder();
        holder.grid = (GridView) view.findViewById(R.id.grid_pic);
        return holder;
    }

    @Override
    public View createView(Context context, int type) {
        return View.inflate(context, R.layout.home_list_item_pic_view, null);
    }

    @Override
    public void bindHolder(BaseAdapter parent, Object h, int position) {
        PicGridViewHolder holder = (PicGridViewHolder) h;
        // boundTag records which delegate last bound the holder, by hashCode. A repeat bind by
        // this delegate does nothing, while a holder last bound by another card, with a different
        // hashCode, is rebound.
        if (holder.boundTag != hashCode()) {
            // Created lazily once and reused for every holder this card binds.
            if (adapter == null) {
                adapter = new MultiPicAdapter(holder.grid.getContext(), items);
            }
            holder.grid.setAdapter(adapter);
            holder.grid.setOnItemClickListener(itemClickListener);
            holder.boundTag = hashCode();
        }
    }

    @Override
    public int getType() {
        // 1 distinguishes this card type from the subject card's 0.
        return 1;
    }

    @Override
    public String getTitle() {
        return "灵感美图";
    }

    @Override
    public String getSubtitle() {
        return "激荡更耀眼的装修灵感";
    }

    @Override
    public void onTitleClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "home_pic_title");
        CoreManager.getInstance().getEventStats().onEvent("pic_index", view.getContext());
        Intent intent = new Intent(view.getContext(), TPicActivity.class);
        view.getContext().startActivity(intent);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(view.getContext(), "home_pic_content");
            // The item comes from the grid's own adapter at the tapped position and is passed
            // whole as the multiPic extra.
            TMultiPicItem picItem = (TMultiPicItem) parent.getAdapter().getItem(position);
            Intent intent = new Intent(view.getContext(), TBigMultiNetPicActivity.class);
            intent.putExtra("multiPic", picItem);
            view.getContext().startActivity(intent);
        }
    };

    private static class PicGridViewHolder {
        GridView grid;
        /**
         * Holds the hashCode of the delegate that last bound this holder; it is 0 until the first
         * bind.
         */
        int boundTag;
    }
}
