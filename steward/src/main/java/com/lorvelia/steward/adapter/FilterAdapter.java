package com.lorvelia.steward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 筛选项列表：每行一个筛选项及其提示，点击回报该项位置。maxSelect 为可选项数
 */
public class FilterAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    private Context context;
    private List<TBaseFilter> filters;
    private int maxSelect;
    private String[] hints;
    private ItemClickListener itemClickListener;

    public FilterAdapter(Context context, List<TBaseFilter> filters, int maxSelect, String[] hints) {
        this.context = context;
        this.filters = filters;
        this.maxSelect = maxSelect;
        this.hints = hints;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = context.getResources().getDimensionPixelSize(R.dimen.filter_item_padding);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        ((TextView) row.getChildAt(0)).setText(filters.get(position).getValue());
        String hint = hints != null && position < hints.length ? hints[position] : null;
        TextView hintView = (TextView) row.getChildAt(1);
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return row;
    }
}
