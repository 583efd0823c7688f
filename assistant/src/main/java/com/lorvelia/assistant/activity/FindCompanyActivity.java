/*
 * Shows a paged, pull-to-refresh list of Exper entries fetched from a remote endpoint, with a
 * right-side sliding menu that hosts a filter fragment. The filter callback, the four sort tabs,
 * the city picker result and the pull gestures all write into the shared mCompanySerchParamter and
 * then call loadData. loadData is gated by the isloading and loadovered flags and tracks a page
 * counter. Tag "1" restarts at page 1 and replaces the list, while tag "2" appends the next page.
 * The first load comes from a delayed handler message sent in onCreate, after init has built the
 * views and the adapter.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvelia.adapter.ExperAdapter;
import com.lorvelia.adapter.SelectListAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.clicklistener.ZgsItemClickListener;
import com.lorvelia.bean.CompanySerchParamter;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 装修公司列表
 */
public class FindCompanyActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Attached in right mode over the content; onKeyDown closes it before any other key handling.
	 */
	public SlidingMenu menu;

	private RelativeLayout layout_load;
	private ArrayList<SerchFilter> ys_list = new ArrayList<SerchFilter>();
	private ArrayList<FilterCity> fw_list = new ArrayList<FilterCity>();

	private ArrayList<FilterCity> bg_list = new ArrayList<FilterCity>();
	private ArrayList<SerchFilter> zc_list = new ArrayList<SerchFilter>();

	private LinearLayout layout_center;
	private TextView tv_koubei, tv_moren, tv_xianxing, tv_xianzhuang, title_tv_c, tv_ts;
	/**
	 * Set when a response holds fewer than pageSize entries; while true, loadData sends nothing
	 * until updata or the filter callback clears it.
	 */
	private boolean loadovered;
	/**
	 * True while a request is in flight, so a second loadData call in that time does nothing; both
	 * response callbacks clear it.
	 */
	private boolean isloading;
	/**
	 * Number of the last page requested; loadData zeroes it for tag "1" and then increments it, so
	 * a fresh load asks for p=1.
	 */
	private int page = 1;
	private int w = -1;
	private int price = -1;
	private int town = -1;
	private int mainstyle = -1;
	private int fq = -1;
	private boolean isLoad = true;
	private Button btn_wc;
	private TextView btn_sx;

	public SelectListAdapter selectListAdapter;
	public CompanySerchParamter mCompanySerchParamter;

	/**
	 * Id of the currently highlighted sort tab; it starts at tv_moren to match the default sort
	 * "0" set in onCreate.
	 */
	private int old_id;
	/** 维度列表的内容 */
	private List<String> contentList;

	/** 砖家列表 */
	private ListView expert_lv;
	private ExperAdapter experAdapter;
	public ArrayList<Exper> experList = new ArrayList<Exper>();
	private ImageFetcher mImageFetcher;

	/**
	 * Time of the last back press that showed the exit hint, used for the two-second double-press
	 * check.
	 */
	private long exitTime = 0;
	private String cityname;
	private PullToRefreshListView pullTorefreshListView;
	private CompanymenuFragment serchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findcompanyactivity);

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu);

		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		cityname = To8toApplication.getInstance().getCityName();
		mCompanySerchParamter = new CompanySerchParamter();
		// Sort "0" is the value the tv_moren tab sends, and old_id starts on that tab.
		mCompanySerchParamter.setSort("0");
		mCompanySerchParamter.setCity(To8toApplication.getInstance().cityName);
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();

		serchFragment = new CompanymenuFragment(new CompanyFilterInterface() {

			@Override
			public void filter(Object object) {
				// The choices go into mCompanySerchParamter, which loadData sends.
				Map<String, String> filters = (Map<String, String>) object;
				mCompanySerchParamter.setArea(filters.get("town"));
				mCompanySerchParamter.setPrice(filters.get("price"));
				mCompanySerchParamter.setServicearea(filters.get("fq"));
				mCompanySerchParamter.setStyle(filters.get("mainstyle"));
				// Clearing both flags makes loadData send the filtered request even if an earlier
				// one has not returned yet.
				loadovered = false;
				isloading = false;
				loadData("1");
				menu.showContent();
			}
		});

		tr.replace(R.id.mmenue, serchFragment);
		// Allowing state loss keeps the commit from throwing if the activity state has already
		// been saved.
		tr.commitAllowingStateLoss();

		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
			}
		});

		// init must come before the delayed message, because updata uses tv_ts, experAdapter and
		// the pull list that init creates.
		init();
		// 使用Handler延时更新，使控件布局完事。
		handler.sendEmptyMessageDelayed(1, 500);
	}

	private void init() {
		pullTorefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);

		pullTorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置可以上拉和下拉加载
		pullTorefreshListView.setOnRefreshListener(this);
		expert_lv = pullTorefreshListView.getRefreshableView();

		expert_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Image loading pauses during a fling only on pre-Honeycomb devices; every other
				// scroll state resumes it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					if (!Utils.hasHoneycomb()) {
						mImageFetcher.setPauseWork(true);
					}
				} else {
					mImageFetcher.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		expert_lv.setDivider(getResources().getDrawable(R.color.linepading_color));
		expert_lv.setDividerHeight(1);
		tv_koubei = (TextView) findViewById(R.id.tv_koubei);
		tv_moren = (TextView) findViewById(R.id.tv_moren);
		tv_xianxing = (TextView) findViewById(R.id.tv_xianxing);
		tv_xianzhuang = (TextView) findViewById(R.id.tv_xianzhuang);

		title_tv_c = (TextView) findViewById(R.id.title_tv_c);
		tv_ts = (TextView) findViewById(R.id.tv_ts);
		title_tv_c.setText(cityname);
		btn_sx = (TextView) findViewById(R.id.btn_sx);

		layout_center = (LinearLayout) findViewById(R.id.layout_conter);
		layout_load = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog, null);
		old_id = R.id.tv_moren;
		tv_koubei.setOnClickListener(new IOnClickListener());
		tv_moren.setOnClickListener(new IOnClickListener());
		tv_xianxing.setOnClickListener(new IOnClickListener());
		tv_xianzhuang.setOnClickListener(new IOnClickListener());
		btn_sx.setOnClickListener(this);
		layout_center.setOnClickListener(this);
		expert_lv.setOnItemClickListener(new ZgsItemClickListener(this));
		experAdapter = new ExperAdapter(this, experList, mImageFetcher);

		expert_lv.setAdapter(experAdapter);
		contentList = new ArrayList<String>();
		// The filter labels come from the filter_array resource; Arrays.asList gives a fixed-size
		// list, so the adapter must not add to it.
		contentList = Arrays.asList(getResources().getStringArray(R.array.filter_array));
		selectListAdapter = new SelectListAdapter(this, contentList);
		btn_wc = (Button) findViewById(R.id.btn_wc);

		btn_wc.setOnClickListener(this);
		// 价格
		ys_list.addAll(To8toApplication.getInstance().getPricesList());
		// 风格
		zc_list.addAll(To8toApplication.getInstance().getMainstyleList());
		// Puts a "select all" entry with id 0 at the head of the style list, ahead of the entries
		// copied from the application.
		zc_list.add(0, new SerchFilter(0, "选择全部", ""));

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
	}

	@SuppressWarnings("deprecation")
	public void setBackgroud(TextView v) {
		tv_xianzhuang.setTextColor(this.getResources().getColor(R.color.question_item_title_color));
		tv_xianxing.setTextColor(this.getResources().getColor(R.color.question_item_title_color));
		tv_moren.setTextColor(this.getResources().getColor(R.color.question_item_title_color));
		tv_koubei.setTextColor(this.getResources().getColor(R.color.question_item_title_color));
		v.setTextColor(this.getResources().getColor(R.color.mainstyleclor));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		BitmapManager.setOnfliping(true);

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			BitmapManager.setOnfliping(true);
		}

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 设置可以加载图片
			BitmapManager.setOnfliping(false);
			experAdapter.notifyDataSetChanged();
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (isloading || loadovered) {
					layout_load = null;
					experAdapter.notifyDataSetChanged();
					new MyToast(this, "没有更多信息了");
				}else{
					loadData("2");
				}
				

			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Request code passed to the city picker; onActivityResult checks only the result code, not
	 * this value.
	 */
	private int CityRequestCode = 123;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1000 with an id other than -1 means a city was picked; its name updates the
		// title and the search city, the list reloads from page 1, and the fragment's area is
		// reset to the name plus the "市" suffix.
		if (resultCode == 1000) {
			int cityid = data.getIntExtra("id", -1);
			if (cityid != -1) {

				cityname = data.getStringExtra("name");
				title_tv_c.setText(cityname);
				fw_list.clear();
				bg_list.clear();
				mCompanySerchParamter.setCity(cityname);
				
				updata();
				Log.i("osme", cityname);
				serchFragment.resetarea(cityname+"市");
			}

		}
	}

	/**
	 * 修改城市后更新页面
	 */
	private void updata() {
		// Hides tv_ts and empties the list before the reload, so old rows never show beside the
		// new results.
		tv_ts.setVisibility(View.GONE);
		experList.clear();
		experAdapter.notifyDataSetChanged();
		this.experAdapter.notifyDataSetChanged();
		// Clearing page and both flags lets loadData("1") run whatever state the previous request
		// left behind.
		page = 0;
		isloading = false;
		loadovered = false;
		loadData("1");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Lets the image fetcher run its tasks again after onPause told it to exit early and
		// flushed its cache.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 is handled; onCreate sends it once, 500 ms after start, to trigger
			// the first updata.
			switch (msg.what) {
				case 1:
					Log.i("osme", "一次");
					updata();
					break;
			}
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_conter:
			// The city picker opens only when checkNetwork reports a nonzero value; otherwise a
			// toast says the network is poor.
			if (ToolUtil.checkNetwork(this) != 0) {
				ScreenSwitch.switchActivity(this,
						SelectCityActivity.class, null, CityRequestCode);
			} else {
				new MyToast(this, "网络不佳,请稍后再试");
			}
			break;
		case R.id.btn_sx:
			menu.showMenu();
			break;
		}
	}

	/**
	 * Tag "1" resets page to 0 and shows the refresh indicator; any other tag fetches the page
	 * after the current one. Example: after updata, "1" sends p=1, and a later "2" sends p=2. The
	 * request carries the city, area, price, style, service area, sort, page and pageSize from
	 * mCompanySerchParamter.
	 */
	public void loadData(String tag) {
		if (!isloading && !loadovered) {
			isloading = true;
			if (tag.equals("1")) {
				page = 0;
				
				pullTorefreshListView.setRefreshing();
			}
			
			page++;
			
			To8toParameters parameters = new To8toParameters();
			parameters.addParam("url",
					"http://www.company.example/mobileapp/zxhelperandroid.php?action=getcomp&source=1&version=1");
			parameters.addParam("cityname", mCompanySerchParamter.getCity());
			parameters.addParam("town", mCompanySerchParamter.getArea());
			parameters.addParam("price", mCompanySerchParamter.getPrice());
			parameters.addParam("mainstyle", mCompanySerchParamter.getStyle());
			parameters.addParam("fq", mCompanySerchParamter.getServicearea());
			parameters.addParam("w", mCompanySerchParamter.getSort());
			parameters.addParam("p", String.valueOf(page));
			parameters.addParam("pg", String.valueOf(pageSize));
			parameters.addParam("requestype", "get");
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {

						@Override
						public void onException(Exception e, String tag) {
							// Undoing the increment lets the next attempt ask for the same page
							// again.
							page--;
							isloading = false;
							pullTorefreshListView.onRefreshComplete();
						}

						@Override
						public void onComplete(JSONObject json, String tag) {

							Log.i("osme", "json:" + json.toString());
							pullTorefreshListView.onRefreshComplete();
							isloading = false;
							List<Exper> experts = JsonParserUtils.getInstance().getExper(json.toString());
							// This uses the callback's own tag parameter; "1" replaces the rows
							// instead of appending to them.
							if (tag.equals("1")) {
								experList.clear();
								experAdapter.notifyDataSetChanged();
							}

							// A full page of 15 keeps paging open, while 9 sets loadovered. A null
							// or empty result leaves loadovered unchanged and adds nothing.
							if (experts != null && !experts.isEmpty()) {
								if (experts.size() < pageSize) {
									loadovered = true;
								} else {
									loadovered = false;
								}
								experList.addAll(experts);
								experAdapter.notifyDataSetChanged();
							}
						}

					}, FindCompanyActivity.this, tag);
		}
	}

	/**
	 * Closes the sliding menu and reloads from page 1 with the current search parameters.
	 */
	public void closeAndReload() {
		menu.showContent();
		updata();
	}
	
	/**
	 * Sent as the "pg" page size and used as the threshold that marks the last page.
	 */
	private int pageSize=15;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ends any running refresh first; updata then calls loadData("1"), which starts the
		// indicator again.
		if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
			refreshView.onRefreshComplete();
		}
		updata();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ends the indicator before asking for the next page; if loading or finished, loadData
		// does nothing and the list stays as it is.
		if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
			refreshView.onRefreshComplete();
		}
		loadData("2");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		// While the menu is open, any key only closes it, and the event is reported as handled.
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == 0)) {
				// Back presses with action 0 (key down) that come within 2000 ms of the previous
				// one finish the activity and kill the process; a first or slower press only shows
				// the hint.
				if (System.currentTimeMillis() - exitTime > 2000) {
					new MyToast(this, "再按一次退出");
					exitTime = System.currentTimeMillis();
				} else {
					this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		}
		return flag;
	}

	/**
	 * Maps the sort tabs to sort values: tv_moren "0", tv_xianzhuang "1", tv_xianxing "2",
	 * tv_koubei "3". A tap on the tab already selected does nothing, and old_id changes only after
	 * a new tab is handled.
	 */
	public class IOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (old_id != v.getId()) {
				switch (v.getId()) {
					case R.id.tv_moren:
						setBackgroud((TextView) v);
						mCompanySerchParamter.setSort("0");
						updata();

						break;
					case R.id.tv_koubei:
						setBackgroud((TextView) v);
						mCompanySerchParamter.setSort("3");
						updata();
						break;
					case R.id.tv_xianxing:
						setBackgroud((TextView) v);
						mCompanySerchParamter.setSort("2");
						updata();
						break;
					case R.id.tv_xianzhuang:
						setBackgroud((TextView) v);
						mCompanySerchParamter.setSort("1");
						updata();
						break;
				}
				old_id = v.getId();
			}

		}

	}

}
