/*
 * Lists building sites (Build) with address, house type, area and start time, plus a booking
 * button. The isybgd flag given at construction decides whether the construction-company line is
 * shown. Tapping the button opens AppointmentActivity through ScreenSwitch with a Bundle holding a
 * label and the Build as a Parcelable. For that reason the context passed in must be an Activity.
 */
package com.lorvelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorvelia.assistant.activity.AppointmentActivity;
import com.lorvelia.bean.Build;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class GongdiAdapter extends BaseAdapter {

	private ArrayList<Build> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is a boxed Boolean that getView unboxes, so it must not be null.
	 */
	private Boolean isybgd;

	public GongdiAdapter(Context context, ArrayList<Build> list, Boolean isybgd) {

		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.isybgd = isybgd;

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
		// build is final so the click listener created below can capture this row's site.
		final Build build = list.get(position);
		Model holder = null;
		if (null == convertView) {
			holder = new Model();
			convertView = this.inflater.inflate(R.layout.gongdiadapter_item,
					null);
			holder.btn_gd_yuyue = (Button) convertView
					.findViewById(R.id.btn_gd_yuyue);
			holder.tv_gd_name = (TextView) convertView
					.findViewById(R.id.tv_gd_name);
			holder.tv_gd_fx = (TextView) convertView
					.findViewById(R.id.tv_gd_fx);
			holder.tv_gd_mj = (TextView) convertView
					.findViewById(R.id.tv_gd_mj);
			holder.tv_gd_sj = (TextView) convertView
					.findViewById(R.id.tv_gd_sj);
			holder.tv_gd_dw = (TextView) convertView
					.findViewById(R.id.tv_gd_dw);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		holder.tv_gd_name.setText(list.get(position).getAddress());
		holder.tv_gd_fx.setText("房        型:" + build.getHometype());
		holder.tv_gd_mj.setText("建筑面积:" + build.getOarea());
		holder.tv_gd_sj.setText("开工时间:" + build.getStarttime());
		// When the flag is false, the company line is set to GONE and no branch makes it visible
		// again. The flag never changes after construction, so every row agrees.
		if (isybgd) {
			holder.tv_gd_dw.setText("施工单位:" + build.getCompany());
		} else {
			holder.tv_gd_dw.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, replacing the one from the row's earlier
		// position, so a recycled button books the current site.
		holder.btn_gd_yuyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle data = new Bundle();
				data.putString("info", "工地预约");
				data.putParcelable("build", build);
				// This cast requires the adapter to have been built with an Activity. Any other
				// Context fails here on click with a ClassCastException.
				ScreenSwitch.switchActivity((Activity) context,
						AppointmentActivity.class, data);

			}
		});
		return convertView;
	}

	public static class Model {
		public TextView tv_gd_name, tv_gd_fx, tv_gd_mj, tv_gd_sj, tv_gd_dw;
		public Button btn_gd_yuyue;
	}
}
