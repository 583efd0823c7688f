package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 选择页码：第 1 页到第 size 页
 */
public class SelectPageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int size;

	public SelectPageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filter_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_filter);
		tv.setText("第" + (position + 1) + "页");
		return convertView;
	}
}
