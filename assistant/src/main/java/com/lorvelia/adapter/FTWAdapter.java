package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvelia.bean.FTWFileter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 房间类型多选列表（阳台、厨房等），勾选状态写回 FTWFileter
 */
public class FTWAdapter extends BaseAdapter {
	private List<FTWFileter> filters;
	private LayoutInflater inflater;

	public FTWAdapter(List<FTWFileter> filters, Context context) {
		this.filters = filters;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ftw_item, null);
		}
		final FTWFileter filter = filters.get(position);
		((TextView) convertView.findViewById(R.id.ftw_name)).setText(filter.getName());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.ftw_check);
		check.setOnCheckedChangeListener(null);
		check.setChecked(filter.isSelected());
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				filter.setSelected(isChecked);
			}
		});
		return convertView;
	}
}
