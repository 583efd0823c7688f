/*
 * Runs a QQ login through the Tencent SDK and returns the result to the calling activity. onCreate
 * starts the SDK login; on completion the token lifetime is kept and the simple user profile is
 * requested. The profile callback posts to handler, which calls getTo8Touid to check the QQ openid
 * with the app server. A status of "ok" gives a uid, and loginsuccrss saves the token data and
 * returns the uid, nickname and avatar URL with result code 2. Every failure or cancel goes to
 * loginerror, which also returns code 2 but with no data intent.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.Confing;
import com.lorvelia.util.LoginManager;
import com.lorvelia.wireless.to8to.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录
 */

public class QQLoginActivity extends Activity {
	private Dialog mProgressDialog;// 加载框
	private Handler mHandler;
	private TextView mMessageText;// 加载框文字
	private TextView mBaseMessageText;

	private Tencent mTencent;
	/**
	 * Permissions asked for at login, passed to each login call below.
	 */
	private static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,set_user_face";
	/**
	 * Token lifetime in seconds as sent by the login response; loginsuccrss needs it to compute
	 * the expiry.
	 */
	private String expires_in;
	private String nick;
	private String headurl;
	private int mNeedInputParams = 1;
	private boolean isbindshare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqlogin);
		isbindshare = getIntent().getBooleanExtra("isbindshare", false);
		mTencent = Tencent.createInstance(Confing.QQ_APPID,
				getApplicationContext());
		// When a session is already valid, it is logged out first and a new login flow is started.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, SCOPE, new BaseUiListener());

		} else {
			mTencent.logout(this);
			mTencent.login(this, SCOPE, new BaseUiListener());

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK gets its login result through this activity result, so without forwarding the
		// listener is never called.
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unused")
	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			// Cancel is treated as a failed login.
			loginerror("");
		}

		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);

		}

		protected void doComplete(JSONObject values) {

			try {
				expires_in = values.getString("expires_in"); // 单位：秒
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Fetching the profile relies on the token and openid the SDK holds after login.
			LoadUserinfo();

		}

		@Override
		public void onError(UiError e) {
			Log.i("osme", e.errorMessage);
			loginerror(e.errorMessage);
		}

	}

	public void LoadUserinfo() {
		Bundle bundle = new Bundle();
		// The token, app id and openid identify the user for the profile request.
		bundle.putString("access_token", mTencent.getAccessToken());
		bundle.putString("oauth_consumer_key", mTencent.getAppId());
		bundle.putString("openid", mTencent.getOpenId());
		mTencent.requestAsync("user/get_simple_userinfo", bundle, "GET",
				new userinfoCallback(), "userinfo");

	}

	class userinfoCallback implements IRequestListener {

		@Override
		public void onComplete(JSONObject arg0, Object arg1) {

			Log.i("osme", arg0.toString());
			try {
				nick = arg0.getString("nickname");
				Log.i("osme", nick);
				headurl = arg0.getString("figureurl_2");
				// Going through handler moves the server check onto the thread that created the
				// handler, the one that built this activity.
				handler.sendEmptyMessage(1);
			} catch (JSONException e) {
				loginerror(e.getMessage());

				e.printStackTrace();
			}

		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException arg0,
				Object arg1) {
			loginerror("超时");

		}

		@Override
		public void onHttpStatusException(HttpStatusException arg0, Object arg1) {
			loginerror(arg0.getMessage());

		}

		@Override
		public void onIOException(IOException arg0, Object arg1) {
			loginerror(arg0.getMessage());

		}

		@Override
		public void onJSONException(JSONException arg0, Object arg1) {
			loginerror(arg0.getMessage());

		}

		@Override
		public void onMalformedURLException(MalformedURLException arg0,
				Object arg1) {
			loginerror(arg0.getMessage());

		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException arg0, Object arg1) {
			loginerror(arg0.getMessage());

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException arg0,
				Object arg1) {
			loginerror("超时");
		}

		@Override
		public void onUnknowException(Exception arg0, Object arg1) {
			loginerror(arg0.getMessage());
		}

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only message 1 is handled, and only the profile callback sends it, once nick and
			// headurl are set.
			if (msg.what == 1) {

				getTo8Touid();
			}

		}

	};

	public void getTo8Touid() {
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", Confing.qq_login_to8to);
		parameters.addParam("requestype", "get");
		parameters.addParam("openid", mTencent.getOpenId());
		parameters.addParam("action", "verify_qq_ask");
		// The nickname from the profile is sent along with the openid.
		parameters.addParam("username", nick);
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(parameters, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme", e.getMessage() + "dsfsdfsf");
				loginerror(e.getMessage());

			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", json.toString() + "sdsdsdsdsdsdsdsd");
				try {
					// Only a non-null status equal to "ok" with data.uid counts as success; a
					// missing status, another status or a JSON error each end the login as failed.
					if (!json.isNull("status")) {
						if (json.getString("status").equals("ok")) {
							String uid = json.getJSONObject("data").getString(
									"uid");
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
	 * info is not used; the caller sees result code 2 with no intent data.
	 */
	public void loginerror(String info) {

		setResult(2);
		finish();
	}

	public void loginsuccrss(String uid) {
		LoginManager manager = new LoginManager(this);
		// Expiry in epoch milliseconds: an expires_in of "3600" gives now + 3,600,000.
		long endtime = System.currentTimeMillis() + Long.parseLong(expires_in)
				* 1000;
		// Saved as token, openid and expiry joined by "&".
		String info = mTencent.getAccessToken() + "&" + mTencent.getOpenId()
				+ "&" + endtime;
		manager.snsBindQQ(info);
		Intent intent = new Intent();
		intent.putExtra("uid", uid);
		intent.putExtra("username", nick);
		intent.putExtra("headurl", headurl);
		// Same code as failure, so callers tell success apart by the data intent carrying uid.
		setResult(2, intent);
		finish();

	}
}
