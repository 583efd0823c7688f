/*
 * Shows a static about page and lets the user follow an account through the Weibo SDK. Tapping the
 * follow view does one of two things: it starts SinaLoginActivity when LoginManager holds no
 * stored Weibo info, or it builds an access token from the stored values and calls guanzhu. Each
 * outcome, whether from the SDK listener or from the login screen's result, becomes a what=1
 * message whose text the handler shows as a toast. The progress dialog is shown only on the direct
 * path. Other views open the mobile site in PublicSendWebActivity, dial a number, or hand off to
 * ToolUtil.callweixin.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.util.LoginManager;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import weibo.sdk.android.api.FriendshipsAPI;

public class AboutUsActivity extends Activity {
	/**
	 * Shown only while a direct follow request is in flight; created once in onCreate so the
	 * listener callbacks can dismiss it.
	 */
	private ProgressDialog pdlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);

		ImageView btn_left = (ImageView) this.findViewById(R.id.btn_left);
		Button btn_right = (Button) this.findViewById(R.id.btn_right);
		TextView title_tv = (TextView) this.findViewById(R.id.title_tv);
		btn_right.setVisibility(View.GONE);
		title_tv.setText(R.string.aboutus);
		pdlog = new ProgressDialog(this);
		pdlog.setMessage("正在申请关注...");
	
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutUsActivity.this.finish();

			}
		});

		findViewById(R.id.sina).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginManager lg = new LoginManager(AboutUsActivity.this);
				// No stored Weibo info means no token, so the login screen gets the "guanzhu" flag
				// and reports back through onActivityResult.
				if (lg.getSnsSinainfo() == null) {
					Intent intent = new Intent(AboutUsActivity.this,
							SinaLoginActivity.class);
					intent.putExtra("guanzhu", true);
					startActivityForResult(intent, 1);
				} else {
					pdlog.show();
					// Token and expiry are read from the stored map under the keys "AccressToken"
					// and "expires_in", spelled exactly as stored.
					Oauth2AccessToken acestoken = new Oauth2AccessToken(
							(String) lg.getSnsSinainfo().get("AccressToken"),
							(String) lg.getSnsSinainfo().get("expires_in"));
					guanzhu(acestoken);
				}
			}

		});
		findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolUtil.callweixin(AboutUsActivity.this);

			}
		});
		TextView wap=(TextView) findViewById(R.id.wap);
		wap.setText(Html.fromHtml("<a href='http://m.homeapp.example'>m.homeapp.example</a>"));
		wap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("title", "");
				intent.putExtra("url", "http://m.homeapp.example");
				intent.setClass(AboutUsActivity.this,
						PublicSendWebActivity.class);
				startActivity(intent);

			}
		});
		this.findViewById(R.id.phone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ToolUtil.calltelephone("400000000",AboutUsActivity.this);

					}
				});
		TextView banquanshow = (TextView) this.findViewById(R.id.banquan);
		banquanshow.setText("@2009 homeapp.example 示例家居 版权所有");

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Every callback posts its toast text through the handler rather than touching the UI itself,
	 * then dismisses the dialog.
	 */
	RequestListener guanzhulistener = new RequestListener() {

		@Override
		public void onIOException(IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = "关注失败";
			handler.sendMessage(msg);
			pdlog.dismiss();

		}

		@Override
		public void onError(WeiboException e) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = "关注失败";
			handler.sendMessage(msg);
			pdlog.dismiss();

		}

		@Override
		public void onComplete(String response) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = "您已经成功关注";
			handler.sendMessage(msg);
			pdlog.dismiss();

		}
	};
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity; only
	 * messages with what 1 are handled, and their obj must be non-null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(AboutUsActivity.this, msg.obj.toString(), 1500)
						.show();
			}
		}
	};

	/**
	 * Sends the follow request for the fixed account id; the reply arrives later at
	 * guanzhulistener.
	 */
	public void guanzhu(Oauth2AccessToken accessToken) {
		FriendshipsAPI friendshipsAPI = new FriendshipsAPI(accessToken);
		friendshipsAPI.create(1896638514L, "示例家居装修家居",
				guanzhulistener);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, and only result code 2 is acted on. The "ok" extra, which
		// defaults to false, picks the success or failure text; no dialog is dismissed here
		// because the login path never showed it.
		if (resultCode == 2) {
			if (data.getBooleanExtra("ok", false)) {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = "您已经成功关注";
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = "关注失败";
				handler.sendMessage(msg);
			}
		}
	}

}
