/*
 * Shows one diary thread and its replies page by page, in a list with a header for the thread's
 * title, author and counts. onCreate either reads the thread from the intent extras or, for a push
 * launch, fetches it by id in initPushi; init then binds the views and adapter, and loaddata
 * requests one page of reply rows. Each reply is merged into visitorList by prepending, appending
 * or replacing, and is cached in map under its page number. visitorList always starts at page
 * basepage, and p tracks the page on screen. Arrows, pulls, scrolling and the page picker move p
 * and reuse loaded rows or fetch more. The progress dialog doubles as the busy flag that blocks
 * navigation while a load is running.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.adapter.RiziInfoAdapter;
import com.lorvelia.assistant.activity.api.RiziInfoApi;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.Visitor;
import com.lorvelia.util.BitmapGcManager;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZxrzInfoActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Request code for the reply-to-thread flow. It is used both for the login screen and for the
	 * reply screen, and onActivityResult with result 2 reopens the reply screen after login.
	 */
	public static final int HUIFU = 24;
	private ImageView btn_left;
	private View btn_right;
	private ImageView iv_left_jt;
	private ImageView iv_right_jt;
	// 回复
	private View iv_hf;
	// 点击选择
	private Button btn_check;
	private PullToRefreshListView pullToRefreshListView;
	private ListView rz_info_lv;

	private Button btn_yy;
	private Dialog pdlog;
	private ImageFetcher mImageFetcher;
	private View listview_head;
	private ImageView iv_lz_head;
	private TextView tv_lz_name;
	private TextView tv_fb_time;
	private TextView tv_tz_title;
	private TextView tv_ll_hf;
	private TextView tv_total_page;

	private RiziInfoAdapter riziInfoAdapter;
	private RelativeLayout layout_title_bar;
	private RelativeLayout layout_buttom;

	private Activity activity;

	/**
	 * Page number of the first row in visitorList. Position-to-page math in onScroll and the right
	 * arrow counts from it, and it moves down when earlier pages are prepended.
	 */
	private int basepage = 1;

	/**
	 * Rows received per page number, used to tell whether a page is already loaded and to rebuild
	 * the list for a page chosen in the picker. It is cleared on a filter change and on a push
	 * reload.
	 */
	private Map<Integer, List<Visitor>> map = new HashMap<Integer, List<Visitor>>();
	/**
	 * The same list instance is handed to RiziInfoAdapter, so changing it and then calling
	 * notifyDataSetChanged refreshes the screen.
	 */
	private ArrayList<Visitor> visitorList = new ArrayList<Visitor>();

	private Rizi rizi;
	private Visitor visitor;
	private String tid;
	private int type;

	/**
	 * 1-based page on screen. loaddata sends it as the requested page, and arrows, pulls,
	 * scrolling and the picker all change it.
	 */
	private int p = 1;
	private int totalpage;
	/**
	 * Rows per page, sent as "pg" and used in every page-to-position calculation.
	 */
	private int pagesize = 15;

	/**
	 * Sent with every page request: empty for the default filter, or the author id when the second
	 * radio button is checked.
	 */
	private String uid = "";

	/**
	 * Message 11 only ends the pull-refresh spinner; the pull handlers send it after 1500 ms when
	 * there is no page to load. Any other message expects a RiziInfoApi in obj and caches its list
	 * under p.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 11) {
				pullToRefreshListView.onRefreshComplete();
			} else {
				pdlog.dismiss();
				RiziInfoApi infoApi = (RiziInfoApi) msg.obj;

				ArrayList<Visitor> list = infoApi.list;
				if (list != null) {

					map.put(p, list);
					visitorList.addAll(list);

					riziInfoAdapter.setIndex(p);
					riziInfoAdapter.notifyDataSetChanged();

					rz_info_lv.setSelection(0);
					if (p == 1) {

						// The first row of page 1 carries the total page count and the author's
						// avatar.
						visitor = visitorList.get(0);
						totalpage = Integer.valueOf(visitor.getTotalpage());
						if (visitor.getAvatar() != null) {

							mImageFetcher.loadImage(visitor.getAvatar(), iv_lz_head);
						}
					}

					tv_total_page.setText(p + "/" + totalpage + "页");
					btn_check.setText(p + "/" + totalpage + "页");
					pullToRefreshListView.onRefreshComplete();
				}

			}
		};

	};

	/**
	 * Request code for the login screen opened before replying to the author.
	 */
	private static final int HUIFULOUZHU = 22;
	/**
	 * Matched in onActivityResult to reopen the reply screen with the bundle the adapter stored.
	 */
	public static final int HUIFUYOUKE = 23;

	/**
	 * Static flag set from the "ismyrizhi" extra each time init runs.
	 */
	public static boolean ismyrizhi = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxrzinfoactivity);
		activity = this;
		pdlog = new ToolUtil().createDialog(this, null);

		// A push launch has no thread in its extras, so initPushi fetches it and calls init
		// itself. Otherwise the image fetcher must be created before init, because init passes it
		// to the adapter constructor.
		if (getIntent().getBooleanExtra(Confing.BAIDUPUSH, false)) {

			initPushi(getIntent());

		} else {

			rizi = (Rizi) getIntent().getExtras().getSerializable("rizi");
			type = getIntent().getExtras().getInt("type");
			tid = rizi.getTid();
			mImageFetcher = new ToolUtil().getImageFetcher(this);

			init();
			loaddata("select");// 初始数据
		}

	}

	/**
	 * Binds views and listeners and fills the header from rizi, so rizi must be set first. On the
	 * push path this runs again after the old header is removed.
	 */
	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = findViewById(R.id.btn_right);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		final RadioButton mdefault = (RadioButton) findViewById(R.id.mdefault);
		final RadioButton auth = (RadioButton) findViewById(R.id.auth);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each choice clears the page cache, since cached pages belong to the other
				// filter, and then reloads page 1. The author filter takes its id from the first
				// row of page 1; if that row isn't loaded yet, uid keeps its previous value.
				if (checkedId == R.id.mdefault) {
					map.clear();
					uid = "";
					select();
					mdefault.setTextColor(getResources().getColor(R.color.mainstyleclor));
					auth.setTextColor(getResources().getColor(android.R.color.white));

				} else {
					map.clear();
					if (visitor != null) {

						uid = visitor.getAuthorid();
					}
					select();

					auth.setTextColor(getResources().getColor(R.color.mainstyleclor));
					mdefault.setTextColor(getResources().getColor(android.R.color.white));
				}

			}
		});

		iv_left_jt = (ImageView) findViewById(R.id.iv_left_jt);
		iv_right_jt = (ImageView) findViewById(R.id.iv_right_jt);
		iv_hf = findViewById(R.id.iv_hf);
		btn_check = (Button) findViewById(R.id.btn_check);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.rz_info_lv);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

				// Pulling down moves p back one page and makes that page the new first page,
				// loaded with "qianmian" and prepended. On page 1 there is nothing earlier, so
				// only the spinner is ended.
				if (p > 1) {

					p--;
					basepage = p;
					loaddata("qianmian");

				} else {

					handler.sendEmptyMessageDelayed(11, 1500);
				}

			}

			@Override
			public void onPullUpToRefresh(
					com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {

				// totalpage stays 0 until page 1 arrives, so until then a pull-up only ends the
				// spinner.
				if (p < totalpage) {
					p++;

					loaddata("houmian");
				} else {

					handler.sendEmptyMessageDelayed(11, 1500);
				}
			}
		});
		rz_info_lv = pullToRefreshListView.getRefreshableView();
		layout_title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		layout_buttom = (RelativeLayout) findViewById(R.id.layout_buttom);

		// The touch listener detects taps that toggle the bars, and the scroll listener keeps p in
		// step with the visible rows.
		rz_info_lv.setOnTouchListener(ontouch);
		rz_info_lv.setOnScrollListener(this);
		rz_info_lv.setFastScrollEnabled(true);
		// 加载布局
		listview_head = getLayoutInflater().inflate(R.layout.rz_listview_head, null);
		iv_lz_head = (ImageView) listview_head.findViewById(R.id.iv_lz_head);
		btn_yy = (Button) listview_head.findViewById(R.id.btn_yy);
		tv_lz_name = (TextView) listview_head.findViewById(R.id.tv_lz_name);
		tv_fb_time = (TextView) listview_head.findViewById(R.id.tv_fb_time);
		tv_tz_title = (TextView) listview_head.findViewById(R.id.tv_tz_title);
		tv_ll_hf = (TextView) listview_head.findViewById(R.id.tv_ll_hf);
		tv_total_page = (TextView) listview_head.findViewById(R.id.tv_total_page);

		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		iv_left_jt.setOnClickListener(this);
		iv_right_jt.setOnClickListener(this);
		btn_yy.setOnClickListener(this);
		iv_hf.setOnClickListener(this);
		btn_check.setOnClickListener(this);

		tv_tz_title.setText("[" + rizi.getTypename() + "]" + rizi.getSubject());

		tv_ll_hf.setText("浏览:" + rizi.getViews() + " /回复:" + rizi.getReplies());

		tv_total_page.setText("0");// 设置默认初始为0
		btn_check.setText("0");// 设置默认初始为0

		tv_lz_name.setText(rizi.getAuthor());
		tv_fb_time.setText(rizi.getDateline());

		// The header is added before setAdapter, which ListView required on older platform
		// versions.
		rz_info_lv.addHeaderView(listview_head);

		riziInfoAdapter = new RiziInfoAdapter(this, visitorList, mImageFetcher);
		riziInfoAdapter.setIndex(p);
		rz_info_lv.setAdapter(riziInfoAdapter);

		ismyrizhi = getIntent().getBooleanExtra("ismyrizhi", false);
	}

	@Override
	public void onClick(View v) {
		// Branches that return early skip the setinshowpage call at the end.
		switch (v.getId()) {
		case R.id.btn_left:
			BitmapGcManager.recycle();
			finish();

			break;
		case R.id.iv_hf:

			// Replying needs a signed-in user; with an empty uid the login screen opens first. An
			// empty pid means a reply to the thread itself.
			if ("".equals(To8toApplication.getInstance().getUid())) {

				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(this, To8toLoginActivity.class);
				this.startActivityForResult(intent_zxrz, HUIFU);
			} else {

				Bundle bundle = new Bundle();
				bundle.putString("hint", "回复");
				bundle.putString("tid", tid);
				bundle.putString("pid", "");
				ScreenSwitch.switchActivity(this, ZxrzHuifuActivity.class, bundle, HUIFU);
			}

			break;
		case R.id.btn_yy:

			// The reply targets the pid of the first row of page 1, so nothing happens until that
			// row has loaded.
			if ("".equals(To8toApplication.getInstance().getUid())) {

				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(this, To8toLoginActivity.class);
				this.startActivityForResult(intent_zxrz, HUIFULOUZHU);
			} else if (visitor != null) {

				Bundle bundleyy = new Bundle();
				bundleyy.putString("hint", "回复楼主");
				bundleyy.putString("tid", tid);
				bundleyy.putString("pid", visitor.getPid());
				ScreenSwitch.switchActivity(this, ZxrzHuifuActivity.class, bundleyy);

			}

			break;

		case R.id.btn_right:
			// 收藏
			long in = -1;
			// Type 0 saves under category "1" and type 1 under "2". Any other type leaves in at
			// -1, which shows the already-saved toast. A positive return means a new entry was
			// inserted.
			if (type == 0) {
				Log.i("osme", "保存前：" + rizi.getLastpost());
				in = ShouCangUtile.addshoucang(3, rizi, this, "1");
			} else if (type == 1) {

				in = ShouCangUtile.addshoucang(3, rizi, this, "2");
			}

			if (in > 0) {
				new MyToast(this, "收藏成功");
			} else {
				new MyToast(this, "已收藏");

			}

			break;
		case R.id.iv_left_jt:
			MobclickAgent.onEvent(this, "rz_lastpage");
			// isCheck blocks paging while a load is in flight, and page 1 has no earlier page.
			if (!isCheck() && p != 1) {

				p--;

				// A cached page at or above basepage is already in visitorList, so the list just
				// scrolls to row (p-1)*pagesize; for example, p=2 gives row 15. Otherwise p
				// becomes the new basepage and is fetched and prepended.
				if (map.containsKey(p) && p >= basepage) {

					riziInfoAdapter.setIndex(p);
					riziInfoAdapter.notifyDataSetChanged();
					// 设置现在在哪页
					tv_total_page.setText(p + "/" + totalpage + "页");
					btn_check.setText(p + "/" + totalpage + "页");

					int selection = (p - 1) * pagesize;

					if (selection < 0) {
						selection = 0;
					}
					if ((p * pagesize) < visitorList.size()) {

						rz_info_lv.setSelection(selection);// 设置显示的位置
					} else {

						rz_info_lv.setSelection(selection);
					}

				} else {

					basepage = p;
					pdlog.show();
					riziInfoAdapter.notifyDataSetChanged();
					loaddata("qianmian");
				}

			} else {

				return;
			}

			break;
		case R.id.btn_check:

			Bundle checkbundle = new Bundle();
			checkbundle.putInt("totalpage", totalpage);
			// The picker returns its choice with result code 1000, which onActivityResult handles.
			ScreenSwitch.switchActivity(this, DialogActivity.class, checkbundle, 1000);

			break;
		case R.id.iv_right_jt:
			if (!isCheck() && p != totalpage) {

				p++;

				// 先判断原来已有数据不已经全部加载
				int s = visitorList.size();
				// 计算当前数据一共多少页
				int pp = s / pagesize;

				// pp is the number of full pages held. With 30 rows and basepage 1, pp=2, so
				// moving to page 2 (2<3) scrolls to row 15+2=17, while moving to page 3 fetches it
				// and appends.
				if (p < basepage + pp) {

					riziInfoAdapter.setIndex(p);
					riziInfoAdapter.notifyDataSetChanged();
					tv_total_page.setText(p + "/" + totalpage + "页");
					btn_check.setText(p + "/" + totalpage + "页");

					int selection = (p - 1) * pagesize;
					if (selection < 0) {
						selection = 0;
					}
					if ((selection + 2) < visitorList.size()) {

						rz_info_lv.setSelection(selection + 2);// 设置显示的位置
					} else {

						rz_info_lv.setSelection(selection);// 设置显示的位置
					}

				} else {
					pdlog.show();
					loaddata("houmian");
					MobclickAgent.onEvent(this, "rz_nextpage");

				}

			} else {

				return;
			}

			break;

		default:
			break;

		}

		setinshowpage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This switches on resultCode; requestCode only tells the login flows apart under result
		// 2.
		switch (resultCode) {
		case 1000:
			MobclickAgent.onEvent(this, "rz_selectpage");
			// The chosen page becomes both p and basepage. The list holds either that cached page
			// alone or nothing until the "select" load replaces it. A missing extra gives -1.
			p = data.getIntExtra("page", -1);
			basepage = data.getIntExtra("page", -1);

			if (map.containsKey(p)) {

				visitorList.clear();
				visitorList.addAll(map.get(p));
				riziInfoAdapter.setIndex(p);
				riziInfoAdapter.notifyDataSetChanged();
				// 设置现在在哪页
				tv_total_page.setText(p + "/" + totalpage);
				btn_check.setText(p + "/" + totalpage);
				rz_info_lv.setSelection(0);
			} else {

				pdlog.show();
				visitorList.clear();
				riziInfoAdapter.notifyDataSetChanged();
				loaddata("select");
			}

			setinshowpage();
			break;

		case 100:
			// Drops the cached entry for the last page and reloads from page 1.
			map.remove(totalpage);
			select();
			break;

		// Each branch checks that a uid now exists, then opens the reply screen that the login
		// screen was shown in front of.
		case 2:

			if (requestCode == HUIFULOUZHU) {

				if (!"".equals(To8toApplication.getInstance().getUid()) && visitor != null) {

					Bundle bundleyy = new Bundle();
					bundleyy.putString("hint", "回复楼主");
					bundleyy.putString("tid", tid);
					bundleyy.putString("pid", visitor.getPid());
					ScreenSwitch.switchActivity(this, ZxrzHuifuActivity.class, bundleyy);
				}
			} else if (requestCode == HUIFUYOUKE) {

				if (!"".equals(To8toApplication.getInstance().getUid())) {

					Bundle bundle = riziInfoAdapter.getYkbundle();
					if (bundle != null) {

						ScreenSwitch.switchActivity(this, ZxrzHuifuActivity.class, bundle);
					}
				}
			}else if(requestCode == HUIFU){
				
				if (!"".equals(To8toApplication.getInstance().getUid())) {

					Bundle bundle = new Bundle();
					bundle.putString("hint", "回复");
					bundle.putString("tid", tid);
					bundle.putString("pid", "");
					ScreenSwitch.switchActivity(this, ZxrzHuifuActivity.class, bundle);
				}
				
			}

			break;
		default:
			break;

		}

	}

	/**
	 * Shows the dialog before loading, so the arrows stay blocked until the reply comes back.
	 */
	private void select() {
		// 重新加载到第一页
		p = 1;
		visitorList.clear();
		riziInfoAdapter.setIndex(p);
		riziInfoAdapter.notifyDataSetChanged();
		tv_total_page.setText("0");// 设置默认初始为0
		btn_check.setText("0");// 设置默认初始为0

		pdlog.show();

		loaddata("select");
	}

	/**
	 * Every load path shows the dialog and both callbacks dismiss it, so its visibility tells
	 * whether a load is running.
	 */
	private boolean isCheck() {
		return pdlog.isShowing();
	}

	long s = 0;

	// 短按列表时切换标题栏和底栏的显示
	View.OnTouchListener ontouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				s = System.currentTimeMillis();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				long t = System.currentTimeMillis();

				// Down and up less than 150 ms apart count as a tap. Returning false lets the list
				// still scroll and click.
				if ((t - s) < 150) {

					if (layout_title_bar.getVisibility() == View.GONE) {

						layout_title_bar.setVisibility(View.VISIBLE);
						layout_buttom.setVisibility(View.VISIBLE);
						Animation top_in = AnimationUtils.loadAnimation(ZxrzInfoActivity.this,
								R.anim.push_top_in);
						Animation buttom_in = AnimationUtils.loadAnimation(ZxrzInfoActivity.this,
								R.anim.push_buttom_in);

						layout_title_bar.setAnimation(top_in);
						layout_buttom.setAnimation(buttom_in);
						top_in.setFillAfter(true);
						buttom_in.setFillAfter(true);
						top_in.start();
						buttom_in.start();

					} else if (layout_title_bar.getVisibility() == View.VISIBLE) {

						// While hiding, the list's margins are zeroed so it fills the screen. The
						// bars become GONE only when their slide-out ends, and fill-after keeps
						// them off-screen meanwhile.
						FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) rz_info_lv
								.getLayoutParams();
						layoutParams.topMargin = 0;
						layoutParams.bottomMargin = 0;
						rz_info_lv.setLayoutParams(layoutParams);
						Animation top_out = AnimationUtils.loadAnimation(ZxrzInfoActivity.this,
								R.anim.push_top_out);
						Animation buttom_out = AnimationUtils.loadAnimation(ZxrzInfoActivity.this,
								R.anim.push_buttom_out);

						layout_title_bar.setAnimation(top_out);
						layout_buttom.setAnimation(buttom_out);
						top_out.setFillAfter(true);
						buttom_out.setFillAfter(true);
						top_out.start();
						buttom_out.start();

						top_out.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								layout_title_bar.setVisibility(View.GONE);
							}
						});

						buttom_out.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								layout_buttom.setVisibility(View.GONE);
							}
						});

					}

				}

			}

			return false;
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// State 0 is the idle state, so the adapter is refreshed once scrolling stops.
		if (state == 0) {

			riziInfoAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shifts by two positions, clamps at zero and counts whole pages from basepage. For
		// example, firstVisibleItem 32 with basepage 1 gives f=30 and p=1+30/15=3.
		int f = firstVisibleItem - 2;
		if (f < 0) {
			f = 0;
		}
		p = basepage + (f / pagesize);
		Log.i("osme", "firstVisibleItem :" + firstVisibleItem + " p:" + p);
		setinshowpage();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The fetcher is null on the push path until the thread arrives, hence the checks here and
		// in onPause and onDestroy.
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(true);
			mImageFetcher.flushCache();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mImageFetcher != null) {
			mImageFetcher.closeCache();
		}
	}

	/**
	 * 
	 * @param tag
	 *        select 重新加载 qianmian 加载到前面 houmian 加载更多
	 */
	public void loaddata(final String tag) {

		// The tag comes back to the listener as tag_ and decides how rows merge. page keeps the
		// requested number, because p can change before the reply.
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("requestype", "get");
		parameters.addParam("url", "http://www.app-host.example/mobileapp/zxdiaryandroid.php?action=getposts");
		parameters.addParam("type", String.valueOf(type));
		parameters.addParam("tid", tid);
		parameters.addParam("uid", uid);
		parameters.addParam("p", String.valueOf(p));
		final int page = p;
		parameters.addParam("pg", String.valueOf(pagesize));
		To8toRequestInterfaceImp requestInterfaceImp = new To8toRequestInterfaceImp();
		requestInterfaceImp.dorequest(parameters, new To8toResponseListener() {

			@Override
			public void onComplete(JSONObject json, String tag_) {
				List<Visitor> list = JsonParserUtils.getInstance().getZxrizinfo(json.toString());

				// "qianmian" prepends an earlier page, "houmian" appends a later one, and "select"
				// replaces everything.
				if (tag_.equals("qianmian")) {

					visitorList.addAll(0, list);
				}
				if (tag_.equals("houmian")) {

					visitorList.addAll(list);
				}

				if (tag_.equals("select")) {

					visitorList.clear();
					visitorList.addAll(list);
				}
				pdlog.dismiss();
				// The rows are cached under the page that was requested, since p may change between
				// the request and the reply.
				map.put(page, list);
				riziInfoAdapter.setIndex(page);
				riziInfoAdapter.notifyDataSetChanged();

				// 第一次初始化设置最大页数

				if (p == 1) {

					visitor = visitorList.get(0);
					totalpage = Integer.valueOf(visitor.getTotalpage());
					if (visitor.getAvatar() != null) {

						mImageFetcher.loadImage(visitor.getAvatar(), iv_lz_head);
					}
				}

				tv_total_page.setText(p + "/" + totalpage);
				btn_check.setText(p + "/" + totalpage);
				pullToRefreshListView.onRefreshComplete();

			}

			@Override
			public void onException(java.lang.Exception e, String tag_) {

				pdlog.dismiss();

				// Undoes the page step made before the request. For example, a failed "qianmian"
				// for page 3 restores p and basepage to 4, a failed "houmian" for page 5 restores
				// p to 4, and "select" keeps the requested page.
				if (tag.equals("qianmian")) {
					p = page + 1;
					basepage = p;
				} else if (tag.equals("houmian")) {
					p = page - 1;
				} else {
					p = page;
				}
				pullToRefreshListView.onRefreshComplete();
			};
		}, ZxrzInfoActivity.this, tag);

	}

	// 设置现在在哪页
	public void setinshowpage() {

		// btn_check is bound only once init runs, which on the push path happens after the thread
		// arrives.
		if (btn_check != null) {
			btn_check.setText(p + "/" + totalpage);
		}

		Log.i("osme", "setinshowpage" + p);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// setIntent makes the later init read the new intent's extras.
		setIntent(intent);
		initPushi(intent);
	};

	public void initPushi(Intent intent) {
		// Replaces the dialog with a fresh one before the thread is fetched by the "rjid" extra.
		pdlog = new ToolUtil().createDialog(this, "加载数据中...");
		pdlog.show();
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", "http://www.app-host.example/mobileapp/zxdiary.php?action=getdiary");
		parameters.addParam("tid", intent.getStringExtra("rjid"));
		parameters.addParam("requestype", "get");
		To8toRequestInterfaceImp requestInterfaceImp = new To8toRequestInterfaceImp();
		requestInterfaceImp.dorequest(parameters, new To8toResponseListener() {

			@Override
			public void onException(java.lang.Exception e, String tag) {

				new MyToast(ZxrzInfoActivity.this, "获取数据失败！");
				if (activity != null) {
					pdlog.dismiss();
				}
			}

			@Override
			public void onComplete(JSONObject json, String tag) {

				List<Rizi> rizhis = JsonParserUtils.getInstance().getRizi(json.toString());
				if (rizhis != null && rizhis.size() > 0) {

					rizi = rizhis.get(0);
					type = 0;
					tid = rizi.getTid();
					mImageFetcher = new ToolUtil().getImageFetcher(ZxrzInfoActivity.this);

					// The old header is removed so the second init call doesn't add a duplicate.
					if (rz_info_lv != null) {
						rz_info_lv.removeHeaderView(listview_head);
					}
					map.clear();
					visitorList.clear();
					init();
					// Loading starts from the next-to-last page: with a total of 5, p and basepage
					// become 4 and page 4 is appended to the emptied list.
					p = Integer.parseInt(rizi.getTotalpage()) - 1;
					totalpage = Integer.parseInt(rizi.getTotalpage());
					basepage = p;

					loaddata("houmian");// 初始数据
				} else {

					new MyToast(ZxrzInfoActivity.this, "获取数据失败！");
				}

				// activity is nulled in finish, so the dialog is dismissed only while the activity
				// isn't finishing.
				if (activity != null) {
					pdlog.dismiss();
				}
			}

		}, ZxrzInfoActivity.this, "");

	}

	@Override
	public void finish() {
		// Marks the activity as finishing for the push callbacks that check activity before
		// dismissing the dialog.
		activity = null;
		super.finish();
	}

}
