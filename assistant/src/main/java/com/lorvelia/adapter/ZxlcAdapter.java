package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 装修管家首页的四个入口：预算、记账、明细、报价，顺序与 ZxlcActivity 的点击位置一致
 */
public class ZxlcAdapter extends BaseAdapter {
	private static final int[] NAMES = { R.string.zxlcys, R.string.zxlcjz,
			R.string.zxlcmx, R.string.zxlcbj };
	private static final int[] ICONS = { R.drawable.zxlc_ys, R.drawable.zxlc_jz,
			R.drawable.zxlc_mx, R.drawable.zxlc_bj };
	private LayoutInflater inflater;

	public ZxlcAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zxlc_item, null);
		}
		((ImageView) convertView.findViewById(R.id.zxlc_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.zxlc_name)).setText(NAMES[position]);
		return convertView;
	}
}
