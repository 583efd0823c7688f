/*
 * Shows company case images using the same row layout and holder pattern as the certificate list.
 * On each bind, the injected ImageFetcher is asked to load a fixed case-image path plus the item's
 * filename into the row's ImageView, and the same address is written to the log.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.Filename;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class CompanyWorkAdapter extends BaseAdapter {

	private ImageFetcher mFetcher;
	private ArrayList<Filename> list;
	private LayoutInflater inflater;

	public CompanyWorkAdapter(Context context, ArrayList<Filename> list,
			ImageFetcher mFetcher) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mFetcher = mFetcher;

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
		Model holder = null;
		// The row is inflated and its selector background set only for a fresh row. A recycled
		// row's holder comes back from its tag.
		if (null == convertView) {
			holder = new Model();
			convertView = this.inflater.inflate(R.layout.addisadapter_item,
					null);
			holder.iv_head = ((ImageView) convertView
					.findViewById(R.id.iv_head));
			holder.iv_head.setBackgroundResource(R.drawable.list_select_normal);
			convertView.setTag(holder);
		} else {
			holder = (Model) convertView.getTag();

		}
		// This runs on every bind, fresh or recycled, so a reused row is always handed the current
		// position's filename.
		mFetcher.loadImage("http://pic.lorvelia.com/c_newcase/"+list.get(position).getFilename(), holder.iv_head);
		Log.i("osme", "http://pic.lorvelia.com/c_newcase/"+list.get(position).getFilename());
		return convertView;
	}

	public static class Model {
		public ImageView iv_head;
	}
}
