/*
 * Shows large pictures in BigImageView rows. The constructor makes sure BitmapManager1 has a
 * shared placeholder, made by scaling the picviewbg drawable to screen width while keeping its
 * aspect ratio. Each bind derives a thumbnail address from the Pic filename and releases the
 * view's bitmap if it showed a different address. It then tags the view with the new address and
 * asks BitmapManager1 to load it.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvelia.app.BitmapManager1;
import com.lorvelia.assistant.activity.view.BigImageView;
import com.lorvelia.bean.Pic;
import com.lorvelia.util.Confing;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class ImageViewAdapter extends BaseAdapter {
	private List<Pic> pics;
	private LayoutInflater inflater;

	public ImageViewAdapter(List<Pic> pics, Context context) {
		this.pics = pics;
		inflater = LayoutInflater.from(context);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outHeight = Confing.screenheight;
		opts.outWidth = Confing.screenwith;

		opts.inJustDecodeBounds = false;
		// The placeholder is built only while none is set, so later adapters skip decoding it. For
		// example, a 480x320 drawable on a 720-pixel-wide screen gets height 720*320/480 = 480.
		if (BitmapManager1.getinstance(10).getPlaceholder() == null) {

			Bitmap bround = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.picviewbg);

			int bw = bround.getWidth();
			int bh = bround.getHeight();
			int nh = Confing.screenwith * bh / bw;
			bround = Bitmap.createScaledBitmap(bround, Confing.screenwith, nh,
					false);
			BitmapManager1.getinstance(10).setPlaceholder(
					new BitmapDrawable(bround));
		}

	}

	@Override
	public int getCount() {

		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigImageView imgview = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.tuku_listitem, null);
			imgview = (BigImageView) convertView.findViewById(R.id.mimgview);
			// Here the row's tag holds the BigImageView itself rather than a holder object.
			convertView.setTag(imgview);
		} else {
			imgview = (BigImageView) convertView.getTag();
		}
		String imgfilename = pics.get(position).getFilename();
		// This drops the first character and puts "_t" before every dot; for example, "/a/b.jpg"
		// becomes "a/b_t.jpg". Because replace changes all dots, a name with several dots gets the
		// suffix at each one.
		imgfilename = imgfilename.substring(1, imgfilename.length()).replace(
				".", "_t.");

		// The image view's own tag records the address it last loaded. The bitmap is released only
		// when a recycled row now needs a different address, so rebinding the same picture keeps
		// its loaded image.
		if (null != imgview.getTag()) {
			if (!imgview.getTag().equals(
					"http://pic.lorvelia.com/" + imgfilename)) {
				imgview.releasebitmap();
			}
		}

		imgview.setTag("http://pic.lorvelia.com/" + imgfilename);
		BitmapManager1.getinstance(10).loadBitmap(
				"http://pic.lorvelia.com/" + imgfilename, imgview);

		return convertView;
	}

}
