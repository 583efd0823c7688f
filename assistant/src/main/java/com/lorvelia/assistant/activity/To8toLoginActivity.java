/*
 * Signs the user in, either by posting an account and password to the login endpoint or through
 * QQLoginActivity or SinaLoginActivity, both started for a result. A successful path writes the
 * uid into To8toApplication, saves a login string through LoginManager, sets result code 2 and
 * finishes; when the "fromlogin" extra is true, it also calls inibaidupush first. Password login
 * shows a dialog during the request and clears the password field when the response's "tips" value
 * is not "1".
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.service.PushSetting;
import com.lorvelia.util.Confing;
import com.lorvelia.util.LoginManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

public class To8toLoginActivity extends Activity implements View.OnClickListener {
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;

	// 帐号
	private EditText et_zh;

	// 密码
	private EditText et_mm;

	// 登录
	private Button btn_dl;

	/**
	 * Filled by auth from the two fields; they must be set before patternApply reads them.
	 */
	private String mima, zhanghao;

	// 登录
	public static final int LOGIN = 1;

	// 进度条
	public static final int PROGRESS = 0;

	/**
	 * Used to toggle the soft keyboard off when a QQ or Sina login returns.
	 */
	public InputMethodManager imm;// 隐藏键盘

	/**
	 * Created in onCreate, shown when auth sends a request, and dismissed on a network exception,
	 * on success and on wrong credentials.
	 */
	private Dialog progressbar;

	public boolean mustgetuid;
	/**
	 * Read from the "fromlogin" extra; when true, each successful login path calls inibaidupush.
	 */
	private boolean fromlogin;

	private Button iv_qq, iv_sina;

	public String mOpenId, mAccessToken;

	public int qq_requestcode = 1, sina_requestcode = 2,
			tencent_blog_requestcode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to8tologinactivity);
		// 隐藏键盘
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The dialog is built before init so it is ready before any click can call auth.
		progressbar = new ToolUtil().createDialog(
				To8toLoginActivity.this, null);
		init();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.denglu);
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(this);

		et_zh = (EditText) findViewById(R.id.item_et_zh);
		et_mm = (EditText) findViewById(R.id.item_et_mm);
		btn_dl = (Button) findViewById(R.id.btn_qd);
		iv_qq = (Button) findViewById(R.id.iv_qq);
		iv_sina = (Button) findViewById(R.id.iv_sina);
		btn_dl.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_sina.setOnClickListener(this);
		mustgetuid = getIntent().getBooleanExtra("mustuid", false);
		mustgetuid = true;
		fromlogin = getIntent().getBooleanExtra("fromlogin", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_qd:
			auth();
			break;
		case R.id.iv_qq:
			Intent intent = new Intent();
			intent.setClass(this, QQLoginActivity.class);
			startActivityForResult(intent, qq_requestcode);
			break;
		case R.id.iv_sina:
			Intent mintent = new Intent();
			mintent.setClass(this, SinaLoginActivity.class);
			startActivityForResult(mintent, sina_requestcode);
			break;

		default:
			break;
		}
	}

	// 判断各种输入是否正确
	private String patternApply() {
		return (zhanghao.length() == 0) ? "请输入您的账号"
				: mima.length() == 0 ? "请输入您的密码" : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Sina and QQ branches do the same work: copy uid and headurl from the returned
		// intent, save "username&headurl&uid", pass that intent on as result 2 and finish. Result
		// 2 with no intent sets result 2 but keeps this screen open.
		if (requestCode == sina_requestcode) {
			if (resultCode == 2) {
				if (data != null) {
					To8toApplication.uid = data.getStringExtra("uid");
					To8toApplication.headurl = data.getStringExtra("headurl");
					new LoginManager(this).saveLogin(data
							.getStringExtra("username")
							+ "&"
							+ data.getStringExtra("headurl")
							+ "&"
							+ To8toApplication.uid);
					setResult(2, data);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					if (fromlogin) {// 如果是从登录按钮过来，初始化推送
						inibaidupush();
					}
					finish();
				} else {
					setResult(2);
				}
			}
		}
		if (requestCode == qq_requestcode) {
			if (resultCode == 2) {
				if (data != null) {
					To8toApplication.uid = data.getStringExtra("uid");
					To8toApplication.headurl = data.getStringExtra("headurl");
					new LoginManager(this).saveLogin(data
							.getStringExtra("username")
							+ "&"
							+ data.getStringExtra("headurl")
							+ "&"
							+ To8toApplication.uid);
					setResult(2, data);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					if (fromlogin) {// 如果是从登录按钮过来，初始化推送
						inibaidupush();
					}
					finish();
				} else {
					setResult(2);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// 登录
	private void auth() {
		zhanghao = et_zh.getText().toString();
		mima = et_mm.getText().toString();
		// patternApply is evaluated a second time only to get the message for the toast.
		if (patternApply().length() > 0) {
			new MyToast(To8toLoginActivity.this,
					patternApply());
		} else {

			progressbar.show();
			To8toParameters param = new To8toParameters();
			param.addParam("url", Confing.Login);
			param.addParam("requestype", "post");
			param.addParam("username", zhanghao);
			param.addParam("pwd", mima);
			To8toRequestInterfaceImp tp = new To8toRequestInterfaceImp();
			tp.dorequest(param, new To8toResponseListener() {
				@Override
				public void onException(Exception e, String tag) {
					progressbar.dismiss();
					new MyToast(To8toLoginActivity.this,
							"登录失败，请检查网络");
				}

				@Override
				public void onComplete(JSONObject json, String tag) {
					Log.i("osmd", json.toString());
					try {
						// A "tips" value of "1" counts as success; the headurl sent back is
						// whatever the application already holds, since this response is only read
						// for uid.
						if (json.getString("tips").equals("1")) {
							try {
								String uid = json.getString("uid");
								Intent data = new Intent();
								data.putExtra("isok", true);
								To8toApplication.uid = uid;
								data.putExtra("uid", To8toApplication.uid);
								data
										.putExtra("headurl",
												To8toApplication.headurl);
								setResult(2, data);
								progressbar.dismiss();
								// Nick and headurl are empty here, giving "&&uid" in the same
								// three-part format, and initlogin runs after it is saved.
								new LoginManager(
										To8toLoginActivity.this)
										.saveLogin("&&" + To8toApplication.uid);
								new LoginManager(
										To8toLoginActivity.this)
										.initlogin();
								if (fromlogin) {// 如果是从登录按钮过来，初始化推送
									inibaidupush();
								}
								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// Wrong credentials: the dialog closes and only the password is
							// cleared, so the account can be retried.
							progressbar.dismiss();
							et_mm.setText("");
							new MyToast(
									To8toLoginActivity.this,
									"账号密码有误");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, To8toLoginActivity.this, "2");
		}
	}

	/*
	 * 启动推送服务
	 */
	public void inibaidupush() {
		// Called only from the success paths, each time when fromlogin is true; it builds a
		// PushSetting for this activity and starts its push service.
		Log.i("osmd", "inibaidupush");
		PushSetting ps = new PushSetting(To8toLoginActivity.this);
		ps.startpushservice();
	}
}
