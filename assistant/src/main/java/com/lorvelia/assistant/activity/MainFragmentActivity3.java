/*
 * Hosts the app's main screen: five tab fragments, a right-hand sliding filter menu, and start-up
 * work that runs after a delay. onCreate starts a background service. If the launching intent
 * carries "init", init builds the tabs at once; otherwise it opens LogoActivity for a result. init
 * fills the fragment list in tab order, binds the tab adapter and the menu, checks the network,
 * and schedules a handler message. That message starts push registration, location tracking and an
 * update check 5000 ms later. The location listener records the first non-empty city and then
 * stops the client.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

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

public class MainFragmentActivity3 extends FragmentActivity {
	private FragmentTabAdapter tabAdapter;
	private IndexFragment indexFragment;
	private FindCompnyFragment compnyFragment;
	private TukuAndZhuanTiFragment tukuAndZhuanTiFragment;

	/**
	 * Time of the last back press that showed the exit toast; a second back press within 2000 ms
	 * of it exits.
	 */
	private long exitTime = 0;
	/**
	 * List order fixes the tab indexes used across this class: 0 index, 1 tuku, 2 company, 3 and 4
	 * the remaining two fragments.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	public SlidingMenu menu;
	/**
	 * Static, so it stays true for the rest of the process once any instance has received a
	 * non-empty city.
	 */
	public static boolean haslocationed = false;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Stays null until the delayed handler message runs, which is why onDestroy checks it.
	 */
	public LocationClient mLocationClient = null;

	/**
	 * Any message runs the deferred start-up. The listener is registered before start() so the
	 * first fix is not missed, and options are applied to the running client.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			inibaidupush();
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			mLocationClient.start();
			setLocationOption();
			ToolUtil.update(MainFragmentActivity3.this);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Log.i("osme", "dadlsfjsljf对呀的");
		Intent intent = new Intent();
		intent.setClass(this, To8oService.class);
		startService(intent);
		// onNewIntent also calls init when a later intent carries this extra.
		if (getIntent().getBooleanExtra("init", false)) {
			init();
		} else {
			startActivityForResult(new Intent(this, LogoActivity.class), 1000);
		}
	}

	// 设置相关参数
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// Requests a fix every 5000 ms; this repeats until the listener stops the client after the
		// first usable city.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Creates the menu on first use, then swaps a fresh tuku filter fragment into the menu
	 * container on every call. The filter callback closes the menu. A Map is passed to fillter;
	 * any other value, including null, calls guss.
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
						if (object instanceof Map) {
							tukuAndZhuanTiFragment.fillter(object);
						} else {
							tukuAndZhuanTiFragment.guss();
						}
					}
				});
		tr.replace(R.id.mmenue, tukumenuFragment);
		// commitAllowingStateLoss does not throw when the tab changes after the activity state was
		// saved; plain commit would.
		tr.commitAllowingStateLoss();
	}

	public void bindcompanymenue() {
		if (menu == null) {
			createmenue();
		}
		FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
		CompanymenuFragment companymenuFragment = new CompanymenuFragment(
				new CompanyFilterInterface() {

					@Override
					public void filter(Object object) {
						menu.showContent();
						// A non-Map result, or a company fragment not yet built, only closes the
						// menu.
						if (object instanceof Map && compnyFragment != null) {
							compnyFragment.reload(object);
						}
					}
				});
		tr.replace(R.id.mmenue, companymenuFragment);
		tr.commitAllowingStateLoss();
	}

	public void createmenue() {
		menu = new SlidingMenu(this);
		// The menu opens from the right and can be dragged from anywhere on the content.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		/**
		 * SLIDING_WINDOW will include the Title/ActionBar in the content
		 * section of the SlidingMenu, while SLIDING_CONTENT does not.
		 */
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置布局
		menu.setMenu(R.layout.menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// tabAdapter is null until init runs. Once it is set, menu is non-null, because init calls
		// bindtukumenue first.
		if (tabAdapter != null) {
			int index = tabAdapter.getCurrentTab();
			Log.i("osme", "sdjsldjsdj:menu:::::" + index);
			if (index == 0 || index == 3 || index == 4) {
				menu.setSlidingEnabled(false);
			} else {
				Log.i("osme", "sdjsldjsdj:menu::gghghghghg:::" + index);
				menu.setSlidingEnabled(true);
			}
		}
	}

	/**
	 * Maps a tab index to menu state. 2 binds the company filter, 1 binds the tuku filter, and 0,
	 * 3 and 4 turn off swiping. For 1 and 2, sliding is left as it is here.
	 */
	public void adaptercall(int index) {
		if (index == 2) {
			bindcompanymenue();
		}
		if (index == 1) {
			bindtukumenue();
		}
		if (index == 0 || index == 3 || index == 4) {
			if (menu != null) {
				menu.setSlidingEnabled(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a still-pending start-up message, so location and push are not started for a
		// destroyed activity.
		handler.removeMessages(1);
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
	
	 @Override
     public boolean onKeyDown(int keyCode,KeyEvent event){
    	 boolean flag = true;
    	 // While tab 1 or 2 has the menu open, any key only closes it and is consumed, returning
    	 // true.
    	 if((tabAdapter.getCurrentTab() == 1 ||tabAdapter.getCurrentTab() == 2)&& menu!=null && menu.isMenuShowing()){
    		 menu.showContent();
     	 }else if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
 			// Example: a first press shows the toast and stores the time. A press 1500 ms later
 			// exits; one 2500 ms later shows the toast again and resets the timer.
 			if ((System.currentTimeMillis() - exitTime) > 2000) {
 				new MyToast(this, "再按一次退出");
 				exitTime = System.currentTimeMillis();
 			}else
 			{
 				this.finish();
 				// Finishing is followed by killing this process, so services and clients in it end
 				// too.
 				android.os.Process.killProcess(android.os.Process.myPid());
 				System.exit(0);
 				
 			}
     	 }else {
            flag =  super.onKeyDown(keyCode,event);
     	}

     	return flag;
     }
	
	public boolean checkNetwork() {
		boolean netisok = true;
		// A status of 0 shows the dialog and returns false at once, without waiting for the user.
		// Every other status returns true.
		if (ToolUtil.checkNetwork(MainFragmentActivity3.this) == 0) {
			
			new AlertDialog.Builder(MainFragmentActivity3.this).setMessage("网络未连接,是否打开移动网络?")
					.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							
							// Above API 10 this opens the general settings screen; older versions
							// open the wireless settings screen.
							if(Build.VERSION.SDK_INT>10){
								startActivity((new Intent ("android.settings.SETTINGS")));
							}else{
								startActivity((new Intent ("android.settings.WIRELESS_SETTINGS")));
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							
							dialog.dismiss();
							

						}
					}).create().show();
			netisok = false;
		} else if (ToolUtil.checkNetwork(MainFragmentActivity3.this) == 2) {

		}
		
		return netisok;

	}

	public void changeTab(int ind) {
		tabAdapter.changeTablewhithbg(ind);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent calls below, and in init, read the new
		// extras.
		setIntent(intent);
		if (getIntent().getBooleanExtra("init", false)) {
			init();
		} else if (getIntent().hasExtra("position")) {
			Log.i("osme", "推送过来的");
			// An intent with "position" but no "init" switches straight to tab 4.
			tabAdapter.changeTablewhithbg(4);
		}
	}

	public void inibaidupush() {
		Log.i("osmd", "inibaidupush");
		new PushSetting(MainFragmentActivity3.this).startpushservice();
	}

	public void init() {
		indexFragment = new IndexFragment();
		fragments.add(indexFragment);
		// Both fragment callbacks use menu, which bindtukumenue creates later in this method,
		// before any fragment can call back.
		compnyFragment = new FindCompnyFragment(new InterfaceCallback() {

			@Override
			public void callback(Object... obj) {
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}
			}
		});
		tukuAndZhuanTiFragment = new TukuAndZhuanTiFragment(
				new InterfaceCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void callback(Object... obj) {
						// With arguments, the first must be a Map. Its SLIDINGMENUEENABLE entry
						// set to "ok" turns swiping on, any other value turns it off, and a
						// missing key changes nothing. A null argument array toggles the menu
						// instead.
						if (obj != null) {
							Map<String,String> maps = (Map<String,String>) obj[0];
							if (maps.containsKey(Confing.SLIDINGMENUEENABLE)) {
								if (maps.get(Confing.SLIDINGMENUEENABLE).equals(
										"ok")) {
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
		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.tab_content, findViewById(R.id.bottomenue));
		// Creates the menu, with the tuku filter, before the tabs can reach onResume or the
		// callbacks.
		bindtukumenue();
		checkNetwork();
		// Pushes location, push and update start-up 5000 ms past first display.
		handler.sendEmptyMessageDelayed(1, 5000);

		if (getIntent().hasExtra("position")) {
			tabAdapter.changeTablewhithbg(4);
		}
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				// A null location, null city or empty city is ignored, so the client keeps
				// polling.
				String city = location.getCity();
				if (city != null) {
					if (!"".equals(city)) {
						// Removes every "市" character: "上海市" becomes "上海".
						city = city.replace("市", "");
						To8toApplication.getInstance().setCityName(city);
						haslocationed = true;
						// Unregistering and stopping here makes the first usable city the only one
						// stored.
						mLocationClient.unRegisterLocationListener(myListener);
						mLocationClient.stop();
						return;

					}

				}

			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
