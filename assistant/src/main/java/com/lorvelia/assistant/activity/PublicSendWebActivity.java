package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 通用网页：显示 "url"，标题取 "title"，没有时用网页自己的标题
 */
public class PublicSendWebActivity extends Activity {
	private WebView webview;
	private TextView title_tv;
	private View loadinglayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webactivity);
		final String title = getIntent().getStringExtra("title");
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(title == null ? "" : title);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadinglayout = findViewById(R.id.mprogress);
		webview = (WebView) findViewById(R.id.mywebView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadinglayout.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadinglayout.setVisibility(View.GONE);
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (TextUtils.isEmpty(title)) {
					title_tv.setText(pageTitle);
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webview.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
