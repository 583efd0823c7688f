package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.net.URISyntaxException;

public class WebActivity extends Activity {
	WebView webview;
	/**
	 * Address taken from the "url" extra. onResume reads it again from the same intent, so both
	 * paths always use the same value.
	 */
	String murl;
	private FrameLayout loadinglayout;
	public class JavaScriptInterface {
		public void calljava(int position) {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification shown under this fixed id each time the page is created.
		nm.cancel(19891028);
		// Callers must pass a "url" extra, because murl is dereferenced with startsWith right
		// after this.
		murl = getIntent().getStringExtra("url");
		if (murl.startsWith("http://weixin")) {
		}
		setContentView(R.layout.webactivity);
		ImageView back = (ImageView) findViewById(R.id.btn_left);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainFragmentActivity is started only when ToolUtil reports false. In either case
				// this activity then finishes.
				boolean isinstance = new ToolUtil()
						.hasstartedapplication(WebActivity.this);
				if (isinstance)
					;
				else {
					// Open the main screen when the app was launched directly into this page
					Intent intent = new Intent();
					intent.setClass(WebActivity.this,
							MainFragmentActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
		loadinglayout = (FrameLayout) findViewById(R.id.mprogress);
		webview = (WebView) findViewById(R.id.mywebView);
		webview.getSettings().setJavaScriptEnabled(true);
		// Page scripts see the bridge under the name "Android" only on API 17 and later.
		if (Build.VERSION.SDK_INT >= 17) {
			webview.addJavascriptInterface(new JavaScriptInterface(), "Android");
		}
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The finish and error callbacks both hide the overlay, so it does not stay up
				// after a failed load.
				loadinglayout.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (!url.startsWith("http://weixin")) {
					super.onPageStarted(view, url, favicon);
					return;
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				loadinglayout.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		// Uses the same prefix rule as onResume, so an address with this prefix is never loaded
		// into the view.
		if (!murl.startsWith("http://weixin")) {
			webview.loadUrl(murl);
		}
		webview.setDownloadListener(new MyWebViewDownLoadListener());
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
		}
	}

	public void callweixin() {
		try {
			PackageInfo packageInfo = null;
			try {
				// getPackageInfo throws NameNotFoundException when the package is absent. That
				// case becomes null, so the branch below shows the centered toast instead.
				packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);

			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
				e.printStackTrace();
			}
			if (packageInfo == null) {
				Toast t = Toast.makeText(WebActivity.this, "请安装微信客户端",
						2000);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				// parseUri with URI_INTENT_SCHEME can throw URISyntaxException, which the outer
				// try catches. When it succeeds, NEW_TASK starts the target in its own task and
				// this page closes.
				Intent intent = Intent.parseUri(
						"weixin://qr/YOUR_WEIXIN_QR_CODE", Intent.URI_INTENT_SCHEME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();

			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history. On the first page it falls through
		// to the default handling, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		murl = getIntent().getStringExtra("url");
		// Loads only while the WebView reports no current URL, so resuming after a page is showing
		// does not reload it or lose its history.
		if (webview.getUrl() == null && !murl.startsWith("http://weixin")) {
			webview.loadUrl(murl);
		}
		super.onResume();
	}

}
