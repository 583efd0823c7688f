/*
 * Feeds a city picker whose data list mixes String section headers with SerchFilter cities; an
 * item is a header when listTag contains it. Headers are disabled and drawn from item_tag, while
 * cities are drawn from item_city. Once setEditStr has given a non-empty search text, each city
 * shows its matched part in green. Otherwise the first row shows the located city or a locating
 * message, chosen by MainFragmentActivity.haslocationed, and later rows show the name plus the
 * lowercase pinyin.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.assistant.activity.MainFragmentActivity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private String editStr;
	private ArrayList<Object> listdata;
	private int index = -1;
	private ArrayList<String> listTag;
	private String tag;

	public CityAdapter(Context mcontext, ArrayList<Object> listdata2,
			ArrayList<String> listTag2) {
		this.mLayoutInflater = LayoutInflater.from(mcontext);
		this.listdata = listdata2;
		this.listTag = listTag2;
	}

	public void setEditStr(String editStr) {

		this.editStr = editStr;
	}

	public ArrayList<Object> getListdata() {
		return listdata;
	}

	public void setListdata(ArrayList<Object> list) {
		this.listdata = list;
	}

	public void setIndex(int index) {
		this.index = index;

	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {

		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header membership uses equals on listTag, so a header String makes its row unclickable.
		// Every other item falls back to BaseAdapter's default.
		if (listTag.contains(getItem(position))) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Object obj = getItem(position);
		// Every row is inflated fresh and convertView is ignored, because header rows and city
		// rows use different layouts.
		if (listTag.contains(obj)) {
			tag = (String) obj;
			convertView = this.mLayoutInflater.inflate(R.layout.item_tag, null);
			TextView tagview = (TextView) convertView
					.findViewById(R.id.tag);
			tagview.setText(tag);
		} else if (obj instanceof SerchFilter) {
			SerchFilter city = (SerchFilter) obj;
			holder = new ViewHolder();
			convertView = this.mLayoutInflater.inflate(R.layout.item_city, null);
			holder.tv_item_city = (TextView) convertView
					.findViewById(R.id.tv_item_city);
			if (city != null) {
				// A null or empty editStr means no search is active.
				if (editStr != null && !"".equals(editStr)) {
					this.changeTextColor(holder.tv_item_city, city);
				} else {
					// Position 0 is treated as the current-location entry.
					if (position == 0) {
						if (MainFragmentActivity.haslocationed) {
							holder.tv_item_city.setText("当前城市:" + city.name);
						} else {
							holder.tv_item_city.setText("定位中...");
						}
					} else {
						holder.tv_item_city.setText(city.name + "("
								+ city.pinyin.toLowerCase() + ")");
					}

				}

			}
		}
		return convertView;
	}

	/**
	 * Wraps str with one foreground colour span over the range from sNum up to, but not including,
	 * eNum. The exclusive flags keep text inserted at either edge uncoloured.
	 */
	private SpannableStringBuilder getSpannableString(int color, String str,
			int sNum, int eNum) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(color), sNum, eNum,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Builds the shown text as the bare name when pinyin is empty, or as name(pinyin) otherwise,
	 * then colours the first occurrence of editStr. For example, with cName "abc(xyz)" and editStr
	 * "xy", the span covers 4 to 6. If editStr is not found, the text set by the layout is left as
	 * it is.
	 */
	private void changeTextColor(TextView nameTextView, SerchFilter c) {
		String cName;
		if ("".equals(c.pinyin.toLowerCase())
				|| c.pinyin.toLowerCase() == null) {
			cName = c.name;
		} else {
			cName = c.name + "(" + c.pinyin.toLowerCase() + ")";
		}
		if (cName != null && cName.contains(editStr)) {
			nameTextView.setText(getSpannableString(
					Color.GREEN,
					cName,
					cName.indexOf(editStr),
					(cName.indexOf(editStr) + editStr
							.length())));
		}
	}

	class ViewHolder {
		TextView tv_item_city;
	}

}
