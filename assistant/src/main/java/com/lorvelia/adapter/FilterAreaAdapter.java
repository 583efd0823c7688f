/*
 * Lists area filter options and shows the entry whose name equals the static str in the lvse
 * colour, with all others in black. The list starts null and must be supplied through setList
 * before the adapter is used, because getCount reads its size. Since str is static, setStr on any
 * instance changes the highlighted entry for every instance.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class FilterAreaAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	public int index;
	private List<? extends SerchFilter> list;
	/**
	 * This field is shared by all instances and starts as the all-areas label, so that entry is
	 * highlighted until setStr is called.
	 */
	public static String str = "全部区域";
	public Context context;

	public FilterAreaAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setStr(String str) {
		FilterAreaAdapter.str = str;
	}

	public List<? extends SerchFilter> getList() {
		return list;
	}

	public void setList(List<? extends SerchFilter> list) {
		this.list = list;
	}

	public void clearList() {
		list.clear();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	public int getIndex() {

		return index;
	}

	public void setIndex(int index) {

		this.index = index;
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
		Model holder = null;
		if (convertView == null) {
			holder = new Model();
			convertView = this.inflater.inflate(R.layout.filter_area_item, null);
			holder.tv_filter = (TextView) convertView
					.findViewById(R.id.tv_filter);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		holder.tv_filter.setText(list.get(position).getName());
		// Both colour branches run on every bind, so a recycled row never keeps an earlier
		// highlight. equals is called on the item's name, so that name must be non-null.
		if (list.get(position).getName().equals(str)) {
			holder.tv_filter.setTextColor(context.getResources().getColor(R.color.lvse));
		} else {
			holder.tv_filter.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		return convertView;
	}

	public static class Model {

		public TextView tv_filter;
	}
}
