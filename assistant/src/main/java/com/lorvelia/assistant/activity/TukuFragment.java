/*
 * Shows a three-column staggered grid of picture sets, paging through a remote list thirty at a
 * time. loadimgs builds each request either from the filter fields or from one guess-you-like
 * parameter, and its callbacks replace or extend datas and refresh the adapter. Pull down reloads
 * page 1 and pull up fetches the next page, while filter and guss change the query and reload.
 * isloading lets only one request start at a time, and requestseq makes the callbacks of older
 * requests do nothing, so an earlier reply cannot overwrite a reload started by filter or guss.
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
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TukuFragment extends Fragment {
	public static List<String> filenames = new ArrayList<String>();
	private ImageFetcher imageFetcher;
	private StaggeredGridView staggeredGridView;
	private List<Xiaoguotu> datas;
	private StaggeredAdapter staggeredAdapter;
	// 筛选参数

	private String style = "0";
	private String jubu = "0";
	private String space = "0";
	private String housetype = "0";
	private String hotornew = "2";

	private float coumnu_with;

	PullToRefreshStaggeredGridView pullToRefreshStaggeredGridView;
	private RelativeLayout rootview;
	/**
	 * True while the grid shows the guess-you-like list; set by guss and cleared by filter.
	 */
	private boolean isguss;

	// 上次加载的页面，请求失败时恢复
	private int lastpage;

	// 点击的条目，返回时更新其评论数
	private int itemindex;
	/**
	 * Request code that ties onActivityResult to the big-picture screen.
	 */
	private int picdtcode = 12;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.tukufragment, null);
		Log.i("osme", "tukuonCreateView");
		// Must run before the adapter is built, because StaggeredAdapter is given imageFetcher.
		creatImagefether();
		datas = new ArrayList<Xiaoguotu>();
		pullToRefreshStaggeredGridView = (PullToRefreshStaggeredGridView) rootview
				.findViewById(R.id.staggeredGridView1);
		pullToRefreshStaggeredGridView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshStaggeredGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						// Clearing isloading lets a pull-down refresh start even while a page load
						// is pending; requestseq then drops the older reply.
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
		staggeredGridView.setItemMargin(ToolUtil.dip2px(getActivity(), 0));
		staggeredGridView.setColumnCount(3);
		staggeredGridView.setDrawSelectorOnTop(false);
		TextView textview = new TextView(getActivity());
		staggeredGridView.addView(textview);
		staggeredGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				itemindex = position;
				Bundle bundle = new Bundle();
				// The big-picture screen is handed the list through the application's shared
				// xiaoguotus, so that list is replaced with the current items; index and p tell it
				// where to start.
				To8toApplication.getInstance().xiaoguotus.clear();
				To8toApplication.getInstance().xiaoguotus.addAll(datas);
				bundle.putInt("index", position);
				bundle.putInt("p", page);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), BrowsBigpicFragmentPager.class);
				// Started for a result so that onActivityResult can update this item's comment
				// count.
				startActivityForResult(intent, picdtcode);

			}
		});
		staggeredAdapter = new StaggeredAdapter(getActivity(), imageFetcher,
				datas);

		staggeredGridView.setAdapter(staggeredAdapter);
		int margin = getResources().getDimensionPixelSize(R.dimen.margin);

		staggeredGridView.setItemMargin(margin); // set the GridView margin
		staggeredGridView.setPadding(margin, 0, margin, 0); // have the margin
															// on the sides as
															// well
		staggeredGridView.setSelectionToTop();

		return rootview;

	}

	private int page = 0;
	private boolean isloading = false;
	// 最近一次请求的序号，旧请求的回调被忽略
	private int requestseq;
	/**
	 * Any message reloads page 1; onResume posts one after 800 ms when the grid is empty.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadimgs("1");
			super.handleMessage(msg);
		}
	};

	public void loadimgs(String tag) {
		if (!isloading) {
			isloading = true;
			// Each request takes a new number; a callback whose seq no longer equals requestseq
			// returns at once.
			final int seq = ++requestseq;
			lastpage = page;
			if (tag.equals("1")) {
				pullToRefreshStaggeredGridView.setRefreshing();
				// A refresh sets page to 0 so that the increment sends p=1; a pull-up from page 3
				// sends p=4, and on failure page goes back to lastpage, which is 3.
				page = 0;
			}
			page++;
			To8toParameters params = new To8toParameters();
			params.addParam("p", page + "");
			params.addParam("pg", "30");
			// Guess mode sends only the paging values plus one parameter whose name and value come
			// from the SerchFilter that ShouCangUtile.parselike returns.
			if (isguss) {
				SerchFilter serchFilter = ShouCangUtile
						.parselike(getActivity());
				params.addParam(serchFilter.getName(), "" + serchFilter.getId());
			} else {
				// j is sent only when neither housetype nor space is set: housetype "0", space "0"
				// and jubu "5" give j=5, but housetype "2" gives h=2 and no j.
				if (housetype.equals("0") && space.equals("0")
						&& !jubu.equals("0")) {
					params.addParam("j", jubu);
				}
				if (!housetype.equals("0")) {
					params.addParam("h", housetype);
				}
				if (!space.equals("0")) {
					params.addParam("z", space);
				}

				params.addParam("s", style);
				params.addParam("o", hotornew);
			}
			params.addParam("requestype", "get");
			params.addParam("url", Confing.getImgs);
			new To8toRequestInterfaceImp().dorequest(params,
					new To8toResponseListener() {
						@Override
						public void onException(Exception e, String tag) {
							if (seq != requestseq) {
								return;
							}
							imageFetcher.setExitTasksEarly(false);
							pullToRefreshStaggeredGridView.onRefreshComplete();
							Toast.makeText(getActivity(), "网络不佳", 1500).show();
							isloading = false;
							// A failed refresh empties the grid, while a failed pull-up keeps what
							// is already shown.
							if (tag.equals("1")) {
								datas.clear();
								staggeredAdapter.notifyDataSetChanged();
							}
							page = lastpage;
						}

						@Override
						public void onComplete(JSONObject json, String tag) {
							if (seq != requestseq) {
								return;
							}
							pullToRefreshStaggeredGridView.onRefreshComplete();
							imageFetcher.setExitTasksEarly(false);
							isloading = false;
							JSONArray jobb = null;
							try {
								// Without a content array, page is restored and the list is left
								// as it is; the loading flag and the refresh indicator were
								// already reset above.
								jobb = json.getJSONArray("content");
							} catch (JSONException e) {
								e.printStackTrace();
								page = lastpage;
								return;
							}
							GsonBuilder mGsonBuilder = new GsonBuilder();
							// Only fields marked with @Expose are filled in.
							mGsonBuilder
									.excludeFieldsWithoutExposeAnnotation();
							Gson mGson = mGsonBuilder.create();
							Type listType = new TypeToken<List<Xiaoguotu>>() {
							}.getType();
							List<Xiaoguotu> pbs = mGson.fromJson(
									jobb.toString(), listType);
							if (pbs != null) {
								int i = 0;
								for (Xiaoguotu xiaoguotu : pbs) {
									if (xiaoguotu.getPics().size() > 0) {
										// Each item's comment count is copied from its first
										// picture; items with no pictures keep whatever count Gson
										// set.
										xiaoguotu.setCommentnum(((Pic) xiaoguotu
												.getPics().get(0))
												.getCommentnumber());
										if (i == 1) {
											Log.i("osme",
													"number:"
															+ xiaoguotu
																	.getCommentnum());
										}
										i++;
									}
								}
								// A refresh replaces the list and a pull-up appends to it; when
								// Gson returns null the list is not touched.
								if (tag.equals("1")) {
									datas.clear();
								}
								if (datas == null) {
									Toast.makeText(getActivity(), "空的",
											Toast.LENGTH_LONG).show();
								}
								datas.addAll(pbs);
								staggeredAdapter.notifyDataSetChanged();
							}
							if (tag.equals("1")) {
								staggeredGridView.refreshreset();
							}
						}

					}, getActivity(), tag);
		}

	}

	public TukuFragment() {
	}

	@Override
	public void onResume() {
		// datas is created in onCreateView, which runs before onResume.
		if ((datas.size() == 0)) {
			handler.sendEmptyMessageDelayed(1, 800);
		}

		if (imageFetcher != null) {
			imageFetcher.setExitTasksEarly(false);

		}

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (imageFetcher != null) {
			// Pauses image work and writes out the cache while the fragment is not visible;
			// onResume turns the work back on.
			imageFetcher.setExitTasksEarly(true);
			imageFetcher.flushCache();
		}

	}

	public void loadfirst() {
		// Reloads page 1 only the first time it is called.
		if (!hasfirstloaded) {
			loadimgs("1");
			hasfirstloaded = true;
		}
	}

	private boolean hasfirstloaded;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == picdtcode && data != null) {
			Log.i("osme", "回来了" + itemindex + "  "
					+ data.getStringExtra("count"));
			// Sets the clicked item's comment count from the count extra; any result code is
			// accepted as long as data is present.
			datas.get(itemindex).setCommentnum(data.getStringExtra("count"));
			staggeredAdapter.notifyDataSetChanged();
			Log.i("osme", "回来的时候" + datas.get(itemindex).getCommentnum());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void creatImagefether() {
		// 创建图片fetcher
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				getActivity(), Utils.dirname);
		// Sizes the memory cache at an eighth of the app's memory, as the bitmapfun cache params
		// take it.
		cacheParams.setMemCacheSizePercent(0.125f);
		// 获得屏幕较长的边
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// Images are sized to half the longer screen side: 1080 by 1920 gives 960, and 1920 by
		// 1080 also gives 960.
		if (height <= width) {
			height = width;
		}
		int longest = height / 2;
		imageFetcher = new ImageFetcher(getActivity(), longest);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
		imageFetcher.setImageFadeIn(false);
	}

	public void filter(Object object) {
		isguss = false;
		// Clearing isloading lets the new query start even if a request is pending; requestseq
		// makes that older reply be ignored.
		isloading = false;
		Map<String, String> filters = (Map<String, String>) object;
		style = filters.get("style");
		space = filters.get("space");
		// housetype, space and jubu must be present in the map, because loadimgs calls equals on
		// them.
		jubu = filters.get("jubu");
		housetype = filters.get("housetype");
		hotornew = filters.get("hotnew");
		loadimgs("1");
		// Runs after loadimgs has started the request; that request's callbacks set exit-early
		// back to false.
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}

	public void guss() {
		isloading = false;
		isguss = true;
		loadimgs("1");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the image cache that creatImagefether opened.
		imageFetcher.closeCache();
		Log.i("osme", "ondestroy");
	}

}
