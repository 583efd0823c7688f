package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.bean.DiaryType;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 日记类别列表
 */
public class SelectTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DiaryType> list;

	public SelectTypeAdapter(Context context, List<DiaryType> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
		tv.setText(list.get(position).getName());
		return convertView;
	}
}
