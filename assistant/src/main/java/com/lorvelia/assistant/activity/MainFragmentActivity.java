/*
 * Hosts five tabbed pages in a ViewPager, with a right-hand SlidingMenu whose content is swapped
 * between two filter fragments for pages 1 and 2. onCreate starts a service and then either builds
 * the screen at once or first waits for a splash activity to return. init fills the page list in
 * index order, creates the menu, checks the network and schedules a delayed message. That message
 * starts push, location and the update check five seconds later. Tab clicks and onResume keep the
 * menu's sliding enabled only on pages 1 and 2, and the back key closes an open menu before the
 * double-press exit applies.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvelia.assistant.activity.interfaces.InterfaceCallback;
import com.lorvelia.service.PushSetting;
import com.lorvelia.service.To8oService;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Time of the last back press that showed the toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long exitTime = 0;
	/**
	 * Null until createmenue runs, which happens in whichever bind method is called first.
	 */
	public SlidingMenu menu;
	public CompanymenuFragment companymenuFragment;
	private ViewPager viewPager;

	private View radio_home_layout;
	private View radio_tk_layout;
	private View raido_expert_layout;
	private View radio_baibaoxiang_layout;
	private View radio_mycenter_layout;

	/**
	 * Static so that static setBackgroud can reach them; onDestroy clears them only when they
	 * belong to this instance.
	 */
	private static ImageView radio_home = null;
	private static ImageView radio_map = null;
	private static ImageView radio_expert = null;
	private static ImageView radio_baibaoxiang = null;
	private static ImageView radio_mycenter = null;

	private ViewPagerAdapter adapter;
	private IndexFragment indexFragment;
	private FindCompnyFragment compnyFragment;
	private TukuAndZhuanTiFragment tukuAndZhuanTiFragment;
	/**
	 * List order defines page indexes: 0 index, 1 tuku, 2 find company, 3 baibaoxiang, 4 user
	 * center. The adapter reads it by position and reports a fixed count of 5, so init must add
	 * all five before setAdapter.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private TextView homeTextView;
	private TextView tukuTextView;
	private TextView findcompanyTextview;
	private TextView baibaoxiangTextView;
	private TextView mycenterTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The pages and menus are built anew below with their callbacks, so none is restored.
		super.onCreate(null);
		setContentView(R.layout.main2);
		Log.i("osme", "dadlsfjsljf对呀的");
		Intent intent = new Intent();
		intent.setClass(this, To8oService.class);
		startService(intent);
		if (getIntent().getBooleanExtra("init", false)) {// 是否显示闪屏
			init();
		} else {
			// Request code 1000 is matched in onActivityResult, which builds the screen only when
			// the result code is 2; any other result leaves viewPager null.
			startActivityForResult(new Intent(this, LogoActivity.class), 1000);
		}
	}

	/**
	 * Creates the menu if needed, then replaces the menu container with a new tuku filter
	 * fragment. commitAllowingStateLoss avoids an exception when this runs after the state has
	 * been saved.
	 */
	public void bindtukumenue() {

		if (menu == null) {
			createmenue();
		}
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
		TukumenuFragment tukumenuFragment = new TukumenuFragment(
				new TukuFilterInterface() {

					@Override
					public void filter(Object object) {
						menu.showContent();
						// A Map is passed on as filter criteria; any other object, null included,
						// falls through to guss.
						if (object instanceof Map) {
							tukuAndZhuanTiFragment
									.fillter(object);
						} else {
							tukuAndZhuanTiFragment.guss();

						}
					}
				});
		tr.replace(R.id.mmenue, tukumenuFragment);
		tr.commitAllowingStateLoss();
	}

	/**
	 * Same pattern as bindtukumenue, but keeps the new fragment in companymenuFragment. Its filter
	 * closes the menu only if it is open and reloads the company page only for Map values.
	 */
	public void bindcompanymenue() {
		if (menu == null) {
			createmenue();
			if (tukuAndZhuanTiFragment.tukuFragment == null) {
				Log.i("osme", "这个空啦啦啦啦");
			}
		}
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
		companymenuFragment = new CompanymenuFragment(
				new CompanyFilterInterface() {

					@Override
					public void filter(Object object) {

						if (menu.isMenuShowing()) {
							menu.showContent();
						}
						if (object instanceof Map) {
							if (compnyFragment != null)
								compnyFragment
										.reload(object);
						}
					}
				});
		tr.replace(R.id.mmenue, companymenuFragment);
		tr.commitAllowingStateLoss();
	}

	/**
	 * Builds a right-side menu that opens by dragging anywhere on the content, attached over the
	 * activity content with a fade degree of 0.35.
	 */
	public void createmenue() {

		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);

		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// viewPager is null until init runs, so the sliding rule is reapplied only once pages
		// exist: disabled on pages 0, 3 and 4, enabled on pages 1 and 2.
		if (viewPager != null) {
			int index = viewPager.getCurrentItem();
			Log.i("osme", "sdjsldjsdj:menu:::::" + index);
			if (index == 0||index==3||index==4) {
				if (menu != null)
					menu.setSlidingEnabled(false);
			} else {
				Log.i("osme", "sdjsldjsdj:menu::gghghghghg:::" + index);
				menu.setSlidingEnabled(true);
			}

		}
		if (viewPager != null && indexFragment == null) {

		}

	}

	@Override
	protected void onDestroy() {
		// Drops a still-pending startup message so push, location and update do not start after
		// the activity is gone, then stops any running location client.
		handler.removeMessages(1);
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		// The context check keeps icons that a newer instance of this activity has already stored
		// in the shared static fields.
		if (radio_home != null && radio_home.getContext() == this) {
			radio_home = null;
			radio_map = null;
			radio_expert = null;
			radio_baibaoxiang = null;
			radio_mycenter = null;
		}
		super.onDestroy();
	}

	// 设置menue
	public void adaptercall(int index) {
		if (index == 2) {
			bindcompanymenue();
		}
		if (index == 1) {
			bindtukumenue();

		}
		if (index == 0 || index == 3 || index == 4) {
			if (menu != null)
				menu.setSlidingEnabled(false);
		}

	}

	// 点击返回键，退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On pages 1 and 2 an open menu is closed and the event consumed whatever the key code, so
		// back never reaches the exit logic while the menu shows.
		if (viewPager != null
				&& (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)
				&& menu != null) {
			if (menu.isMenuShowing()) {
				menu.showContent();
				return true;
			}

		}
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000; a
			// press at 11500 ms gives 1500, not over 2000, so the process is ended.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				new MyToast(this, "再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				// 完全退出的方法
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 检测网络是否连接，未连接时提示打开设置
	public boolean checkNetwork() {
		boolean netisok = true;
		if (com.lorvelia.util.ToolUtil.checkNetwork(this) == 0) {
			netisok = false;
			new AlertDialog.Builder(this).setMessage("网络未连接,是否打开移动网络?")
					.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// SDK levels above 10 open the general settings screen, older ones the
							// wireless settings screen.
							if (Build.VERSION.SDK_INT > 10) {
								startActivity(new Intent(
										Settings.ACTION_SETTINGS));
							} else {
								startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
							}

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}).create().show();

		} else {
			if (com.lorvelia.util.ToolUtil.checkNetwork(this) == 2) {

			}
		}
		return netisok;
	}

	/**
	 * Only position 1 is handled, by simulating a click on the tuku tab; other positions do
	 * nothing.
	 */
	public void changeTab(int position) {

		if (position == 1) {
			onClick(radio_tk_layout);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes the extras checks below, and any later getIntent call,
		// read the new intent.
		setIntent(intent);
		if (getIntent().getBooleanExtra("init", false)) {// 是否显示闪屏
			// The guard keeps init from running twice, which would append a second set of five
			// pages to fragments.
			if (viewPager == null) {
				init();
			}
			
		} else {

			if (getIntent().hasExtra("position")) {
				Log.i("osme", "推送过来的");
			}
		}
	}

	public void inibaidupush() {
		Log.i("osmd", "inibaidupush");
		new PushSetting(this).startpushservice();

	}

	/**
	 * Order matters: the fragments list must be complete before setAdapter, and bindtukumenue must
	 * create the menu before the final setSlidingEnabled call.
	 */
	public void init() {
		viewPager = (ViewPager) findViewById(R.id.tab_content);
		indexFragment = new IndexFragment();
		fragments.add(indexFragment);
		compnyFragment = new FindCompnyFragment(new InterfaceCallback() {

			@Override
			public void callback(Object... obj) {
				// Callback from the company page: each call toggles the menu open or closed.
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}

			}
		});
		tukuAndZhuanTiFragment = new TukuAndZhuanTiFragment(
				new InterfaceCallback() {

					@Override
					public void callback(Object... obj) {

						// With arguments, the first one is cast to a String map. The sliding key
						// set to "ok" enables sliding only while page 1 is current, any other
						// value disables it, and an absent key changes nothing. Null arguments
						// toggle the menu instead.
						if (obj != null) {
							Map<String, String> maps = (Map<String, String>) obj[0];
							if (maps.containsKey(Confing.SLIDINGMENUEENABLE)) {
								if (maps.get(Confing.SLIDINGMENUEENABLE).equals(
										"ok")
										&& viewPager.getCurrentItem() == 1) {
									menu.setSlidingEnabled(true);
								} else {
									menu.setSlidingEnabled(false);
								}

							}
						} else {
							if (menu.isMenuShowing()) {
								menu.showContent();
							} else {
								menu.showMenu();
							}
						}
					}
				});
		fragments.add(tukuAndZhuanTiFragment);

		fragments.add(compnyFragment);
		fragments.add(new BaibaoxiangFragment());
		fragments.add(new UserCenterFragment());

		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		bindtukumenue();
		// 检测网络
		checkNetwork();
		// Message 1 is handled by handler after 5000 ms; onDestroy removes it if it is still
		// pending.
		handler.sendEmptyMessageDelayed(1, 5000);
		if (getIntent().hasExtra("position")) {

		}
		viewPager.setAdapter(adapter);
		inittabs();
		// A limit of 5 exceeds the four other pages, so none is destroyed when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(5);
		menu.setSlidingEnabled(false);
	}

	/**
	 * Looks up the five icons, tab layouts and labels, and highlights the home icon because page 0
	 * is shown first.
	 */
	public void inittabs() {
		radio_home = (ImageView) findViewById(R.id.radio_home);
		radio_map = (ImageView) findViewById(R.id.radio_map);
		radio_expert = (ImageView) findViewById(R.id.radio_expert);
		radio_baibaoxiang = (ImageView) findViewById(R.id.radio_baibaoxiang);
		radio_mycenter = (ImageView) findViewById(R.id.radio_mycenter);
		radio_home_layout = findViewById(R.id.radio_home_layout);
		radio_home_layout.setOnClickListener(this);

		radio_tk_layout = findViewById(R.id.radio_tk_layout);
		radio_tk_layout.setOnClickListener(this);

		raido_expert_layout = findViewById(R.id.radio_expert_layout);
		raido_expert_layout.setOnClickListener(this);

		radio_baibaoxiang_layout = findViewById(R.id.radio_baibaoxiang_layout);
		radio_baibaoxiang_layout.setOnClickListener(this);

		radio_mycenter_layout = findViewById(R.id.radio_mycenter_layout);
		radio_mycenter_layout.setOnClickListener(this);
		radio_home.setImageResource(R.drawable.buttom_sy_hold);
		homeTextView = (TextView) findViewById(R.id.hometext);
		tukuTextView = (TextView) findViewById(R.id.tukutext);
		findcompanyTextview = (TextView) findViewById(R.id.findcompanytext);
		baibaoxiangTextView = (TextView) findViewById(R.id.baibaoxiangtext);
		mycenterTextView = (TextView) findViewById(R.id.mycentertext);
	}

	/**
	 * Each tab first resets all icons and label colours, then highlights its own, switches page
	 * without animation and sets whether the menu may slide.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.radio_home_layout:
			setBackgroud();
			settextcolor();
			radio_home.setImageResource(R.drawable.buttom_sy_hold);
			homeTextView.setTextColor(getResources().getColor(
					R.color.mainstyleclor));
			viewPager.setCurrentItem(0, false);
			menu.setSlidingEnabled(false);
			break;
		case R.id.radio_tk_layout:
			setBackgroud();
			settextcolor();
			radio_map.setImageResource(R.drawable.buttom_tk_hold);
			tukuTextView.setTextColor(getResources().getColor(
					R.color.mainstyleclor));
			viewPager.setCurrentItem(1, false);
			menu.setSlidingEnabled(true);
			bindtukumenue();
			break;

		case R.id.radio_expert_layout:
			setBackgroud();
			settextcolor();
			bindcompanymenue();
			radio_expert.setImageResource(R.drawable.buttom_zgs_hold);
			findcompanyTextview.setTextColor(getResources().getColor(
					R.color.mainstyleclor));
			viewPager.setCurrentItem(2, false);
			menu.setSlidingEnabled(true);
			break;
		case R.id.radio_baibaoxiang_layout:
			setBackgroud();
			settextcolor();
			radio_baibaoxiang.setImageResource(R.drawable.baibaoxpress);
			baibaoxiangTextView.setTextColor(getResources().getColor(
					R.color.mainstyleclor));
			viewPager.setCurrentItem(3, false);
			menu.setSlidingEnabled(false);
			break;
		case R.id.radio_mycenter_layout:
			setBackgroud();
			settextcolor();
			radio_mycenter.setImageResource(R.drawable.buttom_wdtbt_hold);
			mycenterTextView.setTextColor(getResources().getColor(
					R.color.mainstyleclor));
			viewPager.setCurrentItem(4, false);
			menu.setSlidingEnabled(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets all five icons to their normal drawables; the selected tab's icon is set again
	 * afterwards by onClick.
	 */
	public static void setBackgroud() {
		radio_home.setImageResource(R.drawable.buttom_sy_normal);
		radio_map.setImageResource(R.drawable.buttom_tk_normal);
		radio_expert.setImageResource(R.drawable.buttom_zgs_normal);
		radio_baibaoxiang.setImageResource(R.drawable.baibaoxiangnormal);
		radio_mycenter.setImageResource(R.drawable.buttom_wdtbt_normal);
	}

	public void settextcolor() {
		homeTextView.setTextColor(getResources().getColor(
				R.color.question_item_title_color));
		tukuTextView.setTextColor(getResources().getColor(
				R.color.question_item_title_color));
		findcompanyTextview.setTextColor(getResources().getColor(
				R.color.question_item_title_color));
		baibaoxiangTextView.setTextColor(getResources().getColor(
				R.color.question_item_title_color));
		mycenterTextView.setTextColor(getResources().getColor(
				R.color.question_item_title_color));
	}

	class ViewPagerAdapter extends FragmentStatePagerAdapter {

		
		/**
		 * Returns the prebuilt instances from fragments rather than creating pages, so positions
		 * follow that list's order.
		 */
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is restored in onCreate, so no page is kept in the saved state either.
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from the splash request (1000) is the only path that builds the screen
		// after onCreate skipped init.
		if (resultCode == 2) {
			if (requestCode == 1000) {
				init();
			}
		}
	}

	/**
	 * 百度定位
	 */

	public static boolean haslocationed = false;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Null until the delayed handler message runs; onDestroy and handleMessage both check it
	 * before stopping.
	 */
	public LocationClient mLocationClient = null;

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			String city = location.getCity();
			if (city != null && !("").equals(city)) {
				city = city.replace("市", "");
				To8toApplication.getInstance().setCityName(city);
				haslocationed = true;
				mLocationClient.unRegisterLocationListener(myListener);
				mLocationClient.stop();
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 定位设置
	 */
	private void setLocationOption() {
		// The 5000 ms scan span makes the client repeat requests until the listener stops it after
		// a city is found.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		mLocationClient.setLocOption(option);
	}

	/**
	 * 延迟启动百度推送、定位并检测更新
	 */
	public Handler handler = new Handler() {

		// msg.what is not checked, so any message runs the whole startup. A previous client is
		// unregistered and stopped first, so repeated messages never leave two clients running.
		// Options are applied after start.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			inibaidupush();
			if (mLocationClient != null) {
				mLocationClient.unRegisterLocationListener(myListener);
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
			mLocationClient.start();
			setLocationOption();
			// 检测更新
			ToolUtil.update(MainFragmentActivity.this);
		}

	};

}
