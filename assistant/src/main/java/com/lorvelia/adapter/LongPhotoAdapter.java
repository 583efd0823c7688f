/*
 * Shows photos grouped by day. Each row has two date labels and a nested GridView, fed by a new
 * LongPicAdapter over that day's pictures. The grid's height is set by hand from the picture
 * count, because the row cannot size it. A divider view is hidden on the last row only.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.bean.DayInfo;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class LongPhotoAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so clearExperList empties
	 * the caller's own list.
	 */
	private ArrayList<DayInfo> dayinfos = new ArrayList<DayInfo>();
	private Context context;

	public LongPhotoAdapter(Context mcontext, ArrayList<DayInfo> dayinfos) {
		inflater = LayoutInflater.from(mcontext);
		this.dayinfos = dayinfos;
		this.context = mcontext;
	}

	public void clearExperList() {
		dayinfos.clear();
	}

	@Override
	public int getCount() {
		return dayinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return dayinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DayInfo dayInfo = dayinfos.get(position);
		Model holder = null;
		if (null == convertView) {
			convertView = this.inflater.inflate(R.layout.longphotoadapter, null);
			holder = new Model();
			holder.tv_date1 = (TextView) convertView.findViewById(R.id.tv_date1);
			holder.tv_date2 = (TextView) convertView.findViewById(R.id.tv_date2);
			holder.gridview = (GridView) convertView.findViewById(R.id.gridview);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		holder.tv_date1.setText(dayInfo.getAdd_day());
		holder.tv_date2.setText(dayInfo.getAdd_monthyear());
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.gridview.getLayoutParams(); //取控件gridview当前的布局参数  
		// 每行3张，最多显示9张，按行数计算高度
		int index = dayInfo.getPics().size();
		if(index > 9)index = 9;
		// Integer division truncates, and a remainder adds one more row. For example, 7 pictures
		// give 7/3 = 2 plus 1, so 3 rows times dip2px(80); 9 gives exactly 3 rows; 12 is capped to
		// 9 and also gives 3; 0 gives height 0.
		if(index % 3 != 0){
			linearParams.height = (Math.round(index/3)+1) * ToolUtil.dip2px(context,80f);
		}else {
			linearParams.height = Math.round(index/3) * ToolUtil.dip2px(context,80f);
		}
		
		holder.gridview.setLayoutParams(linearParams); //使设置好的布局参数应用到控件gridview
		// A new LongPicAdapter is created on every bind, so a recycled row's grid always shows the
		// current day's pictures.
		holder.gridview.setAdapter(new LongPicAdapter(context, dayInfo.getPics()));
		// Both branches set visibility, so a recycled row that was once last does not stay without
		// its divider.
		if(position == dayinfos.size()-1){
			holder.view.setVisibility(View.INVISIBLE);
		}else{
			holder.view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	
	public static class Model {
		public TextView tv_date1,tv_date2;
		public GridView gridview;
		public View view;
	}

}
