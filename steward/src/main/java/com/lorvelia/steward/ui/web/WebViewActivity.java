/*
 * Hosts a web page whose title and URL come from initParam, appending common parameters to the URL
 * before loading it. initData keeps the undecorated URL in rawUrl, and onSaveInstanceState stores
 * that one so a recreated activity appends the parameters once rather than twice. initView injects
 * the JS bridge, sets caching by network type, and installs clients. These clients hand downloads
 * to ACTION_VIEW, show load progress, use the page title when none was given, answer alerts with a
 * native dialog and route links through CustomWebViewClient. Back presses step back in the page
 * while it has history, and onDestroy tears the view down.
 */
package com.lorvelia.steward.ui.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.bridge.TWebBridgeHelper;
import com.lorvelia.steward.bridge.method.ShareMethod;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

/**
 * 
 * 类描述：webview 容器，继承BaseActivity
 */
public class WebViewActivity extends BaseActivity {

	public final static String INTENT_TITLE = "title";

	public final static String INTENT_URL = "url";

	/**
	 * Protected so subclasses can reach the view.
	 */
	protected WebView webView;
	private ProgressBar mProgressBar;
	private TWebBridgeHelper webBridgeHelper;

	private String title;

	/**
	 * Public and read by subclasses; after initData it includes the common parameters.
	 */
	public String url;

	private String rawUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		initData();
		initView();
	}

	protected int getLayoutResId() {
		return R.layout.activity_base_web;
	}

	@Override
	public void initData() {
		rawUrl = url;
		if (url.contains("?")) {
			url += "&" +AppUtils.getCommonParams(context);
		} else {
			url += "?" +AppUtils.getCommonParams(context);
		}

		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override
	protected void initParam(Bundle savedInstanceState) {
		super.initParam(savedInstanceState);
		// Reads title and URL under the same keys onSaveInstanceState writes, so a recreated
		// activity gets back the raw URL.
		title = savedInstanceState.getString(INTENT_TITLE);
		url = savedInstanceState.getString(INTENT_URL);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(INTENT_TITLE, title);
		outState.putString(INTENT_URL, rawUrl);
	}

	@Override
	public void initView() {
		webView = (WebView) findView(R.id.web_content);
		mProgressBar = (ProgressBar) findView(R.id.web_pb);
		mProgressBar.setMax(100);

		webBridgeHelper = new TWebBridgeHelper();
		webBridgeHelper.injectBridge(this, webView);

		// A network type of 0 makes the page prefer cached content and fall back to the network;
		// any other value uses default caching.
		if(AppUtils.getNetworkType(context) == 0) {

			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webView.getSettings().setAppCacheEnabled(true); // 启用应用缓存
		webView.getSettings().setJavaScriptEnabled(true);
		webView.canGoBack();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri viewUrl = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, viewUrl);
				startActivity(intent);

			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView webView, String pageTitle) {
				super.onReceivedTitle(webView, pageTitle);
				// The page's own title is used only when no title was passed in.
				if (TextUtils.isEmpty(title)) {
					setTitle(pageTitle);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (mProgressBar != null) {
					// At 100 the bar is filled and then hidden; any lower value makes it visible
					// again, so a new load shows it again.
					if (newProgress == 100) {
						mProgressBar.setProgress(newProgress);
						mProgressBar.setVisibility(View.INVISIBLE);
					} else {
						if (mProgressBar.getVisibility() != View.VISIBLE) {
							mProgressBar.setVisibility(View.VISIBLE);
						}
						mProgressBar.setProgress(newProgress);
					}

				}
				super.onProgressChanged(view, newProgress);
			}

			// Returning true tells WebView the app shows the alert itself; the dialog can only be
			// closed with OK, which confirms the JsResult so the page's script continues.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
				b2.setTitle("提示").setMessage(message).setPositiveButton("确定", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				AlertDialog m_Dialog = b2.create();
				m_Dialog.setCancelable(false);
				m_Dialog.show();
				return true;
			}
		});
		CustomWebViewClient webViewClient = new CustomWebViewClient(this);
		webView.setWebViewClient(webViewClient);

		// Loads the decorated URL only after the clients are set, so the first navigation already
		// goes through them.
		webView.loadUrl(url);
	}

	/**
	 * After the base class, the result is passed to the bridge method registered under 1, cast to
	 * ShareMethod.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((ShareMethod)webBridgeHelper.getWebMethod(1)).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history while there is any; otherwise default key handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onReload() {
		super.onReload();
	}

	@Override
	protected void onDestroy() {
		// Stops and destroys the view before the base class runs, and clears the field so later
		// null checks skip it.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

}
