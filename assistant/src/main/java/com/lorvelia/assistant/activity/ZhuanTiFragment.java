/*
 * Shows a paged, pull-to-refresh list of ZhuanTi items, each with an image and a title, and opens
 * ZhuanTiDetailActivity for the item tapped. Pulling down, and the first resume while the list is
 * empty, both call loaddata("1"), which reloads from page 1. Pulling up calls loaddata("2"), which
 * asks for the next page. Each response is parsed into ZhuanTi objects and added to the list that
 * the adapter also holds, so the rows follow after notifyDataSetChanged. When the detail screen
 * returns a comment count, the matching item is updated in place.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题
 */
public class ZhuanTiFragment extends Fragment {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private List<ZhuanTi> zhuanTis;
	private ZhuTiAdapter zhuTiAdapter;
	private ImageFetcher imageFetcher;
	/**
	 * Set while a request is in flight; loaddata ignores calls while it is true, so only one
	 * request runs at a time.
	 */
	private boolean isloading;
	/**
	 * Last page number requested; 0 until the first load, which sets it to 1.
	 */
	private int page = 0;
	private int pageSize = 25;
 
	/**
	 * Runs the delayed first load queued by onResume.
	 */
	Handler handler=new Handler(){
	 
		@Override
		public void handleMessage(Message msg) {
			loaddata("1");
			super.handleMessage(msg);
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		View view = View.inflate(getActivity(), R.layout.fragment_zhuanti , null) ;
		pullToRefreshListView=(PullToRefreshListView) view.findViewById(R.id.mpulltolistview);
		listView=pullToRefreshListView.getRefreshableView();
		listView.setDivider(null); 
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
			 
				Intent intent =new Intent(getActivity(),ZhuanTiDetailActivity.class) ;
				// Click positions are one higher than indexes into zhuanTis, so the row at
				// position 1 is element 0; the same index goes back as "position" so
				// onActivityResult can find the item.
				intent.putExtra("zhuanti", (Serializable)zhuanTis.get(position-1));
				intent.putExtra("id", zhuanTis.get(position-1).getId()) ;
				intent.putExtra("position", position-1) ;
				startActivityForResult(intent, 110) ;
				
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 // Image loading is paused while the list flings and resumed once it stops; the
				 // touch-scroll state leaves the pause flag as it is.
				 if (scrollState == OnScrollListener.SCROLL_STATE_FLING)
				 {
					 imageFetcher
						.setPauseWork(true);
				 }
			 	if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			    	imageFetcher.setPauseWork(false);

			    } 
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			 
			}
		});
		/* 设置下拉刷新选项 可上下都刷新 */
		pullToRefreshListView.setMode(Mode.BOTH) ;


		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getActivity()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int nowHeigth = dm.heightPixels;
 
		pullToRefreshListView.setMinimumHeight(nowHeigth);

		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {


				loaddata("1");
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loaddata("2") ;
			}
		});

  
		
		// The memory cache is set to one eighth (0.125) of the app's memory.
		ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(getActivity(), Utils.dirname);
		imageCacheParams.setMemCacheSizePercent(0.125f); 
		DisplayMetrics displayMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int heightPixels = displayMetrics.heightPixels;
		int widthPixels2 = displayMetrics.widthPixels; 
		heightPixels=heightPixels>widthPixels2?heightPixels:widthPixels2;
		// The fetcher's image size is half the longer screen side, e.g. 720x1280 gives 640.
		int Longest=heightPixels/2;
		imageFetcher = new ImageFetcher(getActivity(), Longest);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), imageCacheParams);
		imageFetcher.setImageFadeIn(false);
		// The adapter keeps this same list instance, so loaddata fills it directly and then only
		// needs notifyDataSetChanged.
		zhuanTis=new ArrayList<ZhuanTi>(); 
		zhuTiAdapter=new ZhuTiAdapter(zhuanTis, getActivity());
		listView.setAdapter(zhuTiAdapter);
		return view;
	}

	
	@Override
	public void onResume() {
		// The first load runs only when nothing is loaded yet, 400 ms later through the handler,
		// so returning from a detail screen does not reload the list.
		if(zhuanTis.size()==0){
			handler.sendEmptyMessageDelayed(1, 400);
		}
		MobclickAgent.onEvent(getActivity(), "into_zhuanti");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cached images are flushed on pause, and the cache is closed in onDestroy.
		imageFetcher.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageFetcher.closeCache();
	}

	/**
	 * Tag "1" reloads from page 1 and tag "2" appends the next page. Example: with page 3, a
	 * pull-up requests p=4, and a pull-down requests p=1.
	 */
	public void loaddata(final String tag) {

		if(!isloading)
		{	isloading = true;
			// Saved so onException can undo the increment.
			final int lastPage = page;
			page++;
			if(tag.equals("1"))
			{ 
				pullToRefreshListView.setRefreshing();
				page=1;
			}
		 
		 	To8toParameters parameters=new To8toParameters();
		 	// "pg" carries the page size (25) and "p" the page number.
		 	parameters.addParam("pg", String.valueOf(pageSize));
		 	parameters.addParam("requestype", "get");
		 	parameters.addParam("url",Confing.getzhuanti);
		 	parameters.addParam("p",String.valueOf(page));
		 	
		 	new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
				
				@Override
				public void onException(Exception exception,String tag) {
					isloading = false;
					pullToRefreshListView.onRefreshComplete();
					// This restores the page number from before the request so the next pull-up asks
					// for the same page again. The refresh spinner is stopped on failure as well.
					page = lastPage;
				}
				
				@Override
				public void onComplete(JSONObject json,String tag) {
					isloading = false;
				 
					List<ZhuanTi> mzhuanTis=JsonParserUtils.getInstance().getZhuti(json);
					if(mzhuanTis!=null){
						// Uses the tag handed back with the response. When it is "1", the old rows
						// are dropped before the new ones are added.
						if(tag.equals("1"))
						{
							zhuanTis.clear();
						} 
						// An empty page still counts as a success: the toast is shown and nothing
						// is added. A null parse result shows the same toast.
						if(mzhuanTis.size()==0){
							new MyToast(getActivity(), "没有更多内容了");
						}
						zhuanTis.addAll(mzhuanTis); 

					}else
					{
						new MyToast(getActivity(), "没有更多内容了");

					}
					zhuTiAdapter.notifyDataSetChanged();  
					pullToRefreshListView.onRefreshComplete();
		
				}
			}, getActivity(), tag);
		
		}
	}

 @Override
public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Request code 110 is the one used when opening the detail screen. Result code 2 carries
		// the item's "position" and its new comment "count", which is stored as a string.
		if (requestCode==110&&resultCode==2) {
			if(data!=null&&requestCode==110)
			{
			int i = data.getIntExtra("position", 0);
			int count = data.getIntExtra("count", 0);
			zhuanTis.get(i).setCommentnumber(count+"");
			zhuTiAdapter.notifyDataSetChanged();
			}
		}
	super.onActivityResult(requestCode, resultCode, data);
} 
 
	class ZhuTiAdapter extends BaseAdapter{
		List<ZhuanTi> zhuanTis;
		LayoutInflater layoutInflater;
		/**
		 * Width-to-height ratio of item images. A 1080 px wide screen gives an image height of
		 * 1080 / 2.08 = 519 px.
		 */
		private float zhuantiimgwith_height=2.08f;
		private int scrennwith=480;
		private int imgheight;
		private Activity context;
		ZhuTiAdapter(List<ZhuanTi> zhuanTis,Activity contex){
			this.zhuanTis=zhuanTis;
			layoutInflater=LayoutInflater.from(contex);
			this.context=contex;
			// Must run before imgheight is computed; otherwise the default width of 480 would be
			// used.
			initscreensize();
			imgheight=(int)((float)scrennwith/(float)zhuantiimgwith_height);
		}

		@Override
		public int getCount() {
			return zhuanTis.size();
		}

		@Override
		public Object getItem(int position) {
			return zhuanTis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView=layoutInflater.inflate(R.layout.zhuti_item, null);
			}
			ImageView img=(ImageView) convertView.findViewById(R.id.img);
			TextView title=(TextView) convertView.findViewById(R.id.title);
			imageFetcher.loadImage(zhuanTis.get(position).getPic(), img);
			title.setText(zhuanTis.get(position).getTitle());

			// Every row, new or reused, gets the same image height, so all items have that fixed
			// ratio to the screen width.
			LayoutParams params = img.getLayoutParams();
			params.height=imgheight;	
			return convertView;
		}
		public  void initscreensize(){
			DisplayMetrics dm = new DisplayMetrics();
		    context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		    int nowWidth = dm.widthPixels;
		    int heightPixels = dm.heightPixels;
		    scrennwith=nowWidth;
		}
		
	}
}
