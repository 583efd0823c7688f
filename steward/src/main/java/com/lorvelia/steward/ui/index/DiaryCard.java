/*
 * Home-screen card listing selected diaries in an embedded ListView, following the HomeCard
 * create, holder and bind sequence. One DiaryAdapter is created per card and shared by the holders
 * it binds. A tap on a diary records an analytics event that depends on the tapped position, then
 * opens TLocaleDetailActivity with the diary's locale id. A tap on the title opens
 * TLocaleBestActivity.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorvelia.api.entity.home.TDiaryItem;
import com.lorvelia.api.entity.locale.TLocale;
import com.lorvelia.steward.adapter.DiaryAdapter;
import com.lorvelia.steward.ui.locale.TLocaleBestActivity;
import com.lorvelia.steward.ui.locale.TLocaleDetailActivity;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DiaryCard implements HomeCard {
    private List<TDiaryItem> diaries;

    public DiaryCard(List<? super TDiaryItem> diaries) {
        // The cast is unchecked, so the list must hold TDiaryItem elements for DiaryAdapter.
        this.diaries = (List<TDiaryItem>) diaries;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "精选日记";
    }

    @Override
    public String getSubtitle() {
        return "业主真实装修历程，教你装修不走弯路";
    }

    @Override
    public void onTitleClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "home_diary_title");
        Intent intent = new Intent(view.getContext(), TLocaleBestActivity.class);
        view.getContext().startActivity(intent);
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public View createView(Context context, int position) {
        return View.inflate(context, R.layout.home_list_item_diary_view, null);
    }

    @Override
    public Object createHolder(Context context, View contentView, int position) {
        DiaryViewHolder viewHolder = new DiaryViewHolder();
        // No click listener is set here. bindHolder attaches one on the first bind.
        viewHolder.listView = (ListView) contentView.findViewById(R.id.list_diary);
        return viewHolder;
    }

    private DiaryAdapter adapter;

    @Override
    public void bindHolder(BaseAdapter adapter, Object holder, int position) {

        DiaryViewHolder viewHolder = (DiaryViewHolder) holder;
        // Same rebind rule as ArticleCard. The holder is refreshed only when its boundKey differs
        // from this card's hashCode.
        if (viewHolder.boundKey != hashCode()) {
            if (this.adapter == null) {
                this.adapter = new DiaryAdapter(viewHolder.listView.getContext(), diaries);
            }
            viewHolder.listView.setAdapter(this.adapter);
            viewHolder.listView.setOnItemClickListener(itemClickListener);
            viewHolder.boundKey = hashCode();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first row records its own event, and every other row shares a second one.
            if (position == 0) {
                MobclickAgent.onEvent(view.getContext(), "diary_show_detail_1");
            } else {
                MobclickAgent.onEvent(view.getContext(), "diary_show_detail_2");
            }

            Intent intent = new Intent(view.getContext(), TLocaleDetailActivity.class);
            intent.putExtra("shouldrecordposition", true);
            // The adapter's items are cast to TLocale, so DiaryAdapter must return TLocale objects
            // from getItem.
            intent.putExtra("localeid", ((TLocale) parent.getAdapter().getItem(position)).getLocalid());
            view.getContext().startActivity(intent);
        }
    };

    private static class DiaryViewHolder {
        ListView listView;
        int boundKey;
    }
}
