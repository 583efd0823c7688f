/*
 * Runs a Sina Weibo login that ends in a result for the caller. onCreate clears the SDK's saved
 * preferences and starts authorization. On success the user profile is fetched, and a handler
 * message then either checks the account with the backend for a uid or follows a fixed Weibo
 * account. Every path ends with result code 2: failures carry no intent, a backend success carries
 * uid, nickname and avatar URL, and the follow path carries an "ok" flag.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.Confing;
import com.lorvelia.util.LoginManager;
import com.lorvelia.wireless.to8to.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import weibo.sdk.android.api.FriendshipsAPI;
import weibo.sdk.android.api.UsersAPI;

public class SinaLoginActivity extends Activity {

	private Weibo weibo;
	private TextView mMessageText;
	private TextView mBaseMessageText;
	private Dialog mProgressDialog;

	private String expires_in;
	private String nick;
	private String headurl;
	private String userid;
	/**
	 * Set from the "guanzhu" intent extra; it decides whether a fetched profile leads to the
	 * follow request or to the backend uid check.
	 */
	private boolean guanzhuto8to;
	private boolean isbindshare;

	private final static String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,set_user_face";

	private Oauth2AccessToken accessToken;

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private int mNeedInputParams = 1;
	/**
	 * True while the login is still running; the back key uses it to end the screen with an error
	 * result. Only the backend callbacks set it to false.
	 */
	private boolean isrequest = true;
	/**
	 * Created with the activity, so the profile callback can use it to run the backend check or
	 * the follow request on the main thread. Message 1 runs getTo8Touid and message 2 runs
	 * guanzhuto8to.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getTo8Touid();
			}
			if (msg.what == 2) {
				guanzhuto8to();
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqlogin);
		guanzhuto8to = getIntent().getBooleanExtra("guanzhu", false);
		// Clearing the SDK's preferences first makes every visit start a fresh authorization
		// instead of reusing a stored session.
		SharedPreferences oldsp = getSharedPreferences(PREFERENCES_NAME, Activity.MODE_APPEND);
		SharedPreferences.Editor oldsp_editor = oldsp.edit();
		oldsp_editor.clear();
		oldsp_editor.commit();
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.appvendor.example");
		weibo.authorize(SinaLoginActivity.this, new sinalauthlisener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 到后台获取uid
	 */
	public void getTo8Touid() {

		// userid and nick must already be set by the profile callback, since they are sent as
		// openid and username.
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", Confing.qq_login_to8to);
		parameters.addParam("requestype", "get");
		parameters.addParam("openid", userid);
		parameters.addParam("action", "verify_sina_ask");
		parameters.addParam("username", nick);
		new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", e.getMessage() + "dsfsdfsf");
				isrequest = false;
				loginerror("登录失败");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				isrequest = false;
				Log.i("osme", json.toString() + "sdsdsdsdsdsdsdsd");
				try {
					// Success needs a "status" of "ok" and a "data" object holding "uid". A
					// missing status, any other status, or a parse failure all end in loginerror.
					if (!json.isNull("status")) {
						if (json.getString("status").equals("ok")) {
							String uid = json.getJSONObject("data").getString("uid");
							loginsuccrss(uid);
						} else {
							loginerror("登录失败");
						}

					} else {
						loginerror("登录失败");
					}

				} catch (JSONException e) {
					loginerror("登录失败");
				}

			}
		}, this, "");
	}

	/**
	 * The info text is not used. Result code 2 with no intent is how callers such as SetActivity
	 * tell a failure apart.
	 */
	public void loginerror(String info) {
		setResult(2);
		finish();
	}

	public void loginsuccrss(String uid) {
		LoginManager manager = new LoginManager(this);
		// expires_in is a number of seconds as a string; for "86400", endtime is now plus
		// 86,400,000 ms. A missing or non-numeric value makes Long.parseLong throw.
		long endtime = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000;
		// Binding info is stored as token, user id and expiry time joined by "&".
		String info = weibo.accessToken.getToken() + "&" + userid + "&" + endtime;
		manager.snsBindSina(info);
		Intent intent = new Intent();
		intent.putExtra("uid", uid);
		intent.putExtra("username", nick);
		intent.putExtra("headurl", headurl);
		setResult(2, intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back during a pending login ends the screen through loginerror, so the caller still gets
		// the failure result.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isrequest) {
			loginerror("");
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void guanzhuto8to() {

		new FriendshipsAPI(accessToken).create(1896638514L, "家装宝装修家居", guanzhulistener);
	}

	/**
	 * Each of the three outcomes finishes with result code 2 and an intent, with "ok" true only
	 * when the follow request succeeds.
	 */
	RequestListener guanzhulistener = new RequestListener() {

		@Override
		public void onIOException(IOException e) {
			Intent intent = new Intent();
			intent.putExtra("ok", false);
			setResult(2, intent);
			finish();
		}

		@Override
		public void onError(WeiboException e) {
			Intent intent = new Intent();
			intent.putExtra("ok", false);
			setResult(2, intent);
			finish();
		}

		@Override
		public void onComplete(String response) {
			Intent intent = new Intent();
			intent.putExtra("ok", true);
			setResult(2, intent);
			finish();
		}
	};

	class sinalauthlisener implements WeiboAuthListener {

		@Override
		public void onWeiboException(WeiboException e) {
			Log.i("osme", "onWeiboException " + e.getMessage() + "  " + e.getCause());
			loginerror("");

		}

		@Override
		public void onError(WeiboDialogError e) {
			Log.i("osme", "onError " + e.getMessage() + "  " + e.getCause());
			loginerror("");
		}

		@Override
		public void onComplete(Bundle values) {
			String access_token = values.getString("access_token");
			expires_in = values.getString("expires_in");
			// The token and expiry are kept in fields, because loginsuccrss and the follow request
			// both need them later.
			long userid1 = Long.parseLong(values.getString("uid"));

			accessToken = new Oauth2AccessToken(access_token, expires_in);

			UsersAPI usersapi = new UsersAPI(accessToken);

			usersapi.show(userid1, new RequestListener() {

				@Override
				public void onIOException(IOException e) {
					loginerror("");
				}

				@Override
				public void onError(WeiboException e) {
					loginerror("");
				}

				@Override
				public void onComplete(String response) {
					try {
						// The profile JSON must contain name, avatar_large and id. If any is
						// missing the JSONException is only printed, no message is sent, and the
						// screen stays open.
						JSONObject jb = new JSONObject(response);
						nick = jb.getString("name");
						headurl = jb.getString("avatar_large");
						userid = jb.getString("id");
						if(guanzhuto8to){
							handler.sendEmptyMessage(2);
						}else{
							handler.sendEmptyMessage(1);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		};

		@Override
		public void onCancel() {
			loginerror("");
		}
	}
}
