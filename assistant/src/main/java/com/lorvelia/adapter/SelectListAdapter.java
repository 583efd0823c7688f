package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 筛选条件列表，每行一个条件的当前文字
 */
public class SelectListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> contentList;

	public SelectListAdapter(Context context, List<String> contentList) {
		this.inflater = LayoutInflater.from(context);
		this.contentList = contentList;
	}

	public void setContentList(List<String> contentList) {
		this.contentList = contentList;
	}

	@Override
	public int getCount() {
		return contentList == null ? 0 : contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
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
		tv.setText(contentList.get(position));
		return convertView;
	}
}
