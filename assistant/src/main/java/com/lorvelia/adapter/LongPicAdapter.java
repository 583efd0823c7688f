/*
 * Shows up to nine site pictures as square image cells and opens a picture browser on tap. The
 * constructor copies at most nine entries into list, while mlist keeps the caller's full list for
 * the browser. getView ignores convertView and builds one WallterImageView2 per position, caching
 * it so a position seen again reuses its view. recylall releases the bitmaps of all cached views.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvelia.assistant.activity.BrowsGongdipic2;
import com.lorvelia.assistant.activity.view.WallterImageView2;
import com.lorvelia.bean.GongdiDayPic;
import com.lorvelia.util.ToolUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LongPicAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The caller's untrimmed list, held by reference and handed to the browser activity.
	 */
	private List<GongdiDayPic> mlist;

	private List<GongdiDayPic> list;

	/**
	 * Parallel to lstView: entry i is the adapter position whose view is lstView entry i, so both
	 * lists must be added to and removed from together.
	 */
	List<Integer> lstPosition = new ArrayList<Integer>();

	List<WallterImageView2> lstView = new ArrayList<WallterImageView2>();

	public LongPicAdapter(Context context, ArrayList<GongdiDayPic> list) {
		this.context = context;
		this.mlist = list;
		// only the first nine pictures are shown
		if (list.size() > 9) {
			this.list = new ArrayList<GongdiDayPic>();
			for (int i = 0; i < 9; i++) {
				this.list.add(list.get(i));
			}
		} else {
			this.list = new ArrayList<GongdiDayPic>();
			this.list.addAll(list);
		}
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WallterImageView2 imageView = null;
		if (!lstPosition.contains(position)) {
			// keep at most about 20 cached views, releasing the oldest
			if (lstPosition.size() > 20) {
				lstPosition.remove(0);
				WallterImageView2 wimg2 = lstView.get(0);
				wimg2.releasebitmap();
				lstView.remove(0);
			}

			imageView = new WallterImageView2(context);
			String urlString = null;
			// If a local file with this name exists, the name is used unchanged; otherwise every
			// dot gets a size suffix, so "a.jpg" becomes "a_75x75.jpg" and "a.b.jpg" becomes
			// "a_75x75.b_75x75.jpg".
			if (new File(list.get(position).getFilename()).exists()) {
				urlString = "http://pics.example/pic/gongdi_pic/"
						+ list.get(position).getFilename();
			} else {
				urlString = "http://pics.example/pic/gongdi_pic/"
						+ list.get(position).getFilename()
								.replace(".", "_75x75.");
			}

			imageView.setUrl(urlString);
			imageView.toload();

			lstPosition.add(position);
			lstView.add(imageView);
		} else {
			imageView = lstView.get(lstPosition.indexOf(position));
		}
		imageView.setLayoutParams(new AbsListView.LayoutParams(ToolUtil
				.dip2px(context, 73), ToolUtil.dip2px(context, 73)));

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.parseColor("#e6ebe6"));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// position indexes the trimmed list, which is a prefix of mlist, so the same index
				// is right in the full list; the cast holds because the constructor takes an
				// ArrayList.
				b.putSerializable("dpics", (Serializable) mlist);
				b.putInt("index", position);
				// Needed for startActivity when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(b);
				intent.setClass(context, BrowsGongdipic2.class);
				context.startActivity(intent);
			}
		});

		return imageView;

	}

	/**
	 * Inserts "_150x150" before the last four characters, so "x.jpg" becomes "x_150x150.jpg"; a
	 * string shorter than four characters throws.
	 */
	private String addUrl(String url) {
		String one = url.substring(0, url.length() - 4);
		String two = url.substring(url.length() - 4, url.length());
		return one + "_150x150" + two;
	}

	/**
	 * Only bitmaps are released; lstPosition and lstView keep their entries.
	 */
	public void recylall() {
		for (WallterImageView2 wimg : lstView) {
			wimg.releasebitmap();
		}
	}
}
