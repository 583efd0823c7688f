/*
 * A fragment that shows picture sets in a three-column staggered grid, loaded page by page from
 * Confing.getImgs. loadimgs is the single entry point for loading. Type "1" restarts at page 1 and
 * replaces the list, and type "2" appends the next page. Search filters set through filter() or
 * the liked-items mode set by guss() decide the query. The isloading flag blocks overlapping
 * loads, and requestSeq lets only the newest response touch the grid. A tapped item opens a
 * big-picture screen over a shared copy of the list, and the comment count that screen returns is
 * written back through onActivityResult.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.handmark.pulltorefresh.library.StaggeredGridView.StaggeredGridView;
import com.lorvelia.adapter.StaggeredAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Pic;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.bean.Xiaoguotu;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterwdFragment extends Fragment {

	private RelativeLayout rootview;
	private ImageFetcher imageFetcher;
	private float coumnu_with;
	private boolean hasfirstloaded;
	private List<Xiaoguotu> datas;
	private StaggeredGridView staggeredGridView;
	private StaggeredAdapter staggeredAdapter;
	private TextView loadingTextview;
	/**
	 * Position of the last tapped item; onActivityResult writes the returned count at this
	 * position.
	 */
	private int itemindex;
	/**
	 * The page value before the current request, put back if the request fails.
	 */
	private int lastpage;
	public static List<String> filenames = new ArrayList<String>();

	/**
	 * The four search filters use "0" to mean unconstrained, and style is always sent.
	 */
	private String style = "0";
	private String jubu = "0";
	private String space = "0";
	private String housetype = "0";
	private String hotornew = "2";
	private int picdtcode = 12;
	/**
	 * The last page requested, starting at 0 before any load.
	 */
	private int page = 0;
	private boolean isloading = false;
	PullToRefreshStaggeredGridView pullToRefreshStaggeredGridView;
	private boolean isguss;
	/**
	 * Incremented by every started load; a callback whose captured seq no longer matches returns
	 * without effect.
	 */
	private int requestSeq;

	/**
	 * Any message triggers a refresh; onResume posts the only one, and onPause removes it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadimgs("1");
			super.handleMessage(msg);
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.tukufragment, null);
		creatImagefether();
		datas = new ArrayList<Xiaoguotu>();
		pullToRefreshStaggeredGridView = (PullToRefreshStaggeredGridView) contentView
				.findViewById(R.id.staggeredGridView1);
		pullToRefreshStaggeredGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshStaggeredGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						// Clearing the flag lets a pull-down refresh start even while another load
						// runs. The older load's response is then discarded by the sequence check.
						isloading = false;
						loadimgs("1");
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						loadimgs("2");
					}
				});
		staggeredGridView = pullToRefreshStaggeredGridView.getRefreshableView();
		staggeredGridView.setColumnCount(3);
		staggeredGridView.setDrawSelectorOnTop(false);
		TextView t = new TextView(getActivity());
		staggeredGridView.addView(t);
		loadingTextview = (TextView) contentView.findViewById(R.id.loading);
		staggeredGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				itemindex = position;
				Bundle bundle = new Bundle();
				// The whole current list is copied into the application-wide list so the
				// big-picture screen can page through the same items.
				To8toApplication.getInstance().xiaoguotus.clear();
				To8toApplication.getInstance().xiaoguotus.addAll(datas);
				bundle.putInt("index", position);
				bundle.putInt("p", page);
				Intent i = new Intent();
				i.putExtras(bundle);
				i.setClass(getActivity(), BrowsBigpicFragmentPager.class);
				startActivityForResult(i, picdtcode);
			}
		});

		staggeredAdapter = new StaggeredAdapter(getActivity(), imageFetcher,
				datas);
		staggeredGridView.setAdapter(staggeredAdapter);
		int margin = getResources().getDimensionPixelSize(R.dimen.margin);

		staggeredGridView.setItemMargin(margin); // set the GridView margin

		staggeredGridView.setPadding(margin, 0, margin, 0);
		staggeredGridView.setSelectionToTop();

		return contentView;
	}

	/**
	 * Example: with page 3, type "2" sets lastpage to 3 and requests p=4. Type "1" also records
	 * lastpage 3, resets page to 0 and requests p=1. Each request asks for 30 items.
	 */
	public void loadimgs(String type) {
		if (!isloading) {
			isloading = true;
			final int seq = ++requestSeq;
			lastpage = page;
			if (type.equals("1")) {
				pullToRefreshStaggeredGridView.setRefreshing();
				page = 0;
			}
			page++;
			To8toParameters toparm = new To8toParameters();
			toparm.addParam("p", page + "");
			toparm.addParam("pg", "30");
			// Liked-items mode sends a single parameter whose name and value come from
			// ShouCangUtile.parselike.
			if (isguss) {//猜你喜欢
				SerchFilter sf = ShouCangUtile.parselike(getActivity());
				toparm.addParam(sf.getName(), sf.getId() + "");
			} else {//条件搜索
				// "j" is sent only when housetype and space are both "0". For example, with
				// housetype "0", space "5" and jubu "2", only z=5 and s are sent.
				if(housetype.equals("0")&&space.equals("0")){
					if(!jubu.equals("0")){
						toparm.addParam("j", jubu);
					}
				}
				if (!housetype.equals("0")) {
					toparm.addParam("h", housetype);
				}
				if (!space.equals("0")) {
					toparm.addParam("z", space);
				}
				toparm.addParam("s", style);
			}
			toparm.addParam("requestype", "get");
			toparm.addParam("url", Confing.getImgs);
			To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
			imp.dorequest(toparm, new To8toResponseListener() {

				@Override
				public void onException(Exception e, String tag) {
					if (seq != requestSeq) {
						return;
					}
					imageFetcher.setExitTasksEarly(false);
					pullToRefreshStaggeredGridView.onRefreshComplete();
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "网络不佳", 1500).show();
					}
					isloading = false;
					// A failed refresh empties the grid instead of leaving old items. Restoring
					// page means the next pull-up asks for the same page again, so after a failed
					// page 4 it requests 4 again.
					if (tag.equals("1")) {
						datas.clear();
						staggeredAdapter.notifyDataSetChanged();
					}
					page = lastpage;
				}

				@Override
				public void onComplete(JSONObject json, String tag) {
					if (seq != requestSeq) {
						return;
					}
					pullToRefreshStaggeredGridView.onRefreshComplete();
					imageFetcher.setExitTasksEarly(false);
					isloading = false;
					JSONArray jobb = null;
					try {
						// Without a "content" array, pbs stays null and the list is left
						// unchanged. The loading state has already been cleared above.
						jobb = json.getJSONArray("content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GsonBuilder mGsonBuilder = new GsonBuilder();
					// Only fields marked with @Expose are filled from the JSON.
					mGsonBuilder.excludeFieldsWithoutExposeAnnotation();
					Gson mGson = mGsonBuilder.create();
					Type listType = new TypeToken<List<Xiaoguotu>>() {
					}.getType();
					List<Xiaoguotu> pbs = jobb == null ? null : mGson.fromJson(jobb.toString(),
							listType);

					if (pbs != null) {
						int i = 0;
						for (Xiaoguotu x : pbs) {
							// Each set with at least one picture takes its comment count from its
							// first Pic; the counter only chooses which count gets logged.
							if (x.getPics().size() > 0) {
								x.setCommentnum(((Pic) x.getPics().get(0))
										.getCommentnumber());
								if (i == 1) {
									Log.i("osme", "number:"
											+ x.getCommentnum());
								}
								i++;
							}
						}
						// A refresh replaces the list, while a pull-up appends to it.
						if (tag.equals("1")) {
							datas.clear();
						}
						if (datas == null) {
							Toast.makeText(getActivity(), "空的", 1).show();
						}
						datas.addAll(pbs);
						loadingTextview.setVisibility(View.GONE);
						staggeredAdapter.notifyDataSetChanged();
					}
					if (tag.equals("1")) {
						staggeredGridView.refreshreset();
					}
				}
			}, getActivity(), type);
		}
	}

	@Override
	public void onResume() {
		// An empty list schedules a refresh 800 ms later, so returning to the screen retries a
		// load that gave no items.
		if (datas.size() == 0) {
			handler.sendEmptyMessageDelayed(1, 800);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		handler.removeMessages(1);
		super.onPause();
	}

	/**
	 * Runs the first refresh only once per instance, tracked by hasfirstloaded; the onResume path
	 * is separate from this flag.
	 */
	public void loadfirst() {
		if (!hasfirstloaded) {
			loadimgs("1");
			hasfirstloaded = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, such as backing out without a count, leaves the list unchanged.
		if (requestCode == picdtcode) {
			if (data != null) {
				Log.i("osme", "回来了" + itemindex + "  "
						+ data.getStringExtra("count"));
				datas.get(itemindex).setCommentnum(
						data.getStringExtra("count"));
				staggeredAdapter.notifyDataSetChanged();
				Log.i("osme", "回来的时候"
						+ datas.get(itemindex).getCommentnum());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Thumbnails are sized at half the longer screen side; on a 1920x1080 screen that gives 960.
	 * The memory cache is set to one eighth of the available memory. The method needs an attached
	 * activity.
	 */
	public void creatImagefether() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				getActivity(), Utils.dirname);
		cacheParams.setMemCacheSizePercent(0.125f);
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);
		int height = displaysMetrics.heightPixels;
		int wdith = displaysMetrics.widthPixels;
		int tempsize = height > wdith ? height : wdith;
		int imageThumbSize = tempsize / 2;
		imageFetcher = new ImageFetcher(getActivity(), imageThumbSize);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
		imageFetcher.setImageFadeIn(false);
	}

	/**
	 * Expects a Map with the keys style, space, jubu and housetype, and leaves liked-items mode.
	 * Resetting isloading forces the new search to start, and any earlier response is then
	 * dropped. The fetcher's exit-early flag and cache flush come after the request starts; the
	 * load callbacks clear the flag again.
	 */
	public void filter(Object filters) {
		isguss = false;
		isloading=false;
		Map<String, String> filtes = (Map<String, String>) filters;
		style = filtes.get("style");
		space = filtes.get("space");
		jubu = filtes.get("jubu");
		housetype = filtes.get("housetype");
		loadimgs("1");
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	/**
	 * Switches to liked-items mode and forces a refresh, even if another load is running.
	 */
	public void guss() {
		isloading = false;
		isguss = true;
		loadimgs("1");
	}

}
