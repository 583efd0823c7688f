package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 图片筛选网格：每格一个筛选项的文字，选中项高亮
 */
public class FilterGridAdapter extends BaseAdapter {

    private Context context;
    private List<TBaseFilter> filters;
    private TBaseFilter selectedFilter;

    public FilterGridAdapter(Context context, List<TBaseFilter> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TBaseFilter getFilter(int position) {
        return filters.get(position);
    }

    public void setSelectedFilter(TBaseFilter filter) {
        this.selectedFilter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.filter_item_height));
            textView.setBackgroundResource(R.drawable.filter_item_bg);
            textView.setTextColor(context.getResources().getColorStateList(R.color.main_tab_text));
        }
        TBaseFilter filter = getFilter(position);
        textView.setText(filter.getValue());
        textView.setSelected(selectedFilter != null && filter.getTypeId() != null
                && filter.getTypeId().equals(selectedFilter.getTypeId()));
        return textView;
    }
}
