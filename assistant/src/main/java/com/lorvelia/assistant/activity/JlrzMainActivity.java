/*
 * Shows two paged lists of supervision diary entries in a ViewPager: an "all" list (digest 0) and
 * a "精华" list (digest 1), with a radio-group tab bar and a sliding cursor above them. onCreate
 * starts one RiziApi background request per list. The handler receives each page, appends it to
 * that list's backing data, refreshes the adapter and switches between the list and its empty
 * layout. When the selected list is scrolled to its bottom, the next page is requested, guarded by
 * per-list loading flags and stopped once a page arrives with fewer than 15 items. Tab clicks and
 * page swipes both go through translate, which animates the cursor and then syncs the pager page
 * and selectType.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.RiziAdapter;
import com.lorvelia.assistant.activity.api.RiziApi;
import com.lorvelia.assistant.activity.clicklistener.RiziItemClickListener;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JlrzMainActivity extends FragmentActivity implements
		OnClickListener, OnScrollListener {

	/**
	 * Request type passed to every RiziApi call and to both item click listeners.
	 */
	private static final int type_rz = 1;

	/**
	 * Cursor positions per tab, as fractions of the cursor's own width: tab 0 sits at 0, tab 1 at
	 * one cursor width to the right.
	 */
	private HashMap<Integer, Float> indexMap = null;
	private ViewPager viewPager;
	private int lastIndex = 0;
	private float startChildX = 0, toX = 0;
	private ImageView iv_cursor, btn_left;
	private TextView btn_right;
	private TextView title_tv;

	private List<View> list_view;

	private View layout_load;// 上拉加载更多
	private View layout_load_jh;
	private ImageFetcher mImageFetcher;

	private ListView rz_lv_all;
	private ListView rz_lv_jh;
	private RadioGroup mRadioGroup;
	private String uid = "";

	/**
	 * Digest flags sent with each request; 0 selects the "all" list and 1 selects the 精华 list.
	 */
	private int digest_all = 0;
	private int digest_jh = 1;

	/**
	 * Page numbers, starting at 1; onCreate requests page 1, and each load-more pre-increments, so
	 * the first scroll request asks for page 2.
	 */
	private int p_all = 1;
	private int p_jh = 1;

	/**
	 * Whether more pages may exist; cleared when a page returns fewer than 15 items.
	 */
	private boolean isLoad_all = true;
	private boolean isLoad_jh = true;

	/**
	 * True while a page request for the "all" list is pending.
	 */
	private boolean loading_all = false;
	/**
	 * True while a page request for the "精华" list is pending.
	 */
	private boolean loading_jh = false;

	private List<Rizi> rizilist_all = new ArrayList<Rizi>();
	private List<Rizi> rizilist_jh = new ArrayList<Rizi>();

	private LinearLayout layout1, layout2;

	private RiziAdapter riziAdapter_all = null;// 全部日志适配器
	private RiziAdapter riziAdapter_jh = null;// 精华日志适配器

	public enum Type {
		ALL, JH;
	}

	/**
	 * Tab whose list paging acts on; only changed when translate's animation ends.
	 */
	public Type selectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jlrzmainactivity);
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);

		init();

		// Set before the threads start so that a scroll to the bottom before the first reply
		// cannot fire a second request.
		loading_all = true;
		loading_jh = true;
		new Thread(new RiziApi(handler, type_rz, digest_all, p_all, uid))
				.start();// 获取全部
		new Thread(new RiziApi(handler, type_rz, digest_jh, p_jh, uid)).start();// 获取精华

	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("监理日记");

		selectType = Type.ALL;
		this.list_view = new ArrayList<View>();

		// One footer view per list, because a view can only be added to one ListView.
		layout_load = getLayoutInflater().inflate(R.layout.dialog, null);
		layout_load_jh = getLayoutInflater().inflate(R.layout.dialog, null);

		RelativeLayout view1 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.zxrz_listview_all, null);
		RelativeLayout view2 = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.zxrz_listview_jh, null);

		layout1 = (LinearLayout) view1.findViewById(R.id.layout1_all);
		layout2 = (LinearLayout) view2.findViewById(R.id.layout2_jh);

		// 上啦加载更多
		rz_lv_all = (ListView) view1.findViewById(R.id.rz_lv_all);

		rz_lv_jh = (ListView) view2.findViewById(R.id.rz_lv_jh);

		this.list_view.add(view1);
		this.list_view.add(view2);

		btn_right = (Button) findViewById(R.id.btn_right);
		viewPager = (ViewPager) findViewById(R.id.rz_viewPager);
		viewPager.setAdapter(new MypageAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		viewPager.setCurrentItem(0);

		indexMap = new HashMap<Integer, Float>();
		indexMap.put(0, 0f);
		indexMap.put(1, 1f);

		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);
		mRadioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.radio_all:
					translate(0);
					lastIndex = 0;
					break;
				case R.id.radio_jh:
					translate(1);
					lastIndex = 1;
					break;
				}

			}
		});

		btn_left.setOnClickListener(this);
		riziAdapter_all = new RiziAdapter(this, rizilist_all, mImageFetcher);
		rz_lv_all.addFooterView(layout_load);
		rz_lv_all.setAdapter(riziAdapter_all);
		rz_lv_all.setOnScrollListener(this);
		rz_lv_all.setOnItemClickListener(new RiziItemClickListener(this,
				type_rz));

		riziAdapter_jh = new RiziAdapter(this, rizilist_jh, mImageFetcher);
		rz_lv_jh.addFooterView(layout_load_jh);
		rz_lv_jh.setAdapter(riziAdapter_jh);
		rz_lv_jh.setOnScrollListener(this);
		rz_lv_jh.setOnItemClickListener(new RiziItemClickListener(this,
				type_rz));

	}

	@Override
	public void onClick(View v) {
		finish();
	}

	// 监听类
	Handler handler = new Handler() {

		// The handler is an instance field, so it already exists when onCreate passes it to the
		// RiziApi threads; replies are handled here on the main thread.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Reply for the "all" list; msg.obj is the RiziApi that did the request, and its rizi
			// field holds the page.
			case 8193:

				RiziApi rizi = (RiziApi) msg.obj;
				List<Rizi> rizilist = rizi.rizi;
				loading_all = false;
				Log.i("osme", "这里了");
				if (null != rizilist) {
					// A short page marks the end of data, for example 9 items: isLoad_all becomes
					// false and the footer is removed. A null page leaves the flags and data
					// unchanged.
					if (rizilist.size() < 15) {
						isLoad_all = false;
						rz_lv_all.removeFooterView(layout_load);// 隐藏加载条

					} else {
						isLoad_all = true;
					}
					rizilist_all.addAll(rizilist);
					riziAdapter_all.notifyDataSetChanged();
				}
				Log.i("osme", "这里了...");
				// Checked even when the page was null, so a failed first request still shows the
				// empty layout.
				if (rizilist_all.isEmpty()) {
					Log.i("osme", "这里了..s.色水水水水水色色");
					layout1.setVisibility(View.VISIBLE);
					Log.i("osme", "这里了..s.色水123456");
					rz_lv_all.setVisibility(View.GONE);
					Log.i("osme", "这里了..s.色色色");
				} else {
					layout1.setVisibility(View.GONE);
					rz_lv_all.setVisibility(View.VISIBLE);
				}
				Log.i("osme", "这里了..s.");
				break;
			// Same handling as the "all" case, applied to the 精华 list, its flags, footer and empty
			// layout.
			case 8198:
				RiziApi jhrizis = (RiziApi) msg.obj;
				List<Rizi> jhrizilist = jhrizis.rizi;
				loading_jh = false;
				if (null != jhrizilist) {
					if (jhrizilist.size() < 15) {
						isLoad_jh = false;
						rz_lv_jh.removeFooterView(layout_load_jh);// 隐藏加载条
					} else {
						isLoad_jh = true;
					}
					rizilist_jh.addAll(jhrizilist);
					riziAdapter_jh.notifyDataSetChanged();
				}
				if (rizilist_jh.isEmpty()) {
					layout2.setVisibility(View.VISIBLE);
					rz_lv_jh.setVisibility(View.GONE);
				} else {
					layout2.setVisibility(View.GONE);
					rz_lv_jh.setVisibility(View.VISIBLE);
				}

				break;
			}

		}

	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The branch follows selectType, not the view that fired the event, so paging uses the
		// selected tab's flags, page number and footer.
		switch (selectType) {
		case ALL:

			// 当不滚动时
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (isLoad_all) {
						if (!loading_all) {
							loading_all = true;
							// Only one request per list can be in flight; loading_all is cleared
							// by the handler when the reply arrives.
							new Thread(new RiziApi(handler, type_rz, digest_all,
									++p_all, uid)).start();// 加载更多
						}
					} else {
						// With no more pages, reaching the bottom shows a toast on each idle stop
						// and drops the footer again.
						new MyToast(this, "没有更多信息了...");
						rz_lv_all.removeFooterView(layout_load);// 隐藏加载条
						riziAdapter_all.notifyDataSetChanged();

					}
				}

			}

			break;
		case JH:

			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (isLoad_jh) {
						if (!loading_jh) {
							loading_jh = true;
							new Thread(new RiziApi(handler, type_rz, digest_jh,
									++p_jh, uid)).start();
						}
					} else {
						new MyToast(this, "没有更多信息了...");
						rz_lv_jh.removeFooterView(layout_load_jh);// 隐藏加载条
						riziAdapter_jh.notifyDataSetChanged();

					}
				}

			}

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Swipes reuse the tab logic; lastIndex is updated after translate has already read it
			// as the start position.
			switch (arg0) {
			case 0:
				translate(0);
				lastIndex = 0;
				break;
			case 1:
				translate(1);
				lastIndex = 1;
				break;
			}
		}

	}

	class MypageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 返回要滑动的VIew的个数
			return list_view.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(list_view.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list_view.get(position));
			return list_view.get(position);
		}

	}

	// 切换方法
	public void translate(int index) {
		// Moving from tab 0 to tab 1 gives a start of 0 and an end of 1, so the cursor slides one
		// of its own widths right in 200 ms and stays there because of fill-after.
		toX = (float) indexMap.get(index);
		startChildX = (float) indexMap.get(lastIndex);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float) startChildX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF,
				(float) 0.0, Animation.RELATIVE_TO_SELF, (float) 0.0);
		animation.setDuration(200);
		animation.setFillAfter(true);
		iv_cursor.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// By the time the animation ends, the caller has already set lastIndex to the
				// target tab, so this selects the new page and type.
				switch (lastIndex) {
				case 0:
					viewPager.setCurrentItem(0);
					selectType = Type.ALL;
					break;
				case 1:
					viewPager.setCurrentItem(1);
					selectType = Type.JH;

					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 2 is read as a successful login: the uid is refreshed and, if it is
		// non-empty, the reply screen reopens.
		if (resultCode == 2) {// 正确登录成功
			uid = To8toApplication.getInstance().getUid();
			if (!"".equals(uid)) {
				switch (selectType) {
				case ALL:
					// The adapter supplies the Bundle of the item that was pending; nothing opens
					// if it has none.
					Bundle all = riziAdapter_all.getBundle();
					if (all != null) {
						Intent intent_zxrz = new Intent();
						intent_zxrz.putExtras(all);
						intent_zxrz.setClass(this, ZxrzHuifuActivity.class);
						startActivityForResult(intent_zxrz, 1);
					}
					break;
				case JH:
					Bundle jh = riziAdapter_jh.getBundle();
					if (jh != null) {
						Intent intent_zxrz1 = new Intent();
						intent_zxrz1.putExtras(jh);
						intent_zxrz1.setClass(this, ZxrzHuifuActivity.class);
						startActivityForResult(intent_zxrz1, 1);
					}
					break;
				}

			}
		}

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Lets image loading resume when the screen returns; onPause stops pending work and
		// flushes the cache.
		mImageFetcher.setExitTasksEarly(false);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
