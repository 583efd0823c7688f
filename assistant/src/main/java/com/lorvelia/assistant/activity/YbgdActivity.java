/*
 * Shows a paged list of sample construction sites that can be filtered by city and home type.
 * update shows a progress dialog and starts a GongdiApi thread for page p with the current city
 * and hometype. handler appends each returned page to buildList and sets isLoad to say whether a
 * further page may exist. Scrolling to the last row raises p and calls update again. Picking a
 * city (returned by SelectCityActivity) or a home type from the popup resets p to 1 and clears the
 * list before reloading.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.adapter.FilterAreaAdapter;
import com.lorvelia.adapter.GongdiAdapter;
import com.lorvelia.assistant.activity.api.GongdiApi;
import com.lorvelia.bean.Build;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YbgdActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;
	private TextView tv_chengshi, tv_fangxing;
	private ListView lv_gongdi;
	private ListView filter_lv;
	private GongdiAdapter cAdapter;
	private FilterAreaAdapter filterAdapter;
	private PopupWindow allfx;
	private View allview;
	private static final int request_code = 100;
	/**
	 * An empty string sends no filter for that field; both start empty, so the first load is
	 * unfiltered.
	 */
	private String city = "", hometype = "";
	/**
	 * 1-based page number of the next or latest request; handler lowers it again when a page
	 * fails.
	 */
	private int p = 1;
	private ArrayList<Build> buildList = new ArrayList<Build>();
	/**
	 * Gate for scroll paging: cleared when a page request starts and set again by handler only
	 * when more pages may follow.
	 */
	private boolean isLoad = true;
	/**
	 * Popup filter entries: the application's home-type list first, then the entries built from
	 * R.array.filter_huxing.
	 */
	private List<SerchFilter> list = new ArrayList<SerchFilter>();
	private Dialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcgongdiactivity);
		init();
		update();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		progress = new ToolUtil().createDialog(YbgdActivity.this, null);
		title_tv.setText("样板工地参观");
		btn_left.setOnClickListener(this);
		btn_right.setVisibility(View.GONE);

		lv_gongdi = (ListView) findViewById(R.id.lv_gongdi);
		tv_chengshi = (TextView) findViewById(R.id.tv_chengshi);
		tv_fangxing = (TextView) findViewById(R.id.tv_fangxing);
		tv_chengshi.setOnClickListener(this);
		tv_fangxing.setOnClickListener(this);
		cAdapter = new GongdiAdapter(this, buildList, true);
		lv_gongdi.setAdapter(cAdapter);
		lv_gongdi.setOnScrollListener(this);

		// Added before createQyPopuView runs, so the application's home types come ahead of the
		// array entries in the popup.
		list.addAll(To8toApplication.getInstance().getHometypeList());

		// The popup content is built once here; each click on the home-type label wraps this same
		// view in a new PopupWindow.
		allview = createQyPopuView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_fangxing:
			allfx = new PopupWindow(allview,
					ToolUtil.dip2px(YbgdActivity.this, 120),
					ToolUtil.dip2px(YbgdActivity.this, 220), true);
			allfx.setFocusable(true);
			allfx.setOutsideTouchable(true);
			allfx.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
					.decodeResource(getResources(), R.drawable.popbg)));
			allfx.setAnimationStyle(R.style.DropDownDown);
			int xPos1 = (int) ((v.getWidth() / 2.0))
					- ToolUtil.dip2px(YbgdActivity.this, 120) / 2;
			// Centres the popup on the screen: with a 1080 px screen and a 240 px popup the offset
			// is 540 - 120 = 420.
			xPos1 = Confing.screenwith / 2 - allfx.getWidth() / 2;
			allfx.showAsDropDown(tv_fangxing, xPos1, 0);
			break;
		case R.id.tv_chengshi:
			Intent intent = new Intent();
			intent.setClass(YbgdActivity.this, SelectCityActivity.class);
			// The chosen city comes back in onActivityResult under result code 1000.
			startActivityForResult(intent, request_code);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 with a "name" extra changes the filter; any other result leaves
		// city and list as they were.
		if (resultCode == 1000) {
			city = data.getStringExtra("name");
			tv_chengshi.setText(city);
			// The page resets and the old rows are cleared and redrawn before the request, so
			// sites from the previous city are not mixed with the new ones.
			p = 1;
			buildList.clear();
			cAdapter.notifyDataSetChanged();
			update();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Runs on every scroll state change while the last row is visible; clearing isLoad first
		// stops repeated events from starting more requests until handler answers.
		if (view.getLastVisiblePosition() == (view.getCount() - 1) && isLoad) {
			isLoad = false;
			p++;
			update();
		}
	}

	private View createQyPopuView() {
		View allview = getLayoutInflater().inflate(R.layout.ybgd_popu_qy, null);
		filter_lv = (ListView) allview.findViewById(R.id.filter_lv);
		filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SerchFilter f = (SerchFilter) parent.getItemAtPosition(position);
				// A negative id means no filter, so hometype becomes empty; the array entries
				// built below get ids 0, 1, 2 and so on.
				int i = Integer.valueOf(f.getId());
				hometype = i < 0 ? "" : String.valueOf(i);
				tv_fangxing.setText(f.getName());
				buildList.clear();
				cAdapter.notifyDataSetChanged();
				// Marks the chosen name in the filter adapter so the popup highlights it next
				// time.
				filterAdapter.setStr(f.getName());
				filterAdapter.notifyDataSetChanged();
				p = 1;
				update();
				allfx.dismiss();
			}
		});
		filterAdapter = new FilterAreaAdapter(YbgdActivity.this);
		String[] strings = this.getResources().getStringArray(
				R.array.filter_huxing);
		List<SerchFilter> serhc = new ArrayList<SerchFilter>();
		// Each array string becomes a filter whose id is its index in the array.
		for (int i = 0; i < strings.length; i++) {
			SerchFilter serchFilter = new SerchFilter();
			serchFilter.setId(i);
			serchFilter.setName(strings[i]);
			serhc.add(serchFilter);
		}
		list.addAll(serhc);
		filterAdapter.setList(list);
		filter_lv.setAdapter(filterAdapter);

		return allview;
	}

	// 加载当前页的工地数据
	public void update() {
		// Shown for every page request, including scroll paging; handler dismisses it whatever the
		// result.
		progress.show();
		Thread dosensms = new Thread(new GongdiApi(handler, p, "", city,
				hometype));
		dosensms.start();
	}

	/**
	 * 事件接收
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is expected to be the GongdiApi instance that ran, carrying its result in
			// buildList, which is null when the fetch failed.
			progress.dismiss();
			GongdiApi gd = (GongdiApi) msg.obj;
			ArrayList<Build> list = gd.buildList;
			if (list == null) {
				new MyToast(YbgdActivity.this, "数据获取失败...");
				isLoad = true;
				// The failed page is asked for again by the next scroll.
				p--;
			} else {
				// Full pages hold 15 rows: 15 results keep paging on, while 9 results mark the
				// last page and stop further scroll loads.
				if (list.size() < 15) {
					isLoad = false;
				} else {
					isLoad = true;
				}
				buildList.addAll(list);
				cAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// finish is called before the default back handling.
		this.finish();
		super.onBackPressed();
	}
}
