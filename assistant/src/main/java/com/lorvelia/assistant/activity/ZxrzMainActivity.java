/*
 * Shows diary entries in a two-page ViewPager, an "all" tab and a digest tab, and loads each tab's
 * list page by page from a remote endpoint, in either a public mode or the signed-in user's own
 * mode. The mode is kept in select_type (1 public, 2 own; the launching intent sets the first
 * value) and the visible tab in selectType (a Type ordinal). Both are passed to loadata, which
 * uses them as request filters and later as checks that drop stale responses. Tab changes go
 * through translate, whose animation end switches the pager and loads an empty tab's first page.
 * Mode changes go through select, which resets both lists.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Rizi;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ZxrzMainActivity extends FragmentActivity implements OnClickListener, OnScrollListener {
	
	private final static int type_rz = 0;
	private List<View> list_view;
	private ViewPager viewPager;
	private LinearLayout layout1,layout2;
	private View layout_load_all,layout_load_jh;
	private ListView rz_lv_all,rz_lv_jh;
	private RadioGroup mRadioGroup;
	
	/**
	 * Maps a tab index to the cursor's x offset as a fraction of the cursor's own width: tab 0
	 * sits at 0.0 and tab 1 at 1.0.
	 */
	private HashMap<Integer, Float> indexMap = null;
	/**
	 * Index of the tab now shown; callers set it right after calling translate, and onPageSelected
	 * and onAnimationEnd read it.
	 */
	private int lastIndex = 0;
	private float startChildX = 0.0f;
	private float toX = 0.0f;
	/**
	 * List mode: 1 for public entries, 2 for the signed-in user's own; loadata callbacks compare
	 * their captured mode with it to discard responses from an earlier mode.
	 */
	private int select_type;
	private TextView tv_my_rizi;
	/**
	 * Type ordinal of the visible tab; it is sent as the digest filter and chooses which list a
	 * bottom-of-list scroll extends.
	 */
	public int selectType;
	private LinearLayout selectLayout;
	/**
	 * Sent with every request; an empty value asks for public entries, and an empty getUid()
	 * result is treated as no signed-in user.
	 */
	private String uid;
	private ImageView btn_left,iv_cursor;
	private Button btn_right;
	
	private int digest_all = Type.ALL.ordinal();
	private int digest_jh = Type.JH.ordinal();
	/**
	 * Last page number requested per tab; loadata increments it before each request and rolls it
	 * back on failure.
	 */
	private int p_all = 0;
	private int p_jh = 0;
	/**
	 * Whether a tab may have more pages; set false once a page returns fewer than 15 entries.
	 */
	private boolean isLoad_all = true;
	private boolean isLoad_jh = true;
	
	private List<Rizi> rizilist_all = new ArrayList<Rizi>();
	private List<Rizi> rizilist_jh = new ArrayList<Rizi>();
	private RiziAdapter riziAdapter_all = null;
	private RiziAdapter riziAdapter_jh = null;
	public ImageFetcher mImageFetcher;
	/**
	 * Request codes for the login screen, launched before writing a diary (22) or before showing
	 * the user's own diaries (23).
	 */
	private final static int XIERIJI = 22;
	private final static int WODERIJI = 23;
	
	public enum Type{
		ALL,
		JH
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxrzmainactivity);
		mImageFetcher = new ToolUtil().getImageFetcher(this);// 新建一个ImageFetcher对象 
		init();
		MobclickAgent.onEvent(this, "rz_in");
		// Starts on the "all" tab and requests its first page in the mode read by init.
		selectType = digest_all;
		loadata("1", select_type,selectType);
	}

	private void init() {
		list_view = new ArrayList<View>();
		layout_load_all = getLayoutInflater().inflate(R.layout.dialog, null);
		layout_load_jh = getLayoutInflater().inflate(R.layout.dialog, null);
		RelativeLayout view1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.zxrz_listview_all, null);
		RelativeLayout view2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.zxrz_listview_jh, null);
		layout1 = (LinearLayout) view1.findViewById(R.id.layout1_all);
		layout2 = (LinearLayout) view2.findViewById(R.id.layout2_jh);
		rz_lv_all = (ListView) view1.findViewById(R.id.rz_lv_all);
		rz_lv_jh = (ListView) view2.findViewById(R.id.rz_lv_jh);
		
		list_view.add(view1);
		list_view.add(view2);
		
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this call would throw.
		select_type = getIntent().getExtras().getInt("type");
		
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// This listener uses selectLayout and both adapters, which are assigned further down in
		// init; it only fires on a later user check, by the time they are set.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.myriji) {
					btn_right.setVisibility(View.VISIBLE);
					uid = To8toApplication.getInstance().getUid();
					// Without a signed-in user the login screen opens, and the switch to own mode
					// finishes in onActivityResult under WODERIJI.
					if ("".equals(uid)) {
						Intent intent_zxrz = new Intent();
						intent_zxrz.setClass(ZxrzMainActivity.this,To8toLoginActivity.class);
						startActivityForResult(intent_zxrz, WODERIJI);
					}else{
						riziAdapter_all.ismyrizhi = true;
						riziAdapter_jh.ismyrizhi = true;
						// The mode is set before select so the requests it issues carry the new
						// mode and their responses pass the mode check.
						select_type = 2;
						selectLayout.setBackgroundResource(R.drawable.btn_check_left_bg);
						select();
					}
				}else {
					btn_right.setVisibility(View.INVISIBLE);
					riziAdapter_all.ismyrizhi = false;
					riziAdapter_jh.ismyrizhi = false;
					select_type = 1;
					// Clearing uid makes the following requests fetch public entries.
					uid = "";
					selectLayout.setBackgroundResource(R.drawable.btn_check_right_bg);
					select();
				}
			}
		});
		
		viewPager = (ViewPager) findViewById(R.id.rz_viewPager);
		viewPager.setAdapter(new MypageAdapter());
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
		
		selectLayout = (LinearLayout) findViewById(R.id.selectlayout);
		// Mode 1 shows the mode switch bar with the public side highlighted; mode 2 hides the bar
		// and uses the signed-in uid.
		if (select_type == 1) {
			btn_right.setVisibility(View.INVISIBLE);
			uid = "";
			selectLayout.setVisibility(View.VISIBLE);
			selectLayout.setBackgroundResource(R.drawable.btn_check_right_bg);
		}else if(select_type == 2){
			selectLayout.setVisibility(View.GONE);
			uid = To8toApplication.getInstance().getUid();
			selectLayout.setBackgroundResource(R.drawable.btn_check_left_bg);
		}
		
		indexMap = new HashMap<Integer, Float>();
		indexMap.put(0, 0.0f);
		indexMap.put(1, 1.0f);
		
		iv_cursor = (ImageView) findViewById(R.id.iv_cursor);

		mRadioGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		// translate runs before lastIndex changes so the cursor animates from the old tab's
		// offset; onAnimationEnd runs later and sees the new index.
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
		btn_right.setOnClickListener(this);
		
		riziAdapter_all = new RiziAdapter(this, rizilist_all,mImageFetcher);
		// The loading footer is added before setAdapter, which older ListView versions require.
		rz_lv_all.addFooterView(layout_load_all);
		rz_lv_all.setAdapter(riziAdapter_all);
		rz_lv_all.setOnScrollListener(this);
		rz_lv_all.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The footer was added without data, so tapping it yields null and opens nothing.
				Rizi rizi = (Rizi) parent.getItemAtPosition(position);
				if (rizi != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("rizi", rizi);
					bundle.putInt("type", type_rz);
					// Either adapter's flag marks the entry as the user's own, since both flags
					// are always set together.
					if (riziAdapter_jh.ismyrizhi || riziAdapter_all.ismyrizhi) {
						bundle.putBoolean("ismyrizhi", true);
					}else {
						bundle.putBoolean("ismyrizhi", false);
					}
					ScreenSwitch.switchActivity(ZxrzMainActivity.this, ZxrzInfoActivity.class, bundle);
				}
			}
		});
		
		riziAdapter_jh = new RiziAdapter(this, rizilist_jh,mImageFetcher);
		rz_lv_jh.addFooterView(layout_load_jh);
		rz_lv_jh.setAdapter(riziAdapter_jh);
		rz_lv_jh.setOnScrollListener(this);
		rz_lv_jh.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Rizi rizi = (Rizi) parent.getItemAtPosition(position);
				if (rizi != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("rizi", rizi);
					bundle.putInt("type", type_rz);
					if (riziAdapter_jh.ismyrizhi || riziAdapter_all.ismyrizhi) {
						bundle.putBoolean("ismyrizhi", true);
					}else {
						bundle.putBoolean("ismyrizhi", false);
					}
					ScreenSwitch.switchActivity(ZxrzMainActivity.this, ZxrzInfoActivity.class, bundle);
				}
			}
		});
		
		// 我的日记模式需在适配器创建后标记
		if (select_type == 2) {
			riziAdapter_all.ismyrizhi = true;
			riziAdapter_jh.ismyrizhi = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
			
		case R.id.btn_right:
			// Writing a diary needs a signed-in user; otherwise login opens first, and
			// onActivityResult under XIERIJI continues to the editor.
			if ("".equals(To8toApplication.getInstance().getUid())) {
				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(ZxrzMainActivity.this,To8toLoginActivity.class);
				startActivityForResult(intent_zxrz, XIERIJI);
			}else{
				ScreenSwitch.switchActivity(this, XierizhiActivity.class,null);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both lists share this listener, so selectType decides which tab's state to use.
		if (selectType == digest_all) {
			// State 0 is the idle state; the last visible position equal to count - 1 means the
			// list rests at its bottom, the footer included.
			if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
				if (isLoad_all) {
					loadata("2",select_type,selectType);
				} else {
					// With no more pages the footer is removed and dropped; select inflates a new
					// one when the lists are reset.
					new MyToast(ZxrzMainActivity.this, "没有更多信息了...");
					rz_lv_all.removeFooterView(layout_load_all);
					layout_load_all = null;
					riziAdapter_all.notifyDataSetChanged();
				}
			}	
		}else {
			if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
				if (isLoad_jh) {
					loadata("2",select_type,selectType);
				} else {
					new MyToast(ZxrzMainActivity.this, "没有更多信息了...");
					rz_lv_jh.removeFooterView(layout_load_jh);
					layout_load_jh = null;
					riziAdapter_jh.notifyDataSetChanged();
				}
			}	
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	
	// Pager改变会调用
	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The tab listener's animation end calls setCurrentItem, which lands here with
			// lastIndex already updated; returning stops a second animation.
			if (arg0 == lastIndex) {
				return;
			}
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
	
	// viewPager适配器
	class MypageAdapter extends PagerAdapter {
		// 获取当前界面数
		@Override
		public int getCount() {
			return list_view.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// 销毁Item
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
	
	/**
	 * Resets both tabs but reloads only the visible one; the other loads when switched to, because
	 * its list is then empty.
	 */
	private void select() {
		p_all = 0;
		p_jh = 0;
		rizilist_all.clear();
		riziAdapter_all.notifyDataSetChanged();
		isLoad_jh = true;
		isLoad_all = true;
		rizilist_jh.clear();
		
		// A footer removed after the last page is re-inflated so the reset list shows loading
		// again.
		if (rz_lv_all.getFooterViewsCount() == 0) {
			layout_load_all = getLayoutInflater().inflate(R.layout.dialog, null);
			 rz_lv_all.addFooterView(layout_load_all);
			 riziAdapter_all.notifyDataSetChanged();
		}
		if (rz_lv_jh.getFooterViewsCount() == 0) {
			layout_load_jh = getLayoutInflater().inflate(R.layout.dialog, null);
			rz_lv_jh.addFooterView(layout_load_jh);
			riziAdapter_jh.notifyDataSetChanged();
		}
		riziAdapter_jh.notifyDataSetChanged();
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		// The page counters were just reset, so this request asks for page 1.
		loadata("1",select_type,selectType);
		if (selectType == digest_all) {
			rz_lv_all.setVisibility(View.VISIBLE);
		}else {
			rz_lv_jh.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100: request 0 switches to the user's own view and request 1 clears uid.
		if (resultCode == 100) {
			if (requestCode == 0) {
				uid = To8toApplication.getInstance().getUid();
				selectLayout.setBackgroundResource(R.drawable.btn_check_left_bg);
				select();
			}else if (requestCode == 1) {
				uid = "";
				selectLayout.setBackgroundResource(R.drawable.btn_check_right_bg);
			}
		}else if(requestCode == XIERIJI){
			if (!"".equals(To8toApplication.getInstance().getUid())) {
				ScreenSwitch.switchActivity(this, XierizhiActivity.class,null);
			}
		}else if(requestCode == WODERIJI){
			uid = To8toApplication.getInstance().getUid();
			if (!"".equals(uid)) {
				riziAdapter_all.ismyrizhi = true;
				riziAdapter_jh.ismyrizhi = true;
				select_type = 2;
				selectLayout.setBackgroundResource(R.drawable.btn_check_left_bg);
				select();
			}
		}else if (requestCode == 2) {
			uid = To8toApplication.getInstance().getUid();
			if (!"".equals(uid)) {
				if (selectType == digest_all) {
					Bundle all = riziAdapter_all.getBundle();
					if (all != null) {
						Intent intent_zxrz = new Intent();
						intent_zxrz.putExtras(all);
						intent_zxrz.setClass(ZxrzMainActivity.this,ZxrzHuifuActivity.class);
						startActivityForResult(intent_zxrz, 1);
					}
				}else {
					Bundle jh = riziAdapter_jh.getBundle();
					if (jh != null) {
						Intent intent_zxrz = new Intent();
						intent_zxrz.putExtras(jh);
						intent_zxrz.setClass(ZxrzMainActivity.this,ZxrzHuifuActivity.class);
						startActivityForResult(intent_zxrz, 1);
					}
				}
			}
		}
	}
	
	public void translate(int index) {
		// Example: moving from tab 0 to tab 1 animates from 0.0 to 1.0, one cursor width to the
		// right, and fill-after keeps the cursor there.
		toX = indexMap.get(index).floatValue();
		startChildX = indexMap.get(lastIndex).floatValue();
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, startChildX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(200);
		animation.setFillAfter(true);
		iv_cursor.startAnimation(animation);

		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// By now the caller has set lastIndex to the target tab, so the pager and
				// selectType follow it.
				switch (lastIndex) {
				case 0:
					viewPager.setCurrentItem(0);
					selectType = digest_all;
					// A tab's first page is loaded lazily, only if its list is empty, which also
					// covers tabs cleared by select.
					if (rizilist_all.size() == 0) {
						loadata("1",select_type,selectType);
					}
					break;
				case 1:
					viewPager.setCurrentItem(1);
					selectType = digest_jh;
					if (rizilist_jh.size() == 0) {
						loadata("1",select_type,selectType);
					}
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Lets the image fetcher run its tasks again after onPause stopped them early and flushed
		// its cache.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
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
	
	/**
	 * 加载数据
	 * @param tag
	 */
	public void loadata(final String tag, final int loadtype, final int isjinghua) {
		// The result is handled on the listener: tag "1" marks a first-page load and "2" a next
		// page, while loadtype and isjinghua capture the mode and tab at request time.
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url","http://www.decor-app.example/mobileapp/zxdiary.php?action=getdiary");
		parameters.addParam("digest",String.valueOf(isjinghua));
		parameters.addParam("uid",uid );
		// Page size 15 matches the fewer-than-15 end-of-data check in onComplete.
		parameters.addParam("pg","15");
		parameters.addParam("type","0");
		// The counter is raised before sending; from p_jh = 0 the request asks for p=1.
		if (isjinghua == Type.JH.ordinal()) {
			p_jh ++;
			parameters.addParam("p",String.valueOf(p_jh));
		}else {
			p_all ++;
			parameters.addParam("p",String.valueOf(p_all));
		}
		parameters.addParam("requestype", "get");

		new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
					@Override
					public void onException(Exception e, String tag) {
						// A failed request lowers the counter again, so the next attempt asks for
						// the same page.
						if (isjinghua == Type.JH.ordinal()) {
							p_jh--;
						}else {
							p_all--;
						}
						
					}

					@Override
					public void onComplete(JSONObject json, String tag) {
						List<Rizi> rizi = JsonParserUtils.getInstance().getRizi(json.toString());
						if (isjinghua == Type.JH.ordinal()) {						
							// Responses from a mode that has since changed are ignored, and so is
							// a null parse result.
							if (loadtype == select_type && rizi != null) {
								// A first-page response is dropped when the list already has
								// entries, so two overlapping first-page loads don't duplicate
								// items.
								if (tag.equals("1")) {
									if(rizilist_jh.size() > 0){
										return;
									}
									rizilist_jh.addAll(rizi);
								}else {
									rizilist_jh.addAll(rizi);
								}
								// Example: a page of 15 keeps loading enabled, while a page of 9
								// marks the end and removes the footer.
								if (rizi.size() < 15) {
									isLoad_jh = false;
									rz_lv_jh.removeFooterView(layout_load_jh);
									layout_load_jh = null;
								}else{
									isLoad_jh = true;
								}
								// An empty tab hides its list and shows the empty-state layout
								// instead.
								if(rizilist_jh.isEmpty()){
									layout2.setVisibility(View.VISIBLE);
									rz_lv_jh.setVisibility(View.GONE);	
								}else{
									layout2.setVisibility(View.GONE);
									rz_lv_jh.setVisibility(View.VISIBLE);
								}
								riziAdapter_jh.notifyDataSetChanged();
							}
						}else {
							if (loadtype == select_type && rizi != null) {
								if (tag.equals("1")) {
									if(rizilist_all.size() > 0){
										return;
									}
									rizilist_all.addAll(rizi);
								}else {
									rizilist_all.addAll(rizi);
								}
								if (rizi.size() < 15) {
									isLoad_all = false;
									rz_lv_all.removeFooterView(layout_load_all);
									layout_load_all = null;
								}else{
									isLoad_all = true;
								}
								if(rizilist_all.isEmpty()){
									layout1.setVisibility(View.VISIBLE);
									rz_lv_all.setVisibility(View.GONE);
								}else{
									layout1.setVisibility(View.GONE);
									rz_lv_all.setVisibility(View.VISIBLE);

								}
							}
							// The "all" adapter is refreshed after every response on this tab,
							// including ones dropped by the mode check.
							riziAdapter_all.notifyDataSetChanged();
						}
					}
		},this,tag);	
	}
}
