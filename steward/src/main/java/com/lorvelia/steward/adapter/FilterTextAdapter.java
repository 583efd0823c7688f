/*
 * Shows each filter option as a single line of text taken from its value. It reuses the recycled
 * row view when the list offers one, and a null list counts as empty.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class FilterTextAdapter extends BaseAdapter {

    private List<TBaseFilter> items;
    private LayoutInflater inflater;


    public FilterTextAdapter(Context context, List<TBaseFilter> items){
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflating against the parent without attaching lets the row take its layout params
            // from the list while the list itself adds the view.
            convertView = inflater.inflate(R.layout.text_view, parent, false);
        }
        String value = getItemAt(position).getValue();
        TextView typeTextView = (TextView) convertView.findViewById(R.id.text_view);
        typeTextView.setText(value);
        return convertView;
    }

    public TBaseFilter getItemAt(int position){
        // Returns null only when there is no list; a bad position still throws.
        return (items == null) ? null : items.get(position);
    }
}
