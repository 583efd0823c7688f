/*
 * Shows a paged list of Build records for the company cid, with pull-down refresh and automatic
 * next-page loading when the list is scrolled to its end. onCreate posts a delayed message so the
 * first load("1") runs 400 ms after setup. load advances the page counter p and sends a GET
 * request through To8toRequestInterfaceImp. Its callback parses the JSON into buildList and
 * refreshes the adapter that shares that list. Tag "1" restarts at page 1 and replaces the list,
 * while tag "2" appends; the isloading and loaded flags gate further pages.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.adapter.GongdiAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Build;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongdiActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private TextView title_tv;
	private ImageView btn_left;
	private TextView btn_right;
	private ListView listview;

	private String subnumber, cid;

	private ArrayList<Build> buildList = new ArrayList<Build>();

	private PullToRefreshListView pullToRefreshListView;

	private GongdiAdapter cAdapter;

	/**
	 * True while a scroll-triggered page request is in flight, so repeated scroll events do not
	 * send overlapping requests.
	 */
	private boolean isloading;

	/**
	 * True once a response has brought fewer than 15 items, which stops further scroll loading
	 * until a pull-down refresh.
	 */
	private boolean loaded;

	/**
	 * The page number of the latest request. load("1") sets it to 0 and then increments it to 1,
	 * and each later load("2") goes on to 2, 3 and so on.
	 */
	private int p = 1;

	private boolean isLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongdiactivity);
		Bundle bundle = getIntent().getExtras();
		cid = bundle.getString("cid");
		subnumber = bundle.getString("subnumber");
		init();
		// The handler ignores the message contents, so any message it gets triggers a full reload.
		handler.sendEmptyMessageDelayed(1, 400);
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv.setText("工地");
		btn_right.setBackgroundResource(R.drawable.callphone);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A refresh clears both flags so that paging can resume on the fresh list. Pull-up
				// is left empty because paging is driven by onScrollStateChanged instead.
				isloading = false;
				loaded = false;
				// 下拉刷新的时候
				load("1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		listview = pullToRefreshListView.getRefreshableView();
		// The adapter is given buildList itself, so the clear and addAll calls in the callback
		// followed by notifyDataSetChanged update what is shown.
		cAdapter = new GongdiAdapter(GongdiActivity.this, buildList, false);
		listview.setAdapter(cAdapter);
		listview.setOnScrollListener(this);
		if ("0".equals(subnumber)) {
			btn_right.setVisibility(View.GONE);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			load("1");
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_right:
			ToolUtil.calltelephone("4000000000P" + subnumber,
					GongdiActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires on any scroll-state change while the last position is visible. For example,
		// with 25 rows and a last visible position of 24, it loads the next page unless paging has
		// ended or a request is pending.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !loaded
				&& !isloading) {
			// 加载数据
			isloading = true;
			load("2");
		}
	}

	/**
	 * 加载数据
	 */
	public void load(final String tag) {

		if (tag.equals("1")) {
			// setRefreshing shows the pull-to-refresh spinner, which either callback hides with
			// onRefreshComplete.
			pullToRefreshListView.setRefreshing();
			p = 0;
		}
		p++;
		To8toParameters parameters = new To8toParameters();
		parameters
				.addParam("url",
						"http://www.decorhelper.example/mobileapp/zxhelper.php?action=getgongdi");
		parameters.addParam("requestype", "get");
		parameters.addParam("cid", cid);
		parameters.addParam("p", String.valueOf(p));
		// Each request asks for 25 items per page, while the end of paging is decided by the
		// 15-item threshold in the callback.
		parameters.addParam("pg", "25");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onComplete(JSONObject json, String tag) {

						pullToRefreshListView.onRefreshComplete();
						isloading = false;
						List<Build> mbuildList = JsonParserUtils.getInstance()
								.getBuildList(json.toString());
						// If parsing yields null, the list and loaded stay as they were; only the
						// spinner and isloading are reset.
						if (mbuildList != null) {
							// This uses the callback's own tag parameter to decide between
							// replacing the list and appending to it.
							if (tag.equals("1")) {
								buildList.clear();
							}
							buildList.addAll(mbuildList);
							if (mbuildList.size() < 15) {
								loaded = true;
							} else {
								loaded = false;
							}
							cAdapter.notifyDataSetChanged();

						}
					}

					@Override
					public void onException(Exception e, String tag) {
						// The request failed, so the spinner is cleared and isloading reset, which
						// lets a later scroll try again.
						pullToRefreshListView.onRefreshComplete();
						isloading = false;
					}

				}, this, tag);
	}
}
