/*
 * Shows a grid of picture paths followed by one placeholder cell. Real positions hand the path and
 * the cell's BigImageView to a shared BitmapManager1, which does the loading. The trailing cell
 * shows a bitmap decoded once from a drawable in the constructor.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvelia.app.BitmapManager1;
import com.lorvelia.assistant.activity.view.BigImageView;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LongPicItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> list;

	private BitmapManager1 bmp;

	private Map<String, Bitmap> bmps;

	/**
	 * Placeholder bitmap, decoded once and shared by every placeholder cell.
	 */
	private Bitmap b;

	/**
	 * @return the list
	 */
	public ArrayList<String> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public LongPicItemAdapter(Context context, ArrayList<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		b = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.long_add_bg);
		bmps = new HashMap<String, Bitmap>();
		// A static field, so it applies to every user of BitmapManager1, not just this adapter.
		BitmapManager1.threadscount = 6;
		bmp = BitmapManager1.getinstance(9);
	}

	@Override
	public int getCount() {
		// one extra cell for the "add" placeholder
		return list.size() + 1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Model model = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.longpicadapter, null);
			model = new Model();
			model.iv_pic = (BigImageView) convertView.findViewById(R.id.iv_long);
			convertView.setTag(model);
		} else {
			model = (Model) convertView.getTag();
		}
		// With three paths, positions 0 to 2 load images and position 3, the extra cell, gets the
		// placeholder.
		if (list.size() > position) {
			bmp.loadBitmap(list.get(position), model.iv_pic);
		} else {
			model.iv_pic.setImageBitmap(b);
		}
		return convertView;
	}

	public class Model {
		BigImageView iv_pic;
	}

	/**
	 * Calls the static BitmapManager1.recycle, so it is not limited to this adapter's images.
	 */
	public void recyle() {
		BitmapManager1.recycle();
	}
}
