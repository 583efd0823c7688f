/*
 * Shows a city picker. A worker thread groups the application's city list under first-letter
 * header rows, then message 1 on handler1 attaches the adapter and dismisses the progress dialog.
 * Typing filters cities by name or pinyin, and the letter sidebar jumps to a section while a
 * floating overlay shows the letter. Tapping a city returns its name and id with result code 1000.
 * If no location has been found yet, a location client is started, and its listener stores the
 * detected city name in the application and then stops. Message 100 on handler1 retries this every
 * 3 seconds while checkNetwork reports 0.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvelia.adapter.CityAdapter;
import com.lorvelia.assistant.activity.widgetwater.MyLetterListView;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.PinyinConv;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView btn_ok;
	private TextView title_tv;
	private LocationClient mLocClient;
	/**
	 * One listener instance is registered with every LocationClient this activity creates, and it
	 * is unregistered once a city name arrives.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private ListView lv_city;
	private CityAdapter cityAdapter;
	private SerchFilter city;
	private Handler handler1;
	private TextView txtOverlay;
	private MyLetterListView letter;
	private OverlayThread overlayThread;
	private Handler handler;
	private EditText et_search;
	/**
	 * First letters of the groups in list order, handed to the adapter along with cityList.
	 */
	private ArrayList<String> tagList;
	/**
	 * Mixed rows: String header letters and SerchFilter cities, plus the current-city entry that
	 * sortCityList inserts at index 0.
	 */
	private ArrayList<Object> cityList;
	private WindowManager windowManager;
	private Dialog prpgressBar;
	private RelativeLayout relative;
	/**
	 * Filled alongside cityList in sortCityList; onTouchingLetterChanged searches it for the
	 * touched letter and uses the index found as the list position.
	 */
	private ArrayList<String> tagLetter = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcityactivity);
		tagList = new ArrayList<String>();
		cityList = new ArrayList<Object>();
		overlayThread = new OverlayThread();
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 100 re-posts itself every 3 s while there is no network. Once online,
				// and only if no location has been found, it stops any running client and starts a
				// new one bound to the application.
				if (msg.what == 100) {// 超时

					if (ToolUtil.checkNetwork(SelectCityActivity.this) == 0) {// 没网时3秒后重试
						Log.i("osme", "由此");
						handler1.sendEmptyMessageDelayed(100, 3000);
					} else {
						if (!MainFragmentActivity.haslocationed) {// 没定位的状况下定位
							if (mLocClient != null && mLocClient.isStarted()) {
								mLocClient.stop();
							}
							mLocClient = new LocationClient(To8toApplication
									.getInstance());
							mLocClient.registerLocationListener(myListener);
							setLocationOption();
							mLocClient.start();
						}
					}
				}
				if (msg.what == 1) {
					lv_city.setAdapter(cityAdapter);
				}
				// Runs for every message, 100 included, so the list container is shown and the
				// dialog dismissed whichever message arrives.
				relative.setVisibility(View.VISIBLE);
				prpgressBar.dismiss();
				cityAdapter.notifyDataSetChanged();
			}
		};
		lv_city = (ListView) findViewById(R.id.lv_city);
		relative = (RelativeLayout) findViewById(R.id.relative);
		prpgressBar = new ToolUtil().createDialog(SelectCityActivity.this, null);
		letter = (MyLetterListView) findViewById(R.id.letter);
		// An alpha of 100 out of 255 makes the sidebar background mostly transparent.
		letter.getBackground().setAlpha(100);
		btn_back = (ImageView) findViewById(R.id.btn_left);
		btn_ok = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("城市");
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(searchEditTextOnChange);
		letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
		cityAdapter = new CityAdapter(SelectCityActivity.this, cityList,
				tagList);
		lv_city.setOnItemClickListener(new IOnItemClickListener());
		handler = new Handler();
		// Inflated without a parent because it is added directly to the window manager below, not
		// to this layout. onDestroy must remove it again.
		txtOverlay = (TextView) LayoutInflater.from(SelectCityActivity.this)
				.inflate(R.layout.char_hint, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		txtOverlay.setBackgroundResource(R.drawable.bg_list_sel_alpha);
		txtOverlay.getBackground().setAlpha(125);
		// Sorting fills the lists the adapter already holds, off the main thread. The adapter is
		// attached to the list and refreshed only when message 1 reaches handler1, so the send must stay after
		// sortCityList.
		new Thread(new Runnable() {
			public void run() {
				sortCityList();
				handler1.sendEmptyMessage(1);
			}
		}).start();
		// The not-focusable and not-touchable flags let touches and key input pass through the
		// overlay to the list and sidebar underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(txtOverlay, lp);
		// Hides the OK button, so a city is normally chosen by tapping a row.
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	/**
	 * Expects the application's list to be ordered by pinyin, because a header is added only when
	 * the first letter differs from the previous one; equalsIgnoreCase puts "B" and "b" in one
	 * group. Pinyin "beijing", "baoding", "chengdu" give rows "b", beijing, baoding, "c", chengdu.
	 * Each pinyin must be non-empty because substring(0, 1) is taken.
	 */
	public void sortCityList() {
		String lastleter = "";
		List<SerchFilter> list = To8toApplication.getInstance().getCityList();
		if (list != null) {
			for (SerchFilter city : list) {
				if (!lastleter
						.equalsIgnoreCase(city.pinyin.substring(0, 1))) {// 先对城市进行分组
					tagList.add(city.pinyin.substring(0, 1));
					tagLetter.add(PinyinConv.getFirstSpell(lastleter)[0]);
					cityList.add(city.pinyin.substring(0, 1));
					lastleter = city.pinyin.substring(0, 1);
				}
				cityList.add(city);
				tagLetter.add(PinyinConv.getFirstSpell(city.name)[0]);
			}
			// The current city goes at the top, outside any letter group, with id 0. It is added
			// only when the application list is non-null.
			cityList.add(0, new SerchFilter(0, To8toApplication.getInstance()
					.getCityName(), ""));
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The stop and the removal of pending message 100 keep the retry loop from starting a new
		// location client after the activity is gone.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		handler1.removeMessages(100);
		windowManager.removeView(txtOverlay);
	}

	class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			txtOverlay.setVisibility(View.VISIBLE);
			txtOverlay.setText(s);
			// indexOf gives the first matching entry, or -1 when the letter is not present.
			int position = tagLetter.indexOf(s.toLowerCase());
			lv_city.setSelection(position);
			// Removing and re-posting restarts the timer, so the overlay stays up while the finger
			// moves and hides 1 s after the last letter change.
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 1000);
		}
	}

	/**
	 * Not a separate thread: it is posted on the main-thread handler and only hides the overlay.
	 */
	private class OverlayThread implements Runnable {
		public void run() {
			txtOverlay.setVisibility(View.GONE);
		}

	}

	/**
	 * 文本框搜索监听器
	 */
	private TextWatcher searchEditTextOnChange = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int before,
				int after) {
		}

		public void afterTextChanged(Editable s) {

			// An empty box restores the full grouped list. Otherwise the filter always runs over
			// the full cityList rather than the previous result, so deleting characters widens the
			// matches again.
			String searchStr = et_search.getText().toString();
			if (cityAdapter != null && searchStr.equals("")) {
				cityAdapter.setListdata(cityList);
				cityAdapter.setEditStr(searchStr);
				cityAdapter.notifyDataSetChanged();
			} else if (cityAdapter != null && cityAdapter.getListdata() != null
					&& searchStr.length() > 0) {
				cityAdapter.setListdata(getSearchResult(searchStr, cityList));
				cityAdapter.setEditStr(searchStr);
				cityAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 根据关键字从列表中筛选结果
	 */
	private ArrayList<Object> getSearchResult(String searchStr,
			ArrayList<Object> list) {
		// Only SerchFilter rows are tested, so results contain no header letters and no String
		// rows. The name match is case-sensitive; the pinyin match lowercases both sides, so "BEI"
		// finds "beijing". The contains check stops a city that matches both name and pinyin from
		// appearing twice.
		ArrayList<Object> rList = new ArrayList<Object>();
		for (Object obj : list) {
			if (obj instanceof SerchFilter) {
				String name = ((SerchFilter) obj).name;
				String pin = ((SerchFilter) obj).pinyin.toLowerCase();
				if (name != null && name.contains(searchStr)) {
					rList.add(obj);
				}
				if (pin != null && pin.contains(searchStr.toLowerCase())
						&& !rList.contains(obj)) {
					rList.add(obj);
				}
			}
		}
		return rList;

	}

	public class IOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Remembers the tapped row as the chosen city, then returns its name and id with
			// result code 1000 and finishes.
			city = (SerchFilter) parent.getItemAtPosition(position);
			if (city != null) {
				Intent intent = new Intent();
				intent.putExtra("name", city.name);
				intent.putExtra("id", city.id);
				setResult(1000, intent);
				finish();
			}
			cityAdapter.setIndex(position);
			cityAdapter.notifyDataSetChanged();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The back button does the same cleanup as onBackPressed: it stops locating and cancels
		// the pending retry before finishing.
		case R.id.btn_left:
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.stop();
			}
			handler1.removeMessages(100);
			finish();
			break;
		case R.id.btn_right:
			// Uses the last city stored by a row tap; nothing happens if none has been tapped.
			if (city != null) {
				Intent intent = new Intent();
				intent.putExtra("name", city.name);
				intent.putExtra("id", Integer.valueOf(city.id));
				setResult(1000, intent);
				finish();
			}
			break;
		}
	}

	/**
	 * 实现实位回调监听
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Only the first non-empty city is used. The "市" character is stripped before the name is
		 * stored, and the shared haslocationed flag stops both the retries and onResume from
		 * locating again. The listener is then unregistered and the client stopped.
		 */
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			String city = location.getCity();
			if (city != null && !"".equals(city)) {
				city = city.replace("市", "");
				To8toApplication.getInstance().setCityName(city);
				MainFragmentActivity.haslocationed = true;
				cityAdapter.notifyDataSetChanged();
				mLocClient.unRegisterLocationListener(myListener);
				mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onResume() {
		// With no network, the retry loop on message 100 starts. Otherwise locating starts here
		// only when the activity has a parent activity, and that parent is used as the client's
		// context.
		if (ToolUtil.checkNetwork(SelectCityActivity.this) == 0) {// 没网时3秒后重试
			handler1.sendEmptyMessageDelayed(100, 3000);
		} else {
			if (!MainFragmentActivity.haslocationed && getParent() != null) {
				mLocClient = new LocationClient(getParent());// 重新初始化定位显示当前城市
				mLocClient.registerLocationListener(myListener);
				setLocationOption();
				mLocClient.start();
			}
		}
		super.onResume();
	}

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// A scan span of 6000 ms asks for a fix about every 6 seconds until the listener stops the
		// client.
		option.setScanSpan(6000);
		mLocClient.setLocOption(option);
	}

	public void onBackPressed() {
		// Same cleanup as the back button, then the default back behaviour.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		handler1.removeMessages(100);
		super.onBackPressed();
	}
}
