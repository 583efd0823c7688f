/*
 * Lists budget-detail rows, each showing a type together with its budget, paid amount and balance.
 * The three amounts arrive as strings and are parsed to float before display. Row views are cached
 * in a Model holder stored as the row's tag. setMxList swaps in a new list, which the ListView
 * picks up after notifyDataSetChanged.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class ZxlcmxrAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Zxlcmx> mxList; 
	

	public List<Zxlcmx> getMxList() {
		return mxList;
	}

	public void setMxList(List<Zxlcmx> mxList) {
		this.mxList = mxList;
	}

	public ZxlcmxrAdapter(Context mcontext,List<Zxlcmx> mxList) {
	
		inflater = LayoutInflater.from(mcontext);
		this.mxList=mxList;
	}

	/**
	 * 返回记录条数
	 */
	@Override
	public int getCount() {
		return mxList.size();
	}

	/**
	 * 返回一个选项
	 */
	@Override
	public Object getItem(int position) {
		return mxList.get(position);
	}

	/**
	 * 返回选项的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * 返回选项view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model holder;
		Zxlcmx model=mxList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zxlcmx_adapter, null);
			holder = new Model();
			holder.tv_mx_lx = (TextView) convertView
					.findViewById(R.id.tv_mx_lx);
			holder.tv_mx_ys = (TextView) convertView
					.findViewById(R.id.tv_mx_ys);
			
			holder.tv_mx_zc = (TextView) convertView
					.findViewById(R.id.tv_mx_zc);
			
			holder.tv_mx_ye = (TextView) convertView
					.findViewById(R.id.tv_mx_ye);
			
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		holder.tv_mx_lx.setText(model.getType());
		// Passing the value through Float changes its text form: "1200" displays as "1200.0" and
		// "3.50" as "3.5". A non-numeric string throws NumberFormatException, and a null string
		// throws NullPointerException.
		holder.tv_mx_ys.setText(""+Float.parseFloat(model.getBudget()));
		holder.tv_mx_zc.setText(""+Float.parseFloat(model.getPay()));
		holder.tv_mx_ye.setText(""+Float.parseFloat(model.getBalance()));
		
		return convertView;
	}

	//声明内部类Model实现控件的复用
	public static class Model {
		public TextView tv_mx_lx;
		public TextView tv_mx_ys;
		public TextView tv_mx_zc;
		public TextView tv_mx_ye;
		
	
	}
}
