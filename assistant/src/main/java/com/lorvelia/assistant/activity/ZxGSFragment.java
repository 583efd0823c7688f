/*
 * Lists the user's saved items of kind 2 as Exper entries, with images loaded through a shared
 * ImageFetcher and taps handled by ZgsItemClickListener. A long press asks for confirmation and
 * then deletes the saved item, both from storage and from the list on screen.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.ExperAdapter;
import com.lorvelia.assistant.activity.clicklistener.ZgsItemClickListener;
import com.lorvelia.bean.Exper;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 装修公司收藏
 */
public class ZxGSFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.listviewlaout, null) ;
		ListView listView=(ListView) inflate.findViewById(R.id.listview);
		ImageFetcher mImageFetcher = ToolUtil.getImageFetcher(getActivity());
		
		// The list is read once when the view is created; entries saved elsewhere afterwards
		// appear only when the view is created again.
		final List<Exper> aExpers=(List<Exper>)ShouCangUtile.getshoucang(2, getActivity(), "", "1");
		Log.i("osme", "装修公司："+aExpers.size());
		final ExperAdapter experAdapter=new ExperAdapter(getActivity(), aExpers, mImageFetcher);
		listView.setAdapter(experAdapter);
		listView.setOnItemClickListener(new ZgsItemClickListener(getActivity()));
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					final int position, long id) {
				AlertDialog create = new AlertDialog.Builder(getActivity()).
				setMessage("删除此收藏？").
				setNegativeButton("取消", new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).
				setPositiveButton("删除", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The entry is deleted from storage first, then from the adapter's list,
						// so the row and the stored data stay in step.
						ShouCangUtile.deleteshoucang(2, getActivity(), aExpers.get(position), "1");
						aExpers.remove(position);
						experAdapter.notifyDataSetChanged();
					}
				}).
				create();	
				create.show();
				// Returning true consumes the long press, so the item click listener is not also
				// fired.
				return true;
			}
		});
		return inflate ;
	}

}
