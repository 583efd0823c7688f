/*
 * Binds Build records to rows showing the address and four labelled fields: home type, area, start
 * time and company. Row views are recycled through a Model holder kept in each view's tag.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.bean.Build;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class MYYuyueGongdiAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Held by reference, so clearList and any outside change affect the same list.
	 */
	private List<Build> list;

	public MYYuyueGongdiAdapter(Context mcontext, List<Build> list) {
		inflater = LayoutInflater.from(mcontext);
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

	/**
	 * Empties the caller's list too; the ListView updates only after notifyDataSetChanged.
	 */
	public void clearList() {
		list.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model model = null;
		Build build = list.get(position);
		// The five TextViews are looked up only when a row is first inflated; recycled rows take
		// them from the tag.
		if (convertView == null) {
			model = new Model();
			convertView = inflater.inflate(R.layout.myyuyuegongdi_item, null);
			model.tv_gd_name = (TextView) convertView
					.findViewById(R.id.tv_gd_name);
			model.tv_gd_fx = (TextView) convertView.findViewById(R.id.tv_gd_fx);
			model.tv_gd_mj = (TextView) convertView.findViewById(R.id.tv_gd_mj);
			model.tv_gd_sj = (TextView) convertView.findViewById(R.id.tv_gd_sj);
			model.tv_gd_dw = (TextView) convertView.findViewById(R.id.tv_gd_dw);
			convertView.setTag(model);
		} else {
			model = (Model) convertView.getTag();
		}
		model.tv_gd_name.setText(list.get(position).getAddress());
		// Each field gets a fixed label prefix before the value; the padding in the first keeps it
		// the same width as the others.
		model.tv_gd_fx.setText("房         型:" + build.getHometype());
		model.tv_gd_mj.setText("建筑面积:" + build.getOarea());
		model.tv_gd_sj.setText("开工时间:" + build.getStarttime());
		model.tv_gd_dw.setText("施工单位:" + build.getCompany());
		return convertView;
	}

	public static class Model {
		public TextView tv_gd_name, tv_gd_fx, tv_gd_mj, tv_gd_sj, tv_gd_dw;
	}

}
