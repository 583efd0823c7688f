/*
 * Shows an article (type 3) or a subject (type 5) in a web page and adds collecting, sharing and
 * remembered scroll position. The start methods pack the type, a Serializable entity, URL, title
 * and, in one variant, a push flag into the intent. onCreate unpacks them, casts the entity by
 * type, derives the share title, text, URL and collect id, and picks the matching share callback.
 * The options menu builds a CollectMenuItem bound to that id, and menu taps lead to collecting or
 * to the share dialog, whose callbacks build ShareContent from the fields set in onCreate. Scroll
 * position is stored under an id-and-type key in onDestroy and restored in onCreate.
 */
package com.lorvelia.steward.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorvelia.api.entity.knowledge.TArticle;
import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.share.channel.ActivityResultChannel;
import com.lorvelia.share.channel.ShareChannel;
import com.lorvelia.share.content.ShareContent;
import com.lorvelia.steward.core.CollectManager;
import com.lorvelia.steward.core.CollectMenuItem;
import com.lorvelia.steward.util.Analytics;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.steward.util.ShareDialogUtil;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.steward.util.ViewBigImgHelper;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 
 * 类描述：应用于 文章 专题 的收藏
 * 
 */
public class TWebCollectDetailActivity extends TWebActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read back in onCreate; the start methods write "url", "title" and "isPush"
	 * as literals instead.
	 */
	public final static String INTENT_COLLECT_TYPE = "COLLECT_TYPE";

	public final static String INTENT_OBJECT = "OBJECT";

	/**
	 * Elapsed realtime of the last accepted collect tap, used by the 500 ms repeat guard in
	 * onOptionsItemSelected.
	 */
	private long lastClickTime = 0;

	private int mCollectType;// 内容类型，详情页可根据该id来区分是什么内容
	private String mCollectId;// 内容id
	/**
	 * Compared with 1 in showCollectState to choose the filled or the empty collect icon.
	 */
	private int mCollectFlag;// 当前内容是否被收藏

	/**
	 * Found in onCreateOptionsMenu and null until the menu exists, which showCollectState checks
	 * before touching it.
	 */
	private MenuItem mCollectMenuItem;
	private CollectManager mCollectManager;
	private Serializable mObject;

	private ViewBigImgHelper viewBigImgHelper;

	private ShareDialogUtil shareDialogUtil;

	/**
	 * Last content built by a share callback; each getter overwrites it before returning it.
	 */
	private ShareContent shareInfo;
	/**
	 * Title, text and URL are filled in onCreate from the entity and read by whichever share
	 * callback the dialog calls.
	 */
	private String shareTitle;
	private String shareUrl;
	private String shareContent;
	private CollectMenuItem collectMenuItem;

	/**
	 * Only the third start method sets this extra; it defaults to false otherwise.
	 */
	private boolean isPush;

	/**
	 * 文章分享：QQ、新浪、微信、朋友圈
	 */
	private ShareDialogUtil.ShareCallBack shareArticleCallBack = new ShareDialogUtil.ShareCallBack() {

		@Override
		public ShareContent getQqShareContent() {
			// Caps the QQ text at 38 characters: a 50-character description gives substring(0,
			// 38), a 20-character one passes whole, and a null or empty one becomes "" with length
			// 0.
			int length = 38;
			if (TextUtils.isEmpty(shareContent)) {
				shareContent = "";
			}
			if (shareContent.length() <= 38) {
				length = shareContent.length();
			}
			// Article shares use the fixed article image resource, while subject shares take the
			// page's first image.
			shareInfo = new ShareContent(shareTitle, shareContent.substring(0, length), getString(R.string.img_url_share_article),
					shareUrl);
			Analytics.onEventValue("SHARE_ARTICLE_QQ");
			iEvent.onEvent("3001225_2_3_5");
			return shareInfo;
		}

		@Override
		public ShareContent getSinaShareContent() {
			// The Sina text embeds the title in a fixed sentence instead of using the description.
			shareInfo = new ShareContent(shareTitle, "我在#新房装修APP#发现“" + shareTitle + "”这篇装修相关文章很有用，分享给大家~",
					getString(R.string.img_url_share_article), shareUrl);
			Analytics.onEventValue("SHARE_ARTICLE_SINA");
			iEvent.onEvent("3001225_2_3_6");
			return shareInfo;
		}

		@Override
		public ShareContent getWechatShareContent() {
			Analytics.onEventValue("SHARE_ARTICLE_WECHAT");
			iEvent.onEvent("3001225_2_3_3");
			shareInfo = new ShareContent(shareTitle, shareContent, getString(R.string.img_url_share_article), shareUrl);
			return shareInfo;
		}

		@Override
		public ShareContent getMomentsShareContent() {
			iEvent.onEvent("3001225_2_3_4");
			Analytics.onEventValue("SHARE_ARTICLE_WXCIRCLE");
			shareInfo = new ShareContent(shareTitle, shareContent, getString(R.string.img_url_share_article), shareUrl);
			return shareInfo;
		}
	};

	/**
	 * 专题分享：QQ、新浪、微信、朋友圈
	 */
	private ShareDialogUtil.ShareCallBack shareSubjectCallBack = new ShareDialogUtil.ShareCallBack() {

		@Override
		public ShareContent getQqShareContent() {
			// Same 38-character cap as the article QQ share; it also writes "" back into
			// shareContent, which the WeChat getters then send.
			int length = 38;
			if (TextUtils.isEmpty(shareContent)) {
				shareContent = "";
			}
			if (shareContent.length() <= 38) {
				length = shareContent.length();
			}
			// The image comes from getShareImageUrl, so it depends on what the big-image helper
			// collected from the page.
			shareInfo = new ShareContent(shareTitle, shareContent.substring(0, length), getShareImageUrl(), shareUrl);
			iEvent.onEvent("3001225_2_4_5");
			Analytics.onEventValue("SHARE_SUBJECT_QQ");
			return shareInfo;
		}

		@Override
		public ShareContent getSinaShareContent() {
			shareInfo = new ShareContent(shareTitle, "我在#新房装修APP#发现了“" + shareTitle + "”这套精美装修图集，一起来欣赏下吧~", getShareImageUrl(),
					shareUrl);
			iEvent.onEvent("3001225_2_4_6");
			Analytics.onEventValue("SHARE_SUBJECT_SINA");
			return shareInfo;
		}

		@Override
		public ShareContent getWechatShareContent() {
			shareInfo = new ShareContent(shareTitle, shareContent, getShareImageUrl(), shareUrl);
			Analytics.onEventValue("SHARE_SUBJECT_WECHAT");
			iEvent.onEvent("3001225_2_4_3");
			return shareInfo;
		}

		@Override
		public ShareContent getMomentsShareContent() {
			shareInfo = new ShareContent(shareTitle, shareContent, getShareImageUrl(), shareUrl);
			Analytics.onEventValue("SHARE_SUBJECT_WXCIRCLE");
			iEvent.onEvent("3001225_2_4_4");
			return shareInfo;
		}
	};

	/**
	 * 打开内容详情界面
	 * 
	 * @param context
	 * @param objectType
	 *            内容类型
	 * @param object
	 *            传入数据，用于请求分享、收藏等功能
	 */
	public static void start(Context context, int objectType, Serializable object, String title, String url) {
		// Plain startActivity launch; the new activity reads isPush as false.
		Intent intent = new Intent();
		intent.setClass(context, TWebCollectDetailActivity.class);
		intent.putExtra(INTENT_COLLECT_TYPE, objectType);
		intent.putExtra(INTENT_OBJECT, object);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * 打开内容详情界面
	 *
	 * @param activity
	 * @param objectType
	 *            内容类型
	 * @param object
	 *            传入数据，用于请求分享、收藏等功能
	 */
	public static void start(Activity activity, int objectType, Serializable object, String title, String url,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, TWebCollectDetailActivity.class);
		intent.putExtra(INTENT_COLLECT_TYPE, objectType);
		intent.putExtra(INTENT_OBJECT, object);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// The caller receives the outcome in its own onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开内容详情界面
	 *
	 * @param context
	 * @param objectType
	 *            内容类型
	 * @param object
	 *            传入数据，用于请求分享、收藏等功能
	 */
	public static void start(Context context, int objectType, Serializable object, String title, String url, boolean isPush) {
		Intent intent = new Intent();
		intent.setClass(context, TWebCollectDetailActivity.class);
		intent.putExtra(INTENT_COLLECT_TYPE, objectType);
		intent.putExtra(INTENT_OBJECT, object);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isPush",isPush);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing type defaults to 0, which matches neither case below, leaving the collect id
		// and share fields null.
		mCollectType = intent.getIntExtra(INTENT_COLLECT_TYPE, 0);
		mObject = intent.getSerializableExtra(INTENT_OBJECT);
		isPush = intent.getBooleanExtra("isPush",false);
		// Binds the big-image helper to the inherited web view; its collected image URLs later
		// feed getShareImageUrl.
		viewBigImgHelper = new ViewBigImgHelper(this, new Handler());
		viewBigImgHelper.bindWebView(webView);
		shareDialogUtil = new ShareDialogUtil();

		// Created with the type before the switch and released in onDestroy.
		mCollectManager = new CollectManager(this, mCollectType);
		switch (mCollectType) {
			case 3: // 文章
				// The cast expects a TArticle for type 3; both the share URL and the collect id
				// come from its aid.
				TArticle articleEntity = (TArticle) mObject;
				shareTitle = articleEntity.getTitle();
				shareContent = articleEntity.getDescription();
				shareUrl = "http://m.homedecor.example/yezhu/z" + articleEntity.getAid() + ".html#from=app";
				mCollectId = articleEntity.getAid();
				shareDialogUtil.setShareCallBack(shareArticleCallBack);
				// The design button is hidden for articles and shown with a click listener for
				// subjects.
				findViewById(R.id.btn_design_layout).setVisibility(View.GONE);
				break;
			case 5: // 专题
				TSubject subject = (TSubject) mObject;
				mCollectId = subject.getArticle_id();
				shareTitle = subject.getTitle();
				shareContent = subject.getContent();
				shareUrl = "http://m.homedecor.example/xiaoguotu/topic/" + subject.getArticle_id() + ".html#from=app";
				shareDialogUtil.setShareCallBack(shareSubjectCallBack);
				findViewById(R.id.btn_design_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_design_layout).setOnClickListener(this);
				break;
		}
		// Restores the scroll saved by onDestroy under the same key, or 0 if nothing was stored.
		webView.setScrollY(PreferenceUtil.getInt(getPositionKey(), 0));
	}

	private String getPositionKey() {
		// String concatenation: id "123" and type 5 give "123,5"; for a type other than 3 or 5 the
		// id is null and the key becomes "null,<type>".
		return mCollectId + ',' + mCollectType;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports a page-view event by type; articles opened with isPush report a different event.
		switch (mCollectType) {
			case 3:
				if (isPush)
					iEvent.onEvent("1_20250_3_10008");
				else
					iEvent.onEvent("1_20250_3_10003");
				break;
			case 5:
				iEvent.onEvent("1_20250_3_10006");
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_web_subject;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Collect and share taps are reported as consumed, even when the repeat guard drops a
		// collect tap.
		boolean flag = true;
		switch (item.getItemId()) {
			case R.id.article_collect:
				long elapsedRealtime = SystemClock.elapsedRealtime();
				// Drops a tap within 500 ms of the last accepted one: taps at 1000 and 1300 ms
				// leave lastClickTime at 1000, and only the first collects.
				if (elapsedRealtime - lastClickTime < 500) {
					break;
				}
				lastClickTime = elapsedRealtime;

				switch (mCollectType) {
					case 3:
						iEvent.onEvent("3001225_2_3_1");
						break;
					case 5:
						onStatisticserEventValue("subject_detail_collect");
						break;
				}

				// collectMenuItem is set in onCreateOptionsMenu, which runs before this menu item
				// can be tapped.
				collectMenuItem.collect(mCollectId, mObject);
				break;
			case R.id.article_share:

				// url is the inherited page address; no dialog opens when it is empty.
				if (!TextUtils.isEmpty(url)) {
					shareDialogUtil.show(this);
					switch (mCollectType) {
						case 3:
							iEvent.onEvent("3001225_2_3_2");
							Analytics.onEventValue("SHARE_ARTICLE");
							break;
						case 5:
							onStatisticserEventValue("subject_detail_share");
							break;
					}
				}
				break;
			default:
				flag = super.onOptionsItemSelected(item);
				break;
		}
		return flag;
	}

	private String getShareImageUrl() {
		// Falls back to the default image resource when the page yielded no image URLs.
		if (viewBigImgHelper.getImageUrls().size() == 0) {
			return getString(R.string.img_url);
		} else {
			return viewBigImgHelper.getImageUrls().get(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded to the share channel only when the current share uses an
		// ActivityResultChannel with a handler and data is non-null; the superclass gets it in
		// every case.
		if (shareDialogUtil != null && shareDialogUtil.getCurrentShare() != null) {
			ShareChannel mShareChannel = shareDialogUtil.getCurrentShare().channel;
			if (mShareChannel != null && mShareChannel instanceof ActivityResultChannel) {
				ActivityResultChannel channel = (ActivityResultChannel) mShareChannel;
				if (channel != null && channel.resultHandler != null) {
					if (data != null) {
						channel.resultHandler.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.article, menu);
		mCollectMenuItem = menu.findItem(R.id.article_collect);
		// Binds the collect item to the manager and to the id set in onCreate, so onCreate must
		// have run first.
		collectMenuItem = new CollectMenuItem(this, mCollectMenuItem, mCollectManager);
		collectMenuItem.setCollectId(mCollectId);
		return super.onCreateOptionsMenu(menu);
	}

	private void showCollectState() {
		if (mCollectMenuItem != null) {
			mCollectMenuItem.setVisible(true);
			if (mCollectFlag == 1) {
				mCollectMenuItem.setIcon(R.drawable.icon_top_sc_on);
			} else {
				mCollectMenuItem.setIcon(R.drawable.icon_top_sc);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the current scroll under the key onCreate reads, after releasing the manager.
		mCollectManager.release();
		PreferenceUtil.putInt(getPositionKey(), webView.getScrollY());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_design_layout:
				MobclickAgent.onEvent(this, "subject_detail_free_design");
				// Opens the offer page, with a fixed tracking suffix, in the common web activity.
				TCommWebActivity.start(context, UrlConstants.OFFER_URL + "30022_2_5_1#from=app&type=inner", getString(R.string.service_baojia));
				break;
			default:
				break;
		}
	}
}
