/*
 * Lays out image tiles whose width is one third of the configured screen width, less 6 pixels, and
 * whose height keeps each picture's aspect ratio. Each tile's URL is derived from the item's
 * filename, and the image is loaded asynchronously through ImageFetcher. Recycled rows keep their
 * ImageView in a ViewHolder tag.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.util.Confing;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class StaggeredAdapter extends BaseAdapter
{
	ImageFetcher mImageFetcher;
	private List<Xiaoguotu> xiaoguotus;

	public StaggeredAdapter(Context context, ImageFetcher f,
			List<Xiaoguotu> xiaoguotus)
	{
		this.xiaoguotus = xiaoguotus;
		mImageFetcher = f;
	}

	@Override
	public int getCount()
	{
		return xiaoguotus.size();
	}

	@Override
	public Object getItem(int position)
	{
		return xiaoguotus.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ViewHolder
	{
		ImageView imageView;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		Xiaoguotu xiaoguotu = xiaoguotus.get(position);
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.tukuitem, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.wallteritem);
		
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// String.replace changes every dot, so "/p/b.jpg" becomes "/p/b_r.jpg".
		String fn = xiaoguotu.getFilename().replace(".", "_r.");
		
		String urlString = "http://pic.decor-app.example" +fn ;
		
		// With Confing.screenwith at 720, this gives (720 - 6) / 3 = 238 pixels per tile.
		int with = (Confing.screenwith - 6) / 3;
		// For a 600x800 picture at a width of 238, the height is 800*238/600 = 317 after integer
		// division. The item width must be nonzero.
		int height = (xiaoguotu.getHeight() * with) / xiaoguotu.getWidth();
		// The gray background fills the tile until the fetched bitmap arrives.
		holder.imageView.setBackgroundResource(R.color.wd_gray);// 设置默认色
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(with,
				height));
		// Without a fetcher the tile is only logged and stays gray.
		if (mImageFetcher == null)
			Log.i("osme", "看懂 ");
		else
		mImageFetcher.loadImage(urlString, holder.imageView);
		
		
		return convertView;
	}
}
