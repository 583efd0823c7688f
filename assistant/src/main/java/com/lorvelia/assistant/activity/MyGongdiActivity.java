/*
 * Shows the current user's construction sites in a list and lets them add a site or apply for one.
 * When a user id is present, onCreate shows a progress dialog and starts a GongdiApi runnable on a
 * new thread; the result returns through the handler, which appends the sites to build_list.
 * Without a user id, sites are read from PreferenceShareUtile instead. build_list is the shared
 * state: the inner adapter reads it on every call, and both the handler and onActivityResult add
 * to it and then refresh the adapter.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.GongdiApi;
import com.lorvelia.bean.Build;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyGongdiActivity extends Activity implements View.OnClickListener {
	private int page = 1;
	TextView btn_right;
	private List<Build> build_list;
	private ListView listView;
	private MyGongdiAdapter simpleAdapter;
	private LinearLayout layout1;
	private TextView addgongdi, shenqinggongdi;
	private Context context;
	/**
	 * Runs on the main thread, so it can touch views; it expects msg.obj to be the GongdiApi
	 * instance that ran the request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// finish() sets context to null, so a reply that arrives after the screen has closed
			// is ignored instead of dismissing a dialog or updating views that are gone.
			if (context != null) {
				progresslayout.dismiss();
				GongdiApi gongdiapi = (GongdiApi) msg.obj;
				// A null list is treated as a network failure and only shows a toast; an empty
				// list means the user has no sites, so the add button and the empty-state layout
				// are shown.
				if (gongdiapi.buildList == null) {
					Toast.makeText(MyGongdiActivity.this, "网络不佳，请稍后再试", 2000)
							.show();

				} else if (gongdiapi.buildList.isEmpty()) {
					btn_right.setVisibility(View.VISIBLE);
					layout1.setVisibility(View.VISIBLE);
				} else {
					build_list.addAll(gongdiapi.buildList);
					simpleAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	private Dialog progresslayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygongdiactivity);
		String uid = To8toApplication.getInstance().uid;

		ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);

		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		btn_left.setOnClickListener(this);
		title_tv.setText("选择工地");
		if (!To8toApplication.getInstance().getUid().equals(""))
			;
		btn_right.setText("添加工地");
		btn_right.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.mygongdilist);
		build_list = new ArrayList<Build>();
		simpleAdapter = new MyGongdiAdapter(this);
		listView.setAdapter(simpleAdapter);
		progresslayout = new ToolUtil().createDialog(this, null);
		context = this;

		// An empty uid is taken as not signed in: the network request is skipped and the locally
		// stored sites are shown.
		if (!"".equals(uid)) {
			progresslayout.show();
			new Thread(new GongdiApi(handler, page, uid, "", "")).start();
		} else {
			// The field is replaced rather than filled, which is enough because the adapter reads
			// build_list through the activity on each call.
			build_list = new PreferenceShareUtile(this).getBuilds();
			simpleAdapter.notifyDataSetChanged();
		}
		addgongdi = (TextView) findViewById(R.id.tianjiagongdi);
		shenqinggongdi = (TextView) findViewById(R.id.shenqinggongdi);
		addgongdi.setClickable(true);
		shenqinggongdi.setClickable(true);
		addgongdi.setOnClickListener(this);
		shenqinggongdi.setOnClickListener(this);
		String str = "还没开通？免费<font color='#f18626'>[申请开通]</font>";
		String str1 = "还没有工地？点击<font color='#f18626'>[添加工地]</font>随时随地查看工地进展";
		shenqinggongdi.setText(Html.fromHtml(str));
		addgongdi.setText(Html.fromHtml(str1));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_sq:
			ScreenSwitch.switchActivity(MyGongdiActivity.this,
					LongApplyActivity.class, null);
			break;
		case R.id.btn_left:
			finish();
			break;
		// When signed in, this opens the login screen for a result with request code 1 and "save"
		// false, so the new site comes back to onActivityResult. Otherwise it switches to the
		// login screen and closes this one.
		case R.id.tianjiagongdi:
			if (!"".equals(To8toApplication.getInstance().getUid())) {

				intent = new Intent();
				intent.putExtra("save", false);
				intent.setClass(MyGongdiActivity.this, LongLoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				ScreenSwitch.switchActivity(this, LongLoginActivity.class, null);
				finish();
			}
			break;
		case R.id.shenqinggongdi:// 申请工地
			ScreenSwitch.switchActivity(this, LongApplyActivity.class, null);
			break;
		case R.id.btn_right:
			if (!"".equals(To8toApplication.getInstance().getUid())) {
				intent = new Intent();
				intent.putExtra("save", false);
				intent.setClass(MyGongdiActivity.this, LongLoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				ScreenSwitch.switchActivity(this, LongLoginActivity.class, null);
				finish();
			}
			break;
		}

	}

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

	/**
	 * Only result code 2 with data is handled. The returned address and gongdiid become a Build
	 * with status "1", so its row shows the enabled view button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2 && data != null) {
			Build build = new Build();
			build.setStatus("1");
			build.setAddress(data.getStringExtra("address").toString());
			build.setGid(data.getStringExtra("gongdiid"));
			// contains compares with Build.equals, so a site that equals one already listed is not
			// added twice.
			if (build_list.contains(build)) {
				return;
			} else {
				build_list.add(build);
				simpleAdapter.notifyDataSetChanged();
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds one row per site, reading build_list directly rather than holding its own copy.
	 */
	class MyGongdiAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyGongdiAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return build_list.size();
		}

		@Override
		public Object getItem(int position) {
			return build_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			convertView = inflater.inflate(R.layout.mygongdi_item, null);
			TextView titleTextView = (TextView) convertView
					.findViewById(R.id.name);
			titleTextView.setText("小区名称:"
					+ build_list.get(position).getAddress().trim());
			TextView button = (TextView) convertView.findViewById(R.id.look);
			// Status "1" enables the view button, "0" disables it as pending, and "-1" disables it
			// as failed with white text. Any other status leaves the button as the layout defines
			// it.
			if (build_list.get(position).getStatus().equals("1")) {
				button.setText("查看");
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.btn_red);
			} else if (build_list.get(position).getStatus().equals("0")) {
				button.setText("申请中");
				button.setEnabled(false);
				button.setBackgroundResource(R.color.wd_gray);
			} else if (build_list.get(position).getStatus().equals("-1")) {
				button.setText("申请失败");
				button.setTextColor(getResources().getColor(
						android.R.color.white));
				button.setBackgroundResource(R.color.wd_gray);
				button.setEnabled(false);
			}
			// The position is captured per row, so tapping opens LongPhotoActivity with that row's
			// gongdiid in the bundle.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("gongdiid", build_list.get(position).getGid());
					ScreenSwitch.switchActivity(MyGongdiActivity.this,
							LongPhotoActivity.class, b);
				}
			});
			Log.i("osme", position + "  "
					+ build_list.get(position).getStatus());
			return convertView;
		}
	}

	/**
	 * Clearing context here is what the handler checks to drop late replies.
	 */
	@Override
	public void finish() {
		super.finish();
		context = null;
	}
}
