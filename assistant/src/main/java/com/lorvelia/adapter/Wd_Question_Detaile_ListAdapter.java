/*
 * Supplies rows for a list of answers, reusing a recycled row when one is given and otherwise
 * inflating wd_qustion_item. getView fetches the answer at the given position and logs each call.
 * It sets none of the row's views from the answer, so each row shows only what the layout itself
 * defines. The answer list is held by reference, so changes made by the caller show up on the next
 * refresh.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.bean.Wd_Anser;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class Wd_Question_Detaile_ListAdapter extends BaseAdapter
{
	
	private List<Wd_Anser> ansers;
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;	
	public Wd_Question_Detaile_ListAdapter(Context mContext,List<Wd_Anser> ansers,ImageFetcher mImageFetcher)
	{
		this.ansers = ansers;
		this.mImageFetcher = mImageFetcher;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount()
	{
		return ansers.size();
	}

	@Override
	public Object getItem(int position)
	{
		return ansers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent)
	{
		Log.i("osme", "初始化了s");
		View view = converView;
		
		if(view == null)
		{
			view = mInflater.inflate(R.layout.wd_qustion_item,null);//加载listview_item
		}
		Log.i("osme", "初始化了");
		Wd_Anser anser = ansers.get(position);
		
		return view;
	}
	
}
