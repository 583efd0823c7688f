/*
 * Shows a paged, pull-to-refresh list of Rizi items fetched from a remote endpoint and filtered by
 * rijitype, isbest and, when ismyriji is set, the current uid. onCreateView wires the list,
 * adapter and listeners, then posts a delayed handler message that starts the first load. loadata
 * is the only path that fetches: tag "1" restarts at page 1 and replaces the rows, while any other
 * tag appends the next page. The isloading and loadovered flags block overlapping requests and
 * requests past the last page, and reload and changetype clear them to force a fresh first page.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.adapter.RiziAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZxrjFragment extends Fragment {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private RiziAdapter adapter;
	private List<Rizi> rijidata;
	/**
	 * page is the number of the last requested page; it starts at 0 and is incremented before each
	 * request, so the first request asks for p=1. lastpage keeps the previous value so a failed
	 * request can roll back.
	 */
	private int page = 0, lastpage;
	/**
	 * Items asked for per page; a response with fewer rows than this is taken as the last page.
	 */
	private int pageSize = 15;
	/**
	 * Set while a request is in flight; with loadovered it makes loadata do nothing but end the
	 * refresh animation.
	 */
	private boolean isloading;
	private boolean loadovered;

	private ImageFetcher imageFetcher;
	/**
	 * When true, requests add the uid and item clicks pass ismyrizhi=true to the detail screen.
	 */
	private boolean ismyriji;
	private String rijitype,isbest;

	/**
	 * No-argument constructor used when the framework recreates the fragment; the filters are then
	 * read back from the arguments in onCreate.
	 */
	public ZxrjFragment() {

	}

	public ZxrjFragment(String rijitype,String isbest, boolean ismyriji) {
		this.rijitype = rijitype;
		this.isbest = isbest;
		this.ismyriji = ismyriji;
		// The filters also travel in the arguments, so a restored fragment loads the same list.
		Bundle args = new Bundle();
		args.putString("rijitype", rijitype);
		args.putString("isbest", isbest);
		args.putBoolean("ismyriji", ismyriji);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments take precedence over the constructor fields; without arguments, rijitype and
		// isbest stay null.
		Bundle args = getArguments();
		if (args != null) {
			rijitype = args.getString("rijitype");
			isbest = args.getString("isbest");
			ismyriji = args.getBoolean("ismyriji");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zxrjfragment, null);
		imageFetcher = ToolUtil.getImageFetcher(getActivity());
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pulltorefreshlistview);
		// BOTH allows a pull-down, which reloads, and a pull-up, which appends the next page.
		refreshListView.setMode(Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						reload();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Any tag other than "1" appends the following page and keeps the existing
						// rows.
						loadata("2");

					}

				});

		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Rizi rijiinfo = (Rizi) parent.getItemAtPosition(position);
				
				if (rijiinfo != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("rizi", rijiinfo);
					bundle.putInt("type", 0);
					if(ismyriji){
						bundle.putBoolean("ismyrizhi", true);
					}else{
						bundle.putBoolean("ismyrizhi", false);
					}
					ScreenSwitch.switchActivity(getActivity(),
							ZxrzInfoActivity.class, bundle);

				}

			}

		});
		rijidata = new ArrayList<Rizi>();
		// The adapter exists only when the fragment is attached, and the load callbacks later call
		// it directly.
		if (getActivity() != null) {
			adapter = new RiziAdapter(getActivity(), rijidata, imageFetcher);
			listView.setAdapter(adapter);
		}
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image loading pauses during a fling and resumes in every other scroll state.
				if (scrollState == SCROLL_STATE_FLING) {
					imageFetcher.setPauseWork(true);
				} else {
					imageFetcher.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// first load shortly after the view has been created
		handler.sendEmptyMessageDelayed(1, 400);
		return view;

	}

	/**
	 * Any message triggers a first-page load; only the delayed message from onCreateView is sent
	 * here.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadata("1");
			super.handleMessage(msg);
		}

	};

	/**
	 * Example: after two pages page=2; a pull-up sets lastpage=2 and requests p=3, and on failure
	 * page returns to 2 so the next pull-up retries p=3. Tag "1" sets page to 0 and then
	 * increments it, so it always requests p=1.
	 */
	public void loadata(final String tag) {
		if (!isloading && !loadovered) {

			isloading = true;
			lastpage = page;
			if (tag.equals("1")) {
				page = 0;
				refreshListView.setMode(Mode.BOTH);
				// Shows the header spinner so a code-started first-page load looks like a
				// pull-down.
				refreshListView.setRefreshing();
			}
			page++;
			To8toParameters parameters = new To8toParameters();
			parameters
					.addParam("url",
							"http://app.host.example/mobileapp/zxdiary.php?action=getdiary");
			parameters.addParam("digest", isbest);
			if (ismyriji) {
				Log.i("osme", "我的日记");
				parameters.addParam("uid", To8toApplication.uid);
			} 
			parameters.addParam("pg", String.valueOf(pageSize));
			parameters.addParam("p", String.valueOf(page));
			parameters.addParam("type", rijitype);
			parameters.addParam("requestype", "get");

			// The callbacks test their own tag parameter, which shadows the tag argument of
			// loadata.
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {
						@Override
						public void onException(Exception e, String tag) {
							isloading = false;
							// Rolls back the page number so the failed page is requested again.
							page = lastpage;
							refreshListView.onRefreshComplete();
						}

						@Override
						public void onComplete(JSONObject json, String tag) {
							List<Rizi> rizhis = JsonParserUtils.getInstance()
									.getRizi(json.toString());
							// A null or empty result leaves the rows and loadovered unchanged, so
							// a refresh that returns nothing keeps the old rows.
							if (rizhis != null && rizhis.size() > 0) {
								if (tag.equals("1")) {
									rijidata.clear();
								}

								rijidata.addAll(rizhis);
								// With pageSize 15, a page of 9 rows sets loadovered and drops
								// pull-up mode, while a full page of 15 keeps both directions.
								if (rizhis.size() < pageSize) {
									loadovered = true;
									refreshListView
											.setMode(Mode.PULL_FROM_START);
								} else {
									refreshListView.setMode(Mode.BOTH);
									loadovered = false;
								}

							}
							// Image loading is paused while the adapter rebinds and resumed once
							// the refresh completes.
							imageFetcher.setPauseWork(true);
							adapter.notifyDataSetChanged();
							isloading = false;
							refreshListView.onRefreshComplete();
							imageFetcher.setPauseWork(false);

						}
					}, getActivity(), tag);

		} else {
			// Even a blocked call must end the refresh, or the pulled header would keep spinning.
			refreshListView.onRefreshComplete();
		}

	}

	/**
	 * Clearing isloading lets a reload start even while an earlier request is still pending.
	 */
	public void reload() {
		isloading = false;
		loadovered = false;
		loadata("1");
	}

	public enum Type {
		ALL,JH
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 2 with a non-empty uid, the adapter's bundle, if any, is forwarded to
		// ZxrzHuifuActivity, which is started with request code 1.
		switch (requestCode) {
		case 2:
			String uid = To8toApplication.getInstance().getUid();
			if(!"".equals(uid)){
				if ("0".equals(isbest)) {
				    Bundle all=adapter.getBundle();
				    if(all!=null){
				    	Intent intent_zxrz=new Intent();
					    intent_zxrz.putExtras(all);
					    intent_zxrz.setClass(getActivity(), ZxrzHuifuActivity.class);
					    startActivityForResult(intent_zxrz, 1);
				    }
				}else{
					Bundle jh=adapter.getBundle();
					if(jh!=null){
						Intent intent_zxrz=new Intent();
					    intent_zxrz.putExtras(jh);
					    intent_zxrz.setClass(getActivity(), ZxrzHuifuActivity.class);
					    startActivityForResult(intent_zxrz, 1);
					}
					
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Does nothing when the flag is unchanged. Otherwise it updates the stored arguments so a
	 * recreated fragment keeps the new mode, tells the adapter, and reloads from page 1.
	 */
	public void changetype(boolean ismyriji){
		if(this.ismyriji!=ismyriji){
			this.ismyriji = ismyriji;
			if (getArguments() != null) {
				getArguments().putBoolean("ismyriji", ismyriji);
			}
			rijidata.clear();
			adapter.ismyrizhi=ismyriji;
			reload();
		}
	}
}
