/*
 * Shows coupons as rows with a company name, a title, a view-count label and a photo. The views of
 * each row are cached in a Model holder set as the row's tag, so recycled rows skip findViewById.
 * Photos load asynchronously through the shared ImageFetcher.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.Coupon;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class YHJAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<Coupon>couponList; 
	private ImageFetcher mImageFetcher;
	public YHJAdapter(Context mcontext,List<Coupon> couponList,ImageFetcher mImageFetcher) {
		inflater = LayoutInflater.from(mcontext);
		this.couponList=couponList;
		this.mImageFetcher=mImageFetcher;
		
		}
	/**
	 * The list is the caller's own object, held by reference, so clearing it here also empties it
	 * for the caller. The ListView redraws only after notifyDataSetChanged.
	 */
	public void clearCouponList(){
		couponList.clear();
	}
	
	/**
	 * 返回记录条数
	 */
	@Override
	public int getCount() {
		return couponList.size();
	}

	/**
	 * 返回一个选项
	 */
	@Override
	public Object getItem(int position) {
		return couponList.get(position);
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
		Coupon model=couponList.get(position);
		// A new row is inflated and its holder attached only when no recycled view is offered.
		// Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yhj_adapter, null);//加载listview_item
			holder = new Model();
			holder.tv_coupon_gs = (TextView) convertView
					.findViewById(R.id.tv_coupon_gs);//拿到元素id
			holder.tv_coupon_xq = (TextView) convertView
					.findViewById(R.id.tv_coupon_xq);
			holder.tv_coupon_rq = (TextView) convertView
					.findViewById(R.id.tv_coupon_rq);
			holder.iv_coupon_head=(ImageView) convertView
					.findViewById(R.id.iv_coupon_head);
			
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();
		}
		//将数据源传入holder中进行更新
		holder.tv_coupon_gs.setText(model.getCname());
		holder.tv_coupon_xq.setText(model.getTitle());
		holder.tv_coupon_rq.setText("人气:"+model.getViewnum());
		// Clears the bitmap first, so a recycled row does not show the previous coupon's photo
		// while the new one loads.
		holder.iv_coupon_head.setImageBitmap(null);
		mImageFetcher.loadImage(model.getCphoto(), holder.iv_coupon_head);
		return convertView;
	}

	//声明内部类Model实现控件的复用
	public static class Model {
		public TextView tv_coupon_gs;//用来保存选项的名字
		public TextView tv_coupon_xq;
		public TextView tv_coupon_rq;
		public ImageView iv_coupon_head;
		
	}
}
