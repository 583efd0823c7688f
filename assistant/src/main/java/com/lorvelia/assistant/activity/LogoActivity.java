/*
 * Splash screen that prepares the app and then hands back a main-screen intent. onCreate starts
 * the push service, requests ad data, reads the ad image URL cached earlier and makes the cache
 * directory with a .nomedia file. It also starts the background service and records the screen
 * size in Confing, then runs a 2-second animation that acts only as a timer. On the first launch
 * the animation's end opens the guide pages. On later launches it shows the cached ad, and the
 * handler returns the intent with result code 2 after a delay.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.service.PushSetting;
import com.lorvelia.service.To8oService;
import com.lorvelia.util.Confing;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * loading activity
 */

public class LogoActivity extends FragmentActivity {

	private LocationClient mLocationClient = null;
	ImageFetcher imageFetcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);

		// The fetcher is created before the animation so that it can load the cached ad image when
		// the animation ends.
		imageFetcher = ToolUtil.getImageFetcher(this);
		inibaidupush();
		Loadguangao();
		// The URL is read once here and captured for the animation callback, so the ad shown is
		// the one cached when this line runs.
		final String url = new PreferenceShareUtile(LogoActivity.this)
				.getguanggaopic();

		// The .nomedia marker is created whether the directory is new or already existed; a
		// failure to create it is only logged.
		File file = new File(Confing.to8to_cach);
		if (!file.exists()) {// 若不存在，创建目录，可以在应用启动的时候创建
			file.mkdirs();
			File f = new File(file, ".nomedia");
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					Log.i("osme", e.toString());
					e.printStackTrace();
				}
			}
		} else {
			File f = new File(file, ".nomedia");
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Intent intent = new Intent();
		intent.setClass(this, To8oService.class);
		startService(intent);

		// Screen size is stored in the shared Confing fields for use by other code.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		Confing.screenheight = mDisplay.getHeight();
		Confing.screenwith = mDisplay.getWidth();

		final ImageView img_logo = (ImageView) findViewById(R.id.img_logo);

		// Alpha goes from 1.0 to 1.0, so nothing visibly fades; the 2000 ms duration only delays
		// the end callback.
		AlphaAnimation animation2 = new AlphaAnimation(1.0f, 1.0f);
		animation2.setDuration(2000);
		animation2.setFillAfter(true);// 不回到起始位置
		img_logo.setAnimation(animation2);

		animation2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SharedPreferences preferences = getSharedPreferences("count",
						MODE_PRIVATE);
				// The "count" preference records whether the app has run before; it is set to true
				// on the first run, before the guide opens.
				boolean count = preferences.getBoolean("count", false);

				if (!count) {

					// 第一次使用应用

					Editor editor = preferences.edit();

					// 存入数据

					editor.putBoolean("count", true);

					// 提交修改

					editor.commit();
					// Request code 1001 is matched in onActivityResult, which finishes with the
					// main-screen intent when the guide returns.
					startActivityForResult(new Intent(LogoActivity.this,
							TeachPagesActivity.class), 1001);

				} else {
					// 不是第一次使用应用

					Intent intent = new Intent(LogoActivity.this,
							MainFragmentActivity.class);
					img_logo.setVisibility(View.GONE);
					ImageView guanggaoimg = (ImageView) findViewById(R.id.guanggao);
					guanggaoimg.setVisibility(View.VISIBLE);

					// The handler does not start this intent; it sets it as the result.
					final Message message = handler.obtainMessage();
					message.obj = intent;

					// With a cached ad the splash waits 3000 ms so the image can show; without one
					// it waits 400 ms.
					if (url != null && !TextUtils.isEmpty(url)) {
						imageFetcher.setPauseWork(false);
						imageFetcher.loadImage(url, guanggaoimg);
						Log.i("osmdde", "地址：" + url);
						handler.sendMessageDelayed(message, 3000);

					} else {
						handler.sendMessageDelayed(message, 400);
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

		});
	}

	/**
	 * Marks the intent with init set to true, sets it as the result with code 2, and closes the
	 * splash.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = (Intent) msg.obj;
			intent.putExtra("init", true);
			setResult(2, intent);
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key, which closes the splash before the default handling runs.
		if (keyCode == 4) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("osme", "onews");
	}

	// 安装百度推送插件
	public void inibaidupush() {
		Log.i("osmd", "inibaidupush");
		PushSetting push = new PushSetting(this);
		push.startpushservice();
	}

	/**
	 * Sends the screen width and height with the ad request. The callback caches the returned
	 * image URL for the next launch, or clears the cache when none comes back.
	 */
	public void Loadguangao() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int nowWidth = dm.widthPixels;
		int nowHeigth = dm.heightPixels;

		To8toParameters to8toParameters = new To8toParameters();
		to8toParameters.addParam("requestype", "get");
		to8toParameters
				.addParam("url",
						"http://www.apphost.example/mobileapp/xnjz/index.php?controller=zxgj&action=initad");
		to8toParameters.addParam("width", nowWidth + "");
		to8toParameters.addParam("height", nowHeigth + "");
		to8toParameters.addParam("v", "2");
		Log.i("osme",
				"guangao:http://www.apphost.example/mobileapp/xnjz/index.php?controller=zxgj&action=initad");
		new To8toRequestInterfaceImp().dorequest(to8toParameters,
				new To8toResponseListener() {
					@Override
					public void onException(Exception e, String tag) {

					}

					@Override
					public void onComplete(JSONObject json, String tag) {
						try {

							Log.i("osme", "guanggaosssss:" + json.toString());
							// Stays empty when content.img is null, which leads to the cached ad
							// being cleared.
							String url = "";
							JSONObject jb = json.getJSONObject("content");

							if (!jb.isNull("img")) {
								url = jb.getString("img");
							}

							// A JSON error in the reply is only logged, so the previous cached
							// value is kept.
							if (!TextUtils.isEmpty(url)) {

								new PreferenceShareUtile(
										To8toApplication.getInstance())
										.cachguanggao(url);

							} else {

								new PreferenceShareUtile(
										To8toApplication.getInstance())
										.clearguanggao();
							}

						} catch (JSONException e) {
							Log.i("osme", "哈哈哈：" + e.toString());
							e.printStackTrace();
						}

					}
				}, this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the guide, including cancel, ends the splash with the main-screen intent
		// and code 2.
		if (requestCode == 1001) {
			// 从引导界面返回正常启动
			Intent intent = new Intent(this, MainFragmentActivity.class);
			setResult(2, intent);
			finish();
		}
	}
}
