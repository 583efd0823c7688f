/*
 * Lists SerchFilter options by name, one TextView per row, using a holder kept on the view's tag.
 * The data list can be swapped through setList, which does not notify observers. The public index
 * field is only stored and returned by this class. Both setList and getView log the current list
 * size.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
	public int index;
	private List<? extends SerchFilter> list;

	public FilterAdapter(Context context, List<? extends SerchFilter> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;

	}

	public List<? extends SerchFilter> getList() {
		return list;
	}

	/**
	 * The size is logged before the assignment, so passing null throws here and leaves the old
	 * list in place.
	 */
	public void setList(List<? extends SerchFilter> list) {
		Log.i("osme", "大小呢？？？"+list.size());
		this.list = list;
	}

	/**
	 * Clears the list object in place; that object is the caller's own list, since only the
	 * reference is stored.
	 */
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
		Log.i("osme", "大小呢？？？"+list.size());
		Model holder = null;
		if (convertView == null) {
			holder = new Model();
			convertView = this.inflater.inflate(R.layout.filter_item, null);
			holder.tv_filter = (TextView) convertView
					.findViewById(R.id.tv_filter);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		// The text is always overwritten, so a recycled row shows the current filter's name.
		holder.tv_filter.setText(list.get(position).name);
		return convertView;
	}

	public static class Model {

		public TextView tv_filter;
	}
}
