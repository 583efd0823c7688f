/*
 * Routes a WebView's navigation. Telephone links go through a confirmation dialog before a call
 * intent is started on the owning activity. Links starting with http are loaded back into the same
 * view. Every recorded visit empties the view's back-forward history, and the remaining callbacks
 * defer to WebViewClient.
 */
package com.lorvelia.steward.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.util.AppUtils;

public class CustomWebViewClient extends WebViewClient {

	/**
	 * Owning activity, used to start the call intent once the user confirms.
	 */
	private BaseActivity activity;

	public CustomWebViewClient(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		// Empties the back-forward list each time a visit is recorded, which limits what
		// WebViewActivity's canGoBack check in onKeyDown can step back to.
		view.clearHistory();
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// Returning true from either branch tells the WebView the URL was handled here; for
		// example "tel:12345" shows 12345 in the dialog and dials only after the positive button.
		if (url.startsWith("tel:")) { // 确认后进行拨号动作

			AppUtils.showConfirmDialog(view.getContext(), "拨打电话", url.replace("tel:", ""), "拨打", "取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// 构造一个Intent 设置action为Calll，表明该intent的用途是启动
							// 拨号器并拨打电话
							Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
							activity.startActivity(intent);
						}
					});
			return true;
		} else if (url.startsWith("https") || url.startsWith("http")) { // 自动处理http url
			view.loadUrl(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
