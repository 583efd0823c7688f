package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.HomeChoose;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexNewActivity extends FragmentActivity implements OnClickListener{
	static int count;
	private ImageFetcher imageFetcher;
	private ViewPager viewPager;
	private int screenwith = 480;
	private float zhuantiimgwith_height = (float) 2.08;
	private TextView noreadmsg;
	private ZhuanTi mZhuanti;
	private ImageView zhuantiImageView;
	private TextView zhuantiinfo, zhuantidate;
	private TextView zhuanticommentnumber;
	private MyAdapter myAdapter;
	private View msglayout;
	private int oldPosition = 0;
	private ImageView viewpagerbottomlineImageView;
	private List<ImageView> imageViews_moral;
	private int currentItem = 0;


	private List<HomeChoose> list;
	private List<ImageView> imageViews;

	private List<Rizi> rizhilist;
	private View rjlayout, norjlayout;
	private View progressbar;
	private TextView norjTextView;
	private long exitTime = 0;
	private List<HomeChoose> jiaodiantu;
	
	
	boolean mAutoScroll =true;
	boolean mOnTouch =false;
	private float scrollimgwith_height = (float) 2.13;
	private int imgheight;
	
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The banner pages are built anew with their entries once the banners load, so none is
		// restored.
		super.onCreate(null);
		setContentView(R.layout.activity_index);
		// Must run before initviews, which derives the topic image, banner and indicator sizes
		// from screenwith. Otherwise the 480 default is used.
		initscreensize();
		initviews();

	}
	
	public void initviews() {
		rjlayout = findViewById(R.id.rjlayout);
		norjlayout = findViewById(R.id.norjlayout);
		progressbar = findViewById(R.id.progressbar);
		norjlayout.setClickable(true);
		norjlayout.setOnClickListener(this);
		norjTextView = (TextView) findViewById(R.id.toreload);
		viewpagerbottomlineImageView = (ImageView) findViewById(R.id.bottomline);
		findViewById(R.id.layout_zxbd).setOnClickListener(this);
		findViewById(R.id.layout_zxrj).setOnClickListener(this);
		findViewById(R.id.layout_zxlc).setOnClickListener(this);
		findViewById(R.id.zhuantiall).setOnClickListener(this);
		findViewById(R.id.rijiall).setOnClickListener(this);
		findViewById(R.id.msglayout).setOnClickListener(this);
		findViewById(R.id.serch).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ScreenSwitch.switchActivity(IndexNewActivity.this,
							WD_IndexActivity.class, null);
				}
				// The activity switch fires on ACTION_DOWN, and returning false leaves the event
				// to the view itself.
				return false;
			}
		});
		findViewById(R.id.login).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromlogin", true);
				ScreenSwitch.switchActivity(IndexNewActivity.this,
						To8toLoginActivity.class, bundle,
						119);
			}
		});
		imageFetcher = ToolUtil.getImageFetcher(this);
		zhuantiinfo = (TextView) findViewById(R.id.zhuantinfo);
		zhuantiImageView = (ImageView) findViewById(R.id.zhuantiimg);
		zhuantidate = (TextView) findViewById(R.id.zhuantidate);
		rizhilist = new ArrayList<Rizi>();

		zhuantiImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps until the topic request has filled mZhuanti.
				if(mZhuanti!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("zhuanti", mZhuanti);
					bundle.putString("id",mZhuanti.getId());
					bundle.putString("position", "0");
					ScreenSwitch.switchActivity(IndexNewActivity.this,
							ZhuanTiDetailActivity.class, bundle);
				}
			}
		});
		// Height keeps a fixed width-to-height ratio. For example, 480 / 2.08 = 230.7, truncated
		// to 230 px.
		int zhuantiimgheight = (int) (screenwith / zhuantiimgwith_height);
		zhuantiImageView.getLayoutParams().height = zhuantiimgheight;

		zhuantidate = (TextView) findViewById(R.id.zhuantidate);
		zhuanticommentnumber = (TextView) findViewById(R.id.zhuantishoucangpinglun);
		imageViews_moral = new ArrayList<ImageView>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// oldPosition is updated after the animation call, so each page change animates
				// from the previous position to the current one.
				currentItem = position;
				scroolltoposition(currentItem);
				oldPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		noreadmsg = (TextView) findViewById(R.id.msgnumber);
		msglayout = findViewById(R.id.msglayout);
		// Banner height from screen width, for example 480 / 2.13 = 225.35, truncated to 225 px.
		// TopViewFragment reuses imgheight for each page's image.
		imgheight = (int) (Float.parseFloat(String.valueOf(screenwith)) / scrollimgwith_height);
		LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
		params.height = imgheight;
		viewPager.setLayoutParams(params);
		viewPager.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mOnTouch = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mOnTouch = false;
					break;

				default:
					break;
				}
				// Returning false lets the ViewPager still handle the touch for swiping. The flag
				// only records whether a finger is down.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msglayout:
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					MessageCenterActivity.class, null);
			break;
		case R.id.layout_zxbd:
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					ZhuangxiuBiduActivity.class, null);
			break;

		case R.id.layout_zxrj:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					ZxrjActivity.class, bundle);
			break;
		case R.id.layout_zxlc:
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					ZxlcIndexActivity.class, null);
			break;

		case R.id.zhuantiall:
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					ZhuanTiActivity.class, null);
			break;
		case R.id.rijiall:
			Bundle mbundle = new Bundle();
			mbundle.putInt("type", 1);
			ScreenSwitch.switchActivity(IndexNewActivity.this,
					ZxrjActivity.class, mbundle);
			break;
		case R.id.norjlayout:
			// Hides the reload prompt and shows progress while the diaries are requested again.
			norjTextView.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
			loadrizhi("1");
			break;
		default:
			break;
		}
	}


	public void loadzhuanti(String tag) {
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", Confing.getzhuanti);
		parameters.addParam("requestype", "get");
		parameters.addParam("p", "1");
		parameters.addParam("pg", "1");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {
					@Override
					public void onException(Exception arg0, String arg1) {
					}

					@Override
					public void onComplete(JSONObject arg0, String arg1) {
						Log.i("osme", arg0.toString());
						List<ZhuanTi> zhuantis = JsonParserUtils.getInstance()
								.getZhuti(arg0);
						// Only the first topic of the response is shown and kept for the detail
						// screen.
						if (zhuantis != null && zhuantis.size() > 0) {
							mZhuanti = zhuantis.get(0);
							imageFetcher.loadImage(mZhuanti.getPic(),
									zhuantiImageView);
							zhuantiinfo.setText(mZhuanti.getTitle());
							zhuanticommentnumber.setText("阅读 "
									+ mZhuanti.getViewnum() + "/评论 "
									+ mZhuanti.getCommentnumber());
							zhuantidate.setText(mZhuanti.getPuttime());
						}
					}
				}, this, tag);
	}

	public void loadrizhi(String tag) {

		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url",
				"http://www.decorapp.example/mobileapp/zxdiary.php?action=getdiary");
		parameters.addParam("requestype", "get");
		parameters.addParam("p", "1");
		parameters.addParam("pg", "3");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {
					@Override
					public void onException(Exception arg0, String arg1) {
						// The reload prompt appears only when nothing is on screen yet, so a
						// failed refresh keeps the diaries already shown.
						if (rizhilist.size() == 0) {
							norjlayout.setVisibility(View.VISIBLE);
							rjlayout.setVisibility(View.GONE);
							norjTextView.setVisibility(View.VISIBLE);
							progressbar.setVisibility(View.GONE);
						}
					}

					@Override
					public void onComplete(JSONObject arg0, String arg1) {
						Log.i("osme", arg0.toString());
						List<Rizi> mrizis = JsonParserUtils.getInstance()
								.getRizi(arg0.toString());
						if (mrizis != null && mrizis.size() > 0) {
							norjlayout.setVisibility(View.GONE);
							rjlayout.setVisibility(View.VISIBLE);
							progressbar.setVisibility(View.GONE);
							norjTextView.setVisibility(View.VISIBLE);
							// Diaries are shown only when the response holds three or more. The
							// first three replace the cached list, which onResume later re-binds
							// without a new request.
							if (mrizis.size() > 2) {
								rizhilist.clear();
								for (int index = 0; index < 3; index++) {
									rizhilist.add(mrizis.get(index));
									Log.i("osme", "吼吼" + index);
								}
								setrizivievalues(rizhilist);
							} else {
								Log.i("osme", "吼吼ddddd");
							}
						} else {
							Log.i("osme", "没去");
						}
					}
				}, this, tag);
	}

	/**
	 * Needs at least three entries, since indexes 0 to 2 are read with no size check. loadrizhi
	 * only calls this after trimming the list to exactly three.
	 */
	public void setrizivievalues(final List<Rizi> rizis) {
		Log.i("osme", "进来了");
		View rz1 = findViewById(R.id.rz1);
		View rz2 = findViewById(R.id.rz2);
		View rz3 = findViewById(R.id.rz3);
		View[] rizivies = { rz1, rz2, rz3 };
		TextView tv_title1 = (TextView) rizivies[0].findViewById(R.id.tv_title);
		TextView tv_time1 = (TextView) rizivies[0].findViewById(R.id.tv_time);
		TextView tv_name1 = (TextView) rizivies[0].findViewById(R.id.tv_name);
		TextView tv_hf_ll1 = (TextView) rizivies[0]
				.findViewById(R.id.tv_hf_ll);
		TextView tv_type1 = (TextView) rizivies[0].findViewById(R.id.tv_type);
		ImageView iv_head1 = (ImageView) rizivies[0].findViewById(R.id.iv_head);
		TextView iv_hf1 = (TextView) rizivies[0].findViewById(R.id.iv_hf);
		TextView tv_title2 = (TextView) rizivies[1].findViewById(R.id.tv_title);
		TextView tv_time2 = (TextView) rizivies[1].findViewById(R.id.tv_time);
		TextView tv_name2 = (TextView) rizivies[1].findViewById(R.id.tv_name);
		TextView tv_hf_ll2 = (TextView) rizivies[1]
				.findViewById(R.id.tv_hf_ll);
		TextView tv_type2 = (TextView) rizivies[1].findViewById(R.id.tv_type);
		ImageView iv_head2 = (ImageView) rizivies[1].findViewById(R.id.iv_head);
		TextView iv_hf2 = (TextView) rizivies[1].findViewById(R.id.iv_hf);
		TextView tv_title = (TextView) rizivies[2].findViewById(R.id.tv_title);
		TextView tv_time = (TextView) rizivies[2].findViewById(R.id.tv_time);
		TextView tv_name = (TextView) rizivies[2].findViewById(R.id.tv_name);
		TextView tv_hf_ll = (TextView) rizivies[2].findViewById(R.id.tv_hf_ll);
		TextView tv_type = (TextView) rizivies[2].findViewById(R.id.tv_type);
		ImageView iv_head = (ImageView) rizivies[2].findViewById(R.id.iv_head);
		TextView iv_hf = (TextView) rizivies[2].findViewById(R.id.iv_hf);
		tv_title1.setText("   " + rizis.get(0).getSubject());
		tv_title2.setText("   " + rizis.get(1).getSubject());
		tv_title.setText("   " + rizis.get(2).getSubject());
		tv_type1.setText("[" + rizis.get(0).getTypename() + "]");
		tv_type2.setText("[" + rizis.get(1).getTypename() + "]");
		tv_type.setText("[" + rizis.get(2).getTypename() + "]");
		// An empty or missing lastpost falls back to the dateline. A non-empty lastpost must be
		// plain digits, or Long.parseLong throws.
		if (rizis.get(0).getLastpost() == null
				|| rizis.get(0).getLastpost().equals("")) {
			tv_time1.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(0).getDateline())));
		} else {
			tv_time1.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(0).getLastpost())));
		}
		if (rizis.get(1).getLastpost() == null
				|| rizis.get(1).getLastpost().equals("")) {
			tv_time2.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(1).getDateline())));
		} else {
			tv_time2.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(1).getLastpost())));
		}
		if (rizis.get(2).getLastpost() == null
				|| rizis.get(2).getLastpost().equals("")) {
			tv_time.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(2).getDateline())));
		} else {
			tv_time.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(2).getLastpost())));
		}
		tv_name1.setText(rizis.get(0).getAuthor());
		tv_name2.setText(rizis.get(1).getAuthor());
		tv_name.setText(rizis.get(2).getAuthor());
		Log.i("osme", rizis.get(0).getAuthor());
		Log.i("osme", rizis.get(1).getAuthor());
		Log.i("osme", rizis.get(2).getAuthor());
		tv_hf_ll1.setText("回复 " + rizis.get(0).getReplies() + " /浏览"
				+ rizis.get(0).getViews());
		tv_hf_ll2.setText("回复 " + rizis.get(1).getReplies() + " /浏览"
				+ rizis.get(1).getViews());
		tv_hf_ll.setText("回复 " + rizis.get(2).getReplies() + " /浏览"
				+ rizis.get(2).getViews());
		imageFetcher.loadImage(rizis.get(0).getAvatar(), iv_head1);
		imageFetcher.loadImage(rizis.get(1).getAvatar(), iv_head2);
		imageFetcher.loadImage(rizis.get(2).getAvatar(), iv_head);
		iv_hf1.setOnClickListener(new Onclick(rizhilist.get(0)));
		iv_hf2.setOnClickListener(new Onclick(rizhilist.get(1)));
		iv_hf.setOnClickListener(new Onclick(rizhilist.get(2)));
		rz1.setClickable(true);
		rz2.setClickable(true);
		rz3.setClickable(true);
		rz1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jump(rizis.get(0));
			}
		});
		rz2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jump(rizis.get(1));
			}
		});
		rz3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jump(rizis.get(2));
			}
		});
	}

	public void jump(Rizi rizi) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("rizi", rizi);
		bundle.putInt("type", 0);
		bundle.putBoolean("ismyrizhi",false);
		ScreenSwitch.switchActivity(IndexNewActivity.this,
				ZxrzInfoActivity.class, bundle);
	}
    private int riji_clickindex;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the login started from a diary's reply button. After a successful
		// login the reply screen opens for the diary remembered in riji_clickindex.
		if (requestCode == 2) {
			String uid = To8toApplication.getInstance().getUid();
			if (!"".equals(uid)) {
				Bundle bundle = new Bundle();
				bundle.putString("hint", "回复");
				bundle.putString("tid", rizhilist.get(riji_clickindex).getTid());
				bundle.putString("pid", "");
				Intent intent_zxrz = new Intent();
				intent_zxrz.putExtras(bundle);
				intent_zxrz.setClass(this, ZxrzHuifuActivity.class);
				startActivityForResult(intent_zxrz,
						1);
			}
		}
		// Request code 119 is the login started from the login button. It triggers a user-info
		// fetch that refreshes the message badge.
		if (requestCode == 119) {
			LoadUserInfor();
		}
	}

	public void initscreensize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		screenwith = nowWidth;
	}

	public void inittopviews() {
		imageViews = new ArrayList<ImageView>();
		if (jiaodiantu != null && jiaodiantu.size() > 0) {
			// The indicator line is one banner's share of the screen width, for example 480 / 4 =
			// 120 px.
			int with = screenwith / jiaodiantu.size();
			LayoutParams mparams = (LayoutParams) viewpagerbottomlineImageView
					.getLayoutParams();
			mparams.width = with;
			viewpagerbottomlineImageView.setLayoutParams(mparams);
			myAdapter = new MyAdapter(getSupportFragmentManager(),
					jiaodiantu);
			viewPager.setAdapter(myAdapter);
			viewPager.setCurrentItem(0);
			startAutoScroll();
		}
	}
	public void gettopviewdata(String tag){
		String pkName = this.getPackageName();
		String versionName = "1";
		try {
			// Falls back to version "1" if the package info cannot be read.
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url",
				"http://www.decorapp.example/mobileapp/xnjz/index.php?controller=zxgj&action=getslide");
		parameters.addParam("v", versionName);
		parameters.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {
					@Override
					public void onException(Exception arg0, String arg1) {
					}

					@Override
					public void onComplete(JSONObject arg0, String arg1) {
						try {
							int status  = arg0.getInt("status");
							// The banner list is rebuilt only when status is 1. Other statuses, or
							// a missing status key, leave the current banners unchanged.
							if(status == 1){
								List<HomeChoose> chooses = JsonParserUtils.getInstance().getHomeChoose(arg0.toString());
								jiaodiantu = new ArrayList<HomeChoose>();
								jiaodiantu.addAll(chooses);
								for (HomeChoose homeChoose : jiaodiantu) {
									if (homeChoose.getType().equals("4")) {
										// Only the first entry whose type is "4" is dropped. The
										// break leaves the loop right after the removal, so the
										// for-each iterator is never advanced over the changed
										// list.
										jiaodiantu.remove(homeChoose);
										break;
									}
								}
								inittopviews();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, this, tag);
	}
	private void startAutoScroll() {
		// Clears any pending SCROLL first so that repeated calls still leave only one
		// self-re-posting chain.
		handler.removeMessages(SCROLL);
		handler.sendEmptyMessageDelayed(SCROLL, 5000);
	}

	static final int SCROLL = 10010;

	// Advances the banner every 5 seconds, wrapping back to the first page
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL:
				if (mOnTouch) {
					handler.sendEmptyMessageDelayed(SCROLL, 5000);
					break;
				}
				currentItem++;
				Log.i("osme", "sss:" + currentItem);
				// Wraps to the first banner after the last one; with 4 banners the index runs 1,
				// 2, 3, 0. The message re-posts itself, so the cycle runs every 5000 ms until
				// SCROLL messages are removed.
				if (currentItem > jiaodiantu.size() - 1) {
					currentItem = 0;
				}
				viewPager.setCurrentItem(currentItem);
				handler.sendEmptyMessageDelayed(SCROLL, 5000);
				break;
			}
		};
	};
	
	/**
	 * One banner page: loads the entry's image at the shared banner height and routes taps through
	 * IOnClickListener.
	 */
	public static class TopViewFragment extends Fragment{
		private String url;
		private HomeChoose homeChoose;
		/**
		 * The image url and click target both come from the given banner entry.
		 */
		TopViewFragment(HomeChoose homeChoose){
			this.url = homeChoose.getImg();
			this.homeChoose = homeChoose;
		}
		public TopViewFragment() {
			super();
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.imageview, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			IndexNewActivity activity = (IndexNewActivity) getActivity();
			imageView.setClickable(true);
			imageView.setOnClickListener(activity.new IOnClickListener(homeChoose));
			activity.imageFetcher.loadImage(url, imageView);
			imageView.getLayoutParams().height = activity.imgheight;
			Log.i("osmd", url);
			return view;
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}
	
	public class IOnClickListener implements OnClickListener{

		public HomeChoose homeChoose;
		IOnClickListener(HomeChoose homeChoose){
			this.homeChoose = homeChoose;
		}
		@Override
		public void onClick(View arg0) {
			// The type must be decimal integer text, or parseInt throws on click. Codes outside 1
			// to 7 do nothing.
			switch (Integer.parseInt(homeChoose.getType())) {
			case 1:
				ScreenSwitch.switchActivity(IndexNewActivity.this, XuyuanTuActivity.class, null);
				break;
			case 2:
				ScreenSwitch.switchActivity(IndexNewActivity.this, ZxrjActivity.class, null);
				break;
			case 3:
				ScreenSwitch.switchActivity(IndexNewActivity.this, ZhuangxiuBiduActivity.class, null);
				break;
			case 4:
				ScreenSwitch.switchActivity(IndexNewActivity.this, FindCompanyActivity.class, null);
				break;
			case 5:
				ScreenSwitch.switchActivity(IndexNewActivity.this, ZxlcIndexActivity.class, null);
				break;
			case 6:
				ScreenSwitch.switchActivity(IndexNewActivity.this, WD_IndexActivity.class, null);
				break;
			// Type 7 opens a web page with the entry's title and url.
			case 7:
				Intent intent = new Intent(IndexNewActivity.this, PublicSendWebActivity.class);
				intent.putExtra("title", ""+homeChoose.getTitle());
				intent.putExtra("url", homeChoose.getUrl());
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Creates a fresh fragment for each position. The page count always equals the banner list
	 * passed in.
	 */
	class MyAdapter extends FragmentStatePagerAdapter {
		private List<HomeChoose> chooses;
		MyAdapter(FragmentManager fm,List<HomeChoose> chooses) {
			super(fm);
			this.chooses = chooses;
		}
		
		@Override
		public Fragment getItem(int i) {
			return new TopViewFragment(chooses.get(i));
		}
		@Override
		public int getCount() {
			return chooses.size();
		}

		@Override
		public Parcelable saveState() {
			// Nothing is restored in onCreate, so no page is kept in the saved state either.
			return null;
		}
	}

	/**
	 * Opens the reply screen directly for a logged-in user. Otherwise it remembers the diary and
	 * starts login first with request code 2.
	 */
	class Onclick implements View.OnClickListener {
		private Rizi rizi;

		public Onclick(Rizi rizi) {
			this.rizi = rizi;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("hint", "回复");
			bundle.putString("tid", rizi.getTid());
			bundle.putString("pid", "");
			if ("".equals(To8toApplication.getInstance().getUid())) {
				// Remember which diary to reply to once login returns
				int index = rizhilist.indexOf(rizi);
				if (index >= 0) {
					// A diary not found in the list leaves the previous index in place.
					riji_clickindex = index;
				}
				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(IndexNewActivity.this,
						To8toLoginActivity.class);
				startActivityForResult(intent_zxrz,
						2);
			} else {
				Intent intent_zxrz = new Intent();
				intent_zxrz.putExtras(bundle);
				intent_zxrz.setClass(IndexNewActivity.this,
						ZxrzHuifuActivity.class);
				startActivityForResult(intent_zxrz,
						1);
			}
		}

	}

	public void LoadUserInfor() {
		// Only runs for a non-empty uid. On success the user info is stored app-wide and the
		// server's read-id string replaces the local one before the badge is recomputed.
		if (!TextUtils.isEmpty(To8toApplication.uid)) {
			To8toParameters parameters = new To8toParameters();
			parameters.addParam("url",
					"http://www.decorapp.example/mobileapp/xnjz/index.php?controller=zxgj&action=userinfo");
			parameters.addParam("requestype", "get");
			parameters.addParam("uid", To8toApplication.uid);
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {

						@Override
						public void onException(Exception arg0, String arg1) {
						}

						@Override
						public void onComplete(JSONObject arg0, String arg1) {
							UserInfo userInfo = new JsonParserUtils()
									.geUserCompanyinfo(arg0);
							if (userInfo != null) {
								To8toApplication.getInstance().userInfo = userInfo;
								PreferenceShareUtile preferenceShareUtile = new PreferenceShareUtile(
										IndexNewActivity.this);
								preferenceShareUtile
										.replacemsgreadedids(userInfo
												.getMessagereadedstr().trim());
								computemessage();
							}
						}
					}, this, "");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		imageFetcher.setPauseWork(false);
		imageFetcher.setExitTasksEarly(false);
		// The banner is fetched only while it has no entries, so resuming reuses loaded banners
		// and does not restart their setup.
		if (jiaodiantu == null || jiaodiantu.size() == 0) {
			gettopviewdata("");
		}
		// A topic already loaded is re-bound from memory instead of requested again.
		if (mZhuanti == null) {
			loadzhuanti("1");
		} else {
			imageFetcher.loadImage(mZhuanti.getPic(), zhuantiImageView);
			zhuantiinfo.setText(mZhuanti.getTitle());
			zhuanticommentnumber.setText("阅读 " + mZhuanti.getViewnum() + "/评论 "
					+ mZhuanti.getCommentnumber());
			zhuantidate.setText(mZhuanti.getPuttime());
		}
		// Diaries are requested only while none are cached. Otherwise the three cached entries are
		// re-bound.
		if (rizhilist == null || rizhilist.size() == 0) {
			loadrizhi("");
		} else {
			setrizivievalues(rizhilist);
		}
		// Re-evaluated on every resume so that login state and the unread badge follow changes
		// made on other screens.
		computemessage();
	}

	public void computemessage() {
		if (To8toApplication.getInstance().userInfo != null) {
			findViewById(R.id.login).setVisibility(View.GONE);
			if (To8toApplication.getInstance().userInfo.getMessageidstr() != null) {
				int length = 0;
				if (!To8toApplication.getInstance().userInfo.getMessageidstr()
						.trim().equals("")) {
					length = To8toApplication.getInstance().userInfo
							.getMessageidstr().trim().split(",").length;
				}
				int readedlength = 0;
				// Reading an empty string as zero read ids matters because "".split(",") yields
				// one element, not zero.
				if (!new PreferenceShareUtile(IndexNewActivity.this).getmsgid()
						.trim().equals("")) {
					readedlength = new PreferenceShareUtile(
							IndexNewActivity.this).getmsgid().split(",").length;
				}
				// Unread count is the number of message ids minus the number of locally stored
				// read ids. For example, ids "3,5,9" with read ids "3" give 3 - 1 = 2.
				int number = length - readedlength;
				noreadmsg.setText(number + "");
				if (number > 0) {
					// The layout stays visible with zero unread messages; only the number is
					// hidden.
					msglayout.setVisibility(View.VISIBLE);
					noreadmsg.setVisibility(View.VISIBLE);
				} else {
					msglayout.setVisibility(View.VISIBLE);
					msglayout.findViewById(R.id.msgnumber).setVisibility(
							View.INVISIBLE);

				}
			}
		} else {
			msglayout.setVisibility(View.GONE);
			findViewById(R.id.login).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Slides the indicator from the old page's slot to the new one. For example, page 1 to 2 on a
	 * 480 px screen with 4 banners moves it from 120 to 240 px. Requires a non-empty jiaodiantu,
	 * or the division throws.
	 */
	public void scroolltoposition(int currentposition) {
		int with = screenwith / jiaodiantu.size();
		int fromX = oldPosition * with;
		int toX = currentposition * with;
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setDuration(400);
		// Keeps the line at its end position after the 400 ms animation instead of snapping back.
		animation.setFillAfter(true);
		viewpagerbottomlineImageView.startAnimation(animation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within 2000 ms exits and ends the process. Otherwise the first
			// press only shows the hint and records the time. exitTime starts at 0, so the first
			// press always shows the hint.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				new MyToast(IndexNewActivity.this, "再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.i("osme", "onpause");
	}

	@Override
	public void finish() {
		// Removes the pending SCROLL message, which otherwise keeps re-posting itself after the
		// screen is closed.
		handler.removeMessages(SCROLL);
		super.finish();
	}
}
