/*
 * Shows the user's personal center: site and diary counts, reservation counts, nickname, address
 * and avatar, plus links to the related screens and a logout button. Each visible state comes from
 * the application-wide uid and cached cilentuser. setdata chooses between a signed-out layout, a
 * loading path that calls loaduserinfo when no profile is cached, and a filled layout drawn from
 * the cache. onResume recounts both reservation tables from local databases and then calls
 * setdata, so a login, logout or edit made on another screen appears on return.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.api.LoadCilentUserInfoApi;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.CilentUser;
import com.lorvelia.database.SouChangGongSiDB;
import com.lorvelia.database.YUyuegongdiDB;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.LoginManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class To8toCenterActivity extends Activity implements View.OnClickListener {

	private ImageView btn_left;
	private Button btn_right;
	private TextView title_tv;

	private ImageView usericon;
	private TextView usernameTextView;
	private Button editename;

	private ImageView addressicon;
	private TextView address;

	/**
	 * The site and diary rows are made clickable or not by setdata and loaduserinfo, depending on
	 * login state.
	 */
	private LinearLayout mygongdilayout, myrijilayout, yuyuegongsilayout,
			yuyuegongdilayout, shoucanglayout;
	private Button loginout;
	private LoadCilentUserInfoApi loadcilentuserinfoapi;
	private FrameLayout progressbar;
	/**
	 * Last profile parsed by loaduserinfo; the same object is stored as the application's
	 * cilentuser.
	 */
	private CilentUser cuser;
	private TextView gongdinum, rijinum, yuyuegongsinum, yuyuegongdinum,
			mydongditext, myrijitext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myto8tocenter);
		Log.i("osme", "uid:" + To8toApplication.uid);
		progressbar = (FrameLayout) findViewById(R.id.mprogress);
		progressbar.setVisibility(View.GONE);
		// init must run first, because setdata touches every view that init looks up.
		init();
		setdata();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.myto8to);
		btn_left.setVisibility(View.INVISIBLE);
		usernameTextView = (TextView) findViewById(R.id.username);
		mygongdilayout = (LinearLayout) findViewById(R.id.mygongdi);
		myrijilayout = (LinearLayout) findViewById(R.id.myriji);
		yuyuegongsilayout = (LinearLayout) findViewById(R.id.yuyuegongsi);
		yuyuegongdilayout = (LinearLayout) findViewById(R.id.yuyuegongdi);
		shoucanglayout = (LinearLayout) findViewById(R.id.myshoucang);

		usernameTextView.setOnClickListener(this);
		mygongdilayout.setOnClickListener(this);
		myrijilayout.setOnClickListener(this);
		yuyuegongsilayout.setOnClickListener(this);
		yuyuegongdilayout.setOnClickListener(this);
		shoucanglayout.setOnClickListener(this);

		gongdinum = (TextView) findViewById(R.id.gongdinum);
		rijinum = (TextView) findViewById(R.id.rijinum);

		yuyuegongsinum = (TextView) findViewById(R.id.yuyuegongsinum);
		yuyuegongdinum = (TextView) findViewById(R.id.yuyuegongdinum);

		mydongditext = (TextView) findViewById(R.id.gongditext);
		myrijitext = (TextView) findViewById(R.id.rijitext);

		addressicon = (ImageView) findViewById(R.id.us_addressicon);

		address = (TextView) findViewById(R.id.address);
		editename = (Button) findViewById(R.id.editusername);
		editename.setOnClickListener(this);

		usericon = (ImageView) findViewById(R.id.icon);
		usericon.setImageBitmap(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.autouserbg));

		loginout = (Button) findViewById(R.id.login_out);
		// An empty uid means signed out; the else branch of setdata makes this button visible
		// again once a uid exists.
		if (To8toApplication.getInstance().getUid().equals("")) {
			loginout.setVisibility(View.GONE);
		}
		loginout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Request code 11 is the name editor and 10 is the login screen; only 11 is read back in
		// onActivityResult, while a login result shows up through the setdata call in onResume.
		switch (v.getId()) {
		case R.id.editusername:
			Intent lintent = new Intent();
			lintent.setClass(this, EditeUserNameActivity.class);
			startActivityForResult(lintent, 11);
			break;
		case R.id.mygongdi:
			ScreenSwitch.switchActivity(this, MyGongdiActivity.class, null);
			break;
		case R.id.myriji:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			ScreenSwitch.switchActivity(this, ZxrzMainActivity.class, bundle);
			break;
		case R.id.myshoucang:
			Intent mintent = new Intent();
			mintent.setClass(this, CollectActivity.class);
			startActivity(mintent);
			break;
		case R.id.yuyuegongdi:
			ScreenSwitch.switchActivity(this, MyYUyueGongdi.class, null);
			break;
		case R.id.yuyuegongsi:
			ScreenSwitch.switchActivity(this,MyYUyueGongSiActivity.class, null);
			break;
		// Logout blanks the stored "to8to_login" value, sets the uid to "" and drops the cached
		// user, so the following setdata takes the signed-out branch.
		case R.id.login_out:
			SharedPreferences preferences = getSharedPreferences("to8to_login",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("to8to_login", "");
			editor.commit();
			To8toApplication.getInstance().setUid("");
			To8toApplication.getInstance().cilentuser = null;
			new MyToast(this, "已退出登录");
			loginout.setVisibility(View.GONE);
			setdata();
			break;
		// When signed out, btn_right is labelled as a login button; the signed-in layouts hide it.
		case R.id.btn_right:
			Intent intent = new Intent();
			intent.setClass(this, To8toLoginActivity.class);
			startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The name editor returns result code 2 with a "name" extra; only the label is updated
		// here, and a null name leaves it unchanged.
		if (requestCode == 11) {
			if (resultCode == 2) {
				String name = data.getStringExtra("name");
				if (name != null) {
					usernameTextView.setText(name);
				}
			}
		}
		// Result code 2 with no intent redraws the whole screen from the current login state.
		if (requestCode == 12) {
			if (resultCode == 2) {
				if (data == null) {// 直接返回
					setdata();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setdata() {
		Log.i("osme", "uid:" + To8toApplication.uid);
		// Signed-out branch: counts cleared, rows disabled and greyed, address icon hidden,
		// default avatar restored.
		if (To8toApplication.getInstance().getUid().equals("")) {
			editename.setVisibility(View.INVISIBLE);
			rijinum.setText("");
			gongdinum.setText("");
			mygongdilayout.setClickable(false);
			myrijilayout.setClickable(false);
			mydongditext.setTextColor(Color.GRAY);
			myrijitext.setTextColor(Color.GRAY);
			addressicon.setVisibility(View.INVISIBLE);
			findViewById(R.id.us_addressicon).setVisibility(View.INVISIBLE);
			btn_right.setBackgroundResource(R.drawable.ok_btn);
			address.setText("");
			usernameTextView.setText("您还未登录");
			btn_right.setText("登录");
			btn_right.setVisibility(View.VISIBLE);
			usericon.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.autouserbg));
		} else {
			loginout.setVisibility(View.VISIBLE);
			editename.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText("登录");
			// No cached profile yet: the button keeps its login label until loaduserinfo's
			// response hides it and relabels it.
			if (To8toApplication.getInstance().cilentuser == null) {
				loaduserinfo();//加载客户信息
			} else {
				btn_right.setVisibility(View.INVISIBLE);
				btn_right.setText("设置");
				rijinum.setText(To8toApplication.getInstance().cilentuser
						.getDiarynum());
				gongdinum.setText(To8toApplication.getInstance().cilentuser
						.getGongdinum());
				// setText(null) would leave the counter blank, so a missing count is replaced with
				// "0" afterwards.
				if (To8toApplication.getInstance().cilentuser.getGongdinum() == null) {
					gongdinum.setText("0");
				}
				if (To8toApplication.getInstance().cilentuser.getDiarynum() == null) {
					rijinum.setText("0");
				}
				mygongdilayout.setClickable(true);
				myrijilayout.setClickable(true);
				usernameTextView.setText(To8toApplication.getInstance().cilentuser
						.getNick());
				// Both a null and an empty address show the "unknown" text.
				if (To8toApplication.getInstance().cilentuser.getAddress() == null
						|| To8toApplication.getInstance().cilentuser
								.getAddress().equals("")) {
					address.setText("未知");
				} else {
					address.setText(To8toApplication.getInstance().cilentuser
							.getAddress());
				}
				// The avatar comes from the application's headurl, which loaduserinfo updates, not
				// from the cached user's photo field.
				BitmapManager.getinstance().loadBitmap(
						To8toApplication.getInstance().headurl, usericon);
				loginout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 我预约的公司
		yuyuegongsinum.setText(String.valueOf(new SouChangGongSiDB(this).get("2").size()));
		// 我预约的工地
		yuyuegongdinum.setText(String.valueOf(new YUyuegongdiDB(this).get().size()));

		Log.i("osme", "osme");
		// Redraw on every resume so state changed by other activities is picked up.
		setdata();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms is more than 2000 ms after the last prompt, so it
			// prompts and stores 10000; a press at 11500 ms is only 1500 ms later, so it finishes
			// and kills the process. Returning true stops the default back handling.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				new MyToast(this, "再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a GET with the current uid; on completion it fills the same views that setdata's
	 * cached branch fills and stores the parsed user, so later setdata calls skip the network.
	 */
	public void loaduserinfo() {// 加载客户信息
		To8toRequestInterfaceImp mrequest = new To8toRequestInterfaceImp();
		To8toParameters parameter = new To8toParameters();
		String url = "http://www.decor-helper.example/mobileapp/zxhelper.php?action=getuserinfo";
		parameter.addParam("url", url);
		parameter.addParam("requestype", "get");
		parameter.addParam("uid", To8toApplication.uid);
		mrequest.dorequest(parameter, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", json.toString());
				// Parses the response into a CilentUser and caches it on the application before
				// any view is updated.
				cuser = JsonParserUtils.getInstance().getCilentUserinfo(
						json.toString());
				To8toApplication.getInstance().cilentuser = cuser;// 存储个人信息
				if (cuser.getDiarynum() == null) {
					rijinum.setText("0");
				} else {
					rijinum.setText(cuser.getDiarynum());
				}
				gongdinum.setText(cuser.getGongdinum());
				if (cuser.getGongdinum() == null) {
					gongdinum.setText("0");
				}
				mygongdilayout.setClickable(true);
				myrijilayout.setClickable(true);
				mydongditext
						.setTextColor(getResources().getColor(
								R.color.question_item_title_color));
				myrijitext
						.setTextColor(getResources().getColor(
								R.color.question_item_title_color));
				if (cuser.getAddress() == null
						|| cuser.getAddress().equals("")) {
					address.setText("未知");
				} else {
					address.setText(cuser.getAddress());
				}
				findViewById(R.id.us_addressicon).setVisibility(View.VISIBLE);
				usericon.setTag(cuser.getPhoto());
				// The photo replaces headurl only when it contains "http"; otherwise the previous
				// headurl stays and is used for the saved login and the avatar.
				if (cuser.getPhoto().contains("http")) {
					To8toApplication.headurl = cuser.getPhoto();
				}
				// Saved as "nick&headurl&uid", the same three-part format the login screen writes
				// for QQ and Sina logins.
				new LoginManager(To8toCenterActivity.this).saveLogin(cuser
						.getNick()
						+ "&"
						+ To8toApplication.headurl
						+ "&"
						+ To8toApplication.uid);
				Log.i("osme", "dddd" + cuser.getPhoto());
				BitmapManager.getinstance().loadBitmap(
						To8toApplication.headurl, usericon);
				// A loaded profile hides the right button, matching the cached branch of setdata.
				btn_right.setText("设置");
				btn_right.setVisibility(View.INVISIBLE);
				usernameTextView.setText(To8toApplication.getInstance().cilentuser
						.getNick());
			}
		}, To8toCenterActivity.this, "2");
	}
}
