/*
 * Shows a string array as a popup list and colours the entry equal to select_str with R.color.lvse
 * and all others with R.color.huise. Callers set the array and the selected string through the two
 * setters before the list is drawn.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

public class PopuSpAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Must be set by setArrayDate before getCount runs; getCount reads its length.
	 */
	private String[] array;

	private String select_str;

	private Context context;

	/**
	 * @param select_str
	 *            the select_str to set
	 */
	public void setSelect_str(String select_str) {
		this.select_str = select_str;
	}

	/**
	 * @param array
	 *            the array to set
	 */
	public void setArrayDate(String[] array) {
		this.array = array;
	}

	public PopuSpAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object getItem(int position) {
		return array[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Model model = null;
		if (convertView == null) {
			model = new Model();
			convertView = inflater.inflate(R.layout.popu_right_item, null);
			model.tv_popu_item = (TextView) convertView
					.findViewById(R.id.tv_popu_item);
			convertView.setTag(model);
		} else {
			model = (Model) convertView.getTag();
		}
		model.tv_popu_item.setText(array[position]);
		// A null select_str matches nothing, so every row gets the second colour.
		if (array[position].equals(select_str)) {
			model.tv_popu_item.setTextColor(context.getResources().getColor(
					R.color.lvse));
		} else {
			model.tv_popu_item.setTextColor(context.getResources().getColor(
					R.color.huise));
		}

		return convertView;
	}

	public static class Model {
		public TextView tv_popu_item;

	}

}
