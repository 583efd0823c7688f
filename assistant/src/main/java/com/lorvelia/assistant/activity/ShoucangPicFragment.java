/*
 * Shows the locally saved favourite pictures in a staggered grid, reading them from the TKDB
 * database when the view is built. A long press asks for confirmation and then deletes the item
 * from both the database and the in-memory list. A tap copies the whole list into the
 * application-wide picture list and opens the large-picture pager for a result. The comment count
 * that comes back is written into the tapped item and saved to the database.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.handmark.pulltorefresh.library.StaggeredGridView.StaggeredGridView;
import com.lorvelia.adapter.StaggeredAdapter;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.database.TKDB;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class ShoucangPicFragment extends Fragment {
	private StaggeredGridView staggeredGridView;
	private int lastpage;
	/**
	 * Backing list shared with the adapter; it must be changed in place and then
	 * notifyDataSetChanged called, never replaced, or the grid loses track of it.
	 */
	private List<Xiaoguotu> datas;
	private TextView loadingTextview;
	private StaggeredAdapter staggeredAdapter;
	private int picdtcode = 12;
	private String commentcount;
	/**
	 * Position of the last tapped item, set just before the pager starts, so onActivityResult
	 * knows which entry to update.
	 */
	private int itemindex;
	private int page = 0;
	private boolean isloading = false;
	public static List<String> filenames = new ArrayList<String>();
	private float coumnu_with;
	private ImageFetcher imageFetcher;

	private int postionOfPger;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallterfragment, null);
		datas = new ArrayList<Xiaoguotu>();

		staggeredGridView = (StaggeredGridView) view.findViewById(R.id.staggeredGridView);
		staggeredGridView.setOnItemLongClickListener(new StaggeredGridView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(StaggeredGridView parent, View view, final int position, long id) {
				new AlertDialog.Builder(getActivity()).setMessage("删除此收藏？").setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row is deleted by its old cid before the list entry is removed,
						// while datas.get(position) still points at the same item.
						new TKDB(getActivity()).delete(datas.get(position).getOldcid());
						staggeredGridView.refreshreset();
						datas.remove(position);
						staggeredAdapter.notifyDataSetChanged();
					}
				}).create().show();
				return true;
			}
		});
		TextView textView = new TextView(getActivity());
		staggeredGridView.addView(textView);
		loadingTextview = (TextView) view.findViewById(R.id.loading);
		staggeredGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The pager reads pictures from the application-wide list, so it is refilled from
				// this fragment's list before each launch; the tapped position indexes into that
				// copy.
				To8toApplication.getInstance().xiaoguotus.clear();
				To8toApplication.getInstance().xiaoguotus.addAll(datas);

				bundle.putInt("index", position);
				bundle.putInt("p", page);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// canloadnext is passed as false and page is always 0 here, so the pager gets only
				// the saved favourites.
				intent.putExtra("canloadnext", false);
				intent.putExtra("fromshoucang", true);
				intent.setClass(getActivity(), BrowsBigpicFragmentPager.class);
				itemindex = position;
				startActivityForResult(intent, picdtcode);
			}
		});

		// Favourites are read from the database once, when the view is created, so a picture saved
		// elsewhere appears only after the view is rebuilt.
		datas.addAll(new TKDB(getActivity()).get());
		int margin = getResources().getDimensionPixelSize(R.dimen.margin);
		staggeredGridView.setItemMargin(margin); // set the GridView margin
		staggeredGridView.setPadding(margin, 0, margin, 0);
		staggeredGridView.setSelectionToTop();

		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), Utils.dirname);

		// Set memory cache to 12.5% of mem class
		cacheParams.setMemCacheSizePercent(0.125f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The thumbnail size is half the longer screen side: on a 1280x720 display, han is 1280
		// and mImageThumbSize is 640.
		int han = dm.heightPixels > dm.widthPixels ? dm.heightPixels : dm.widthPixels;
		int mImageThumbSize = han / 2;
		imageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		imageFetcher.setImageFadeIn(false);
		staggeredAdapter = new StaggeredAdapter(getActivity(), imageFetcher, datas);
		staggeredGridView.setAdapter(staggeredAdapter);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored. Any reply carrying data is assumed to hold a "count" extra,
		// which is saved into the tapped item and persisted.
		if (requestCode == picdtcode) {
			if (data != null) {
				commentcount = data.getStringExtra("count");
				datas.get(itemindex).setCommentnum(commentcount);
				new TKDB(getActivity()).update(datas.get(itemindex));
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
