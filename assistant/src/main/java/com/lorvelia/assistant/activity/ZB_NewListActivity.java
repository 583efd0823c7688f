/*
 * Shows a paged list of tender entries for one city, fetched from the getyuyue endpoint fifteen at
 * a time. Pulling down resets to page one and clears the list once the reply arrives. Reaching the
 * bottom requests the next page and appends it. Both paths read and write the page counter, the
 * loading flag and the shared datas list, and a failed append rolls the page counter back. Picking
 * a city restarts the list from page one, and tapping a row opens its detail screen with that
 * row's id.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.view.MyListView;
import com.lorvelia.bean.Biao;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZB_NewListActivity extends Activity implements View.OnClickListener {
	private Button selectcity;
	private MyListView listvew;
	private List<Biao> datas;
	private ZhaobiaoAdapter adapter;
	/**
	 * Page number last requested; it is raised before a bottom load and lowered again if that load
	 * fails, so a failure does not skip a page.
	 */
	private int page = 1;

	/**
	 * Sent as "pg" and also used as the full-page threshold that decides whether the footer stays
	 * visible.
	 */
	private int pagesize = 15;
	/**
	 * Sent as "cityname"; the right-hand button shows the same default and is updated whenever the
	 * city changes.
	 */
	private String city = "深圳";
	// 一个标志，用来判断当前是加载 还是刷新，如果是刷新就做一个清空集合的操作
	private String resettag = "reset";
	/**
	 * True from the start of loadzb until either callback runs; bottom loads are skipped while it
	 * is set, but pull-down refresh is not.
	 */
	private boolean isloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_newlistactivity);
		listvew = (MyListView) findViewById(R.id.zb_list);
		listvew.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh(int type) {
				// 111: 下拉刷新
				if (type == 111) {
					page = 1;
					// Passing resettag makes onComplete clear the old rows only when new data
					// arrives, so the list stays filled during the refresh.
					loadzb(page, resettag);
				}
				// 110: 触底加载更多
				if (type == 110) {
					Log.i("osme","触底加载");
					if (isloading != true) {
						// Example: with pages 1 and 2 shown, page becomes 3 and that page is
						// requested; if it fails, onException drops it back to 2.
						page++;
						loadzb(page, "");
					}
				}

			}
		});
		listvew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (datas.size() > 0) {
					Intent intent = new Intent();
					// The clicked position is one ahead of the datas index, so position 1 reads
					// datas[0]; its yid is passed as "id" to the detail screen.
					intent.putExtra("id", datas.get(position - 1).getYid());

					intent.setClass(ZB_NewListActivity.this,
							ZB_biaoDetaileActivity.class);
					startActivity(intent);
				}
			}

		});
		findViewById(R.id.btn_left).setOnClickListener(this);
		selectcity = (Button) findViewById(R.id.btn_right);
		selectcity.setOnClickListener(this);
		selectcity.setText("深圳");
		((TextView) findViewById(R.id.title_tv)).setText("最新招标");

		// The adapter keeps this same list instance, so the clear and addAll calls in the
		// callbacks only need notifyDataSetChanged to appear.
		datas = new ArrayList<Biao>();
		adapter = new ZhaobiaoAdapter(datas, this);
		listvew.setAdapter(adapter);
		// The first load uses an empty tag, so nothing is cleared and page stays 1.
		loadzb(page, "");
	}

	@Override
	public void onClick(View v) {
		// 选择城市
		if (v.getId() == R.id.btn_left) {
			finish();
		} else {

			// Any click other than the back button, which here means the city button, opens the
			// city picker; its reply comes back in onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, SelectCityActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(intent, 1);

		}

	}

	/**
	 * @param page
	 *            要加载的页码
	 */
	public void loadzb(int page, final String tag) {

		To8toParameters params = new To8toParameters();
		params.addParam("p", "" + page);
		params.addParam("cityname", city);
		params.addParam("pg", "" + pagesize);
		params.addParam("url",
				"http://www.decor-app.example/mobileapp/zxhelper.php?action=getyuyue");
		params.addParam("requestype", "get");

		isloading = true;
		new To8toRequestInterfaceImp().dorequest(params,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e, String tag) {

						listvew.onRefreshComplete();
						Toast.makeText(ZB_NewListActivity.this, "网络不佳", 2000)
								.show();

						// Only an append rolls back the page; a failed refresh leaves page at 1.
						if (!resettag.equals(tag)) {
							ZB_NewListActivity.this.page--;
						}
						isloading = false;
						listvew.setUp_state(1);
						listvew.footertext.setText("加载失败!");
					}

					@Override
					public void onComplete(JSONObject json, String tag) {
						listvew.onRefreshComplete();
						if (resettag.equals(tag)) {
							datas.clear();
						}
						listvew.footertext.setText("数据加载中...");
						listvew.setUp_state(1);
						List<Biao> bs = new ArrayList<Biao>();
						bs = JsonParserUtils.getzhaobiao(json);
						datas.addAll(bs);
						adapter.notifyDataSetChanged();

						// With pagesize 15, a reply of 15 rows keeps the footer visible for
						// another bottom load, while 9 rows hides it as the last page.
						if (bs != null && bs.size() >= pagesize) {
							listvew.footview.setVisibility(View.VISIBLE);
						} else {
							listvew.footview.setVisibility(View.INVISIBLE);
						}

						isloading = false;
					}

				}, this, tag);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 with a non-empty "name" extra changes the city; other results
		// leave the list as it is.
		if (resultCode == 1000) {
			if (data != null) {
				if (!"".equals(data.getStringExtra("name"))) {
					city = data.getStringExtra("name");
					page = 1;
					selectcity.setText(city);
					// The list is already cleared here, so the reload of page 1 goes out with an
					// empty tag instead of resettag.
					datas.clear();
					adapter.notifyDataSetChanged();
					listvew.footview.setVisibility(View.VISIBLE);
					loadzb(1, "");
				}
			}
		}
	}

	/**
	 * Binds each Biao to a zb_list_item row showing its title, decoration type, home type with
	 * area, and posting time.
	 */
	class ZhaobiaoAdapter extends BaseAdapter {
		private Context context;
		private List<Biao> datas;
		private LayoutInflater inflater;

		public ZhaobiaoAdapter(List<Biao> datas, Context context) {
			this.datas = datas;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return datas.size();
		}

		@Override
		public Object getItem(int position) {

			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; the four text views are
			// looked up again on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zb_list_item, null);

			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView area = (TextView) convertView.findViewById(R.id.area);
			TextView date = (TextView) convertView.findViewById(R.id.date);
			Biao b = datas.get(position);
			title.setText(b.getTitle());
			type.setText(b.getZxtype());
			area.setText(b.getHometype() + " " + b.getOarea());
			date.setText(b.getPuttime());

			return convertView;
		}

	}
}
