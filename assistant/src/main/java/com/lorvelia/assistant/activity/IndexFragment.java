package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.HomeChoose;
import com.lorvelia.bean.HomeData;
import com.lorvelia.bean.Rizi;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements View.OnClickListener
{

	static final int SCROLL = 10010;
	private List<Rizi> rizhilist;
	private int riji_clickindex;
	private Rizi riji_clicked;
	private ImageView zhuantiImageView;
	private TextView zhuantiinfo;
	private TextView zhuantidate;
	private TextView noreadmsg;// 未读消息
	private ZhuanTi m_zhuanti;
	public ViewPager viewPager; // 广告条

	private TextView zhuanticommentnumber;// 专题的阅读和评论数
	private View msglayout;

	private List<HomeChoose> jt;
	private List<ImageView> views;
	private List<ImageView> morals;
	private ImageFetcher imageFetcher;
	private ImageView viewpagerline;
	private View rz1;
	private View rz2;
	private View rz3;
	private View rjlayout;
	private View norjlayout;
	private View progressbar;

	private TextView norjTextView;
	private View loginlayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.activity_index, null);


		initscreensize();

		initviews(view);

		return view;
	}

	public void initviews(View v)
	{
		// 日志
		rz1 = v.findViewById(R.id.rz1);
		rz2 = v.findViewById(R.id.rz2);
		rz3 = v.findViewById(R.id.rz3);

		// 日志
		// 包括内容（有日志部分）
		rjlayout = v.findViewById(R.id.rjlayout);
		// 没有日志部分
		norjlayout = v.findViewById(R.id.norjlayout);

		progressbar = v.findViewById(R.id.progressbar);
		norjlayout.setClickable(true);
		norjlayout.setOnClickListener(this);

		norjTextView = (TextView) v.findViewById(R.id.toreload);

		viewpagerline = (ImageView) v.findViewById(R.id.bottomline);// 焦点图下的指示线

		// 为小按钮控件（装修必读，装修日记。。。）绑定点击事件
		v.findViewById(R.id.layout_zxbd).setOnClickListener(this);
		v.findViewById(R.id.layout_zxrj).setOnClickListener(this);
		v.findViewById(R.id.layout_zxlc).setOnClickListener(this);

		// 为查看全部专题和日志加入点击事件
		v.findViewById(R.id.zhuantiall).setOnClickListener(this);
		v.findViewById(R.id.rijiall).setOnClickListener(this);

		// 为私信加入点击事件
		v.findViewById(R.id.msglayout).setOnClickListener(this);
		// 为搜索框加入触屏事件
		v.findViewById(R.id.serch).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:

					ScreenSwitch.switchActivity(getActivity(),
							WD_IndexActivity.class, null);
					break;
				default:
					break;
				}
				return false;
			}
		});

		// 没有登录时显示在主页上的登录按钮
		v.findViewById(R.id.login).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromlogin", true);
				Intent intent = new Intent(getActivity(),
						To8toLoginActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 119);
			}
		});

		loginlayout = v.findViewById(R.id.login);
		imageFetcher = ToolUtil.getImageFetcher(getActivity());

		// 加载精选专题在首页展示
		zhuantiinfo = (TextView) v.findViewById(R.id.zhuantinfo);
		zhuantiImageView = (ImageView) v.findViewById(R.id.zhuantiimg);
		zhuantidate = (TextView) v.findViewById(R.id.zhuantidate);

		rizhilist = new ArrayList<Rizi>();

		zhuantiImageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (m_zhuanti != null)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("zhuanti", m_zhuanti);
					bundle.putString("id", m_zhuanti.getId());
					bundle.putString("position", "0");
					Intent intent = new Intent(getActivity(),
							ZhuanTiDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});


		int zhuantiimgheight = (int) (screenwith / zhuantiimgwith_height);

		zhuantiImageView.getLayoutParams().height = zhuantiimgheight;

		zhuantidate = (TextView) v.findViewById(R.id.zhuantidate);

		zhuanticommentnumber = (TextView) v
				.findViewById(R.id.zhuantishoucangpinglun);

		morals = new ArrayList<ImageView>();

		viewPager = (ViewPager) v.findViewById(R.id.viewpager);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageSelected(int arg0)
			{
				if (!fragmenthaspuase)
				{
					currentItem = arg0;
					scroolltoposition(currentItem);

					oldPosition = arg0;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

		// 个人消息
		noreadmsg = (TextView) v.findViewById(R.id.msgnumber);
		msglayout = v.findViewById(R.id.msglayout);
		msglayout.setVisibility(View.GONE);

		imgheight = (int) (Float.parseFloat(String.valueOf(screenwith))
				/ scrollimgwith_height);

		LinearLayout.LayoutParams viewpagerlayoutparms = (LinearLayout.LayoutParams) viewPager
				.getLayoutParams();
		viewpagerlayoutparms.height = imgheight;
		viewPager.setLayoutParams(viewpagerlayoutparms);


		initcachdata();

	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle;
		switch (v.getId())
		{
		case R.id.msglayout:
			ScreenSwitch.switchActivity(getActivity(),
					MessageCenterActivity.class, null);
			break;
		case R.id.layout_zxbd:

			ScreenSwitch.switchActivity(getActivity(),
					ZhuangxiuBiduActivity.class, null);
			break;
		case R.id.layout_zxrj:
			bundle = new Bundle();
			bundle.putInt("type", 0);
			ScreenSwitch.switchActivity(getActivity(), ZxrjActivity.class,
					bundle);
			break;
		case R.id.layout_zxlc:
			ScreenSwitch
					.switchActivity(getActivity(), ZxlcIndexActivity.class,
							null);
			break;
		case R.id.zhuantiall:
			ScreenSwitch.switchActivity(getActivity(), ZhuanTiActivity.class,
					null);
			break;
		case R.id.rijiall:

			Bundle mbundle = new Bundle();
			mbundle.putInt("type", 1);
			ScreenSwitch.switchActivity(getActivity(), ZxrjActivity.class,
					mbundle);
			break;
		case R.id.norjlayout:
			norjTextView.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
			loadrizhi("1");
			break;
		}
	}

	/**
	 * 加载主页专题
	 * 
	 * 
	 * @param message
	 */
	public void loadzhuanti(final String message)
	{
		To8toParameters t8t = new To8toParameters();
		t8t.addParam("url", Confing.getzhuanti);
		t8t.addParam("requestype", "get");
		t8t.addParam("p", "1");
		t8t.addParam("pg", "1");
		To8toRequestInterfaceImp tci = new To8toRequestInterfaceImp();
		tci.dorequest(t8t, new To8toResponseListener()
		{
			@Override
			public void onException(Exception arg0, String arg1)
			{

			}

			@Override
			public void onComplete(JSONObject json, String tag)
			{
				Log.i("osme", json.toString());
				List<ZhuanTi> zhuantis = JsonParserUtils.getInstance()
						.getZhuti(json);
				if (zhuantis != null && zhuantis.size() > 0)
				{
					m_zhuanti = zhuantis.get(0);
					imageFetcher.loadImage(m_zhuanti.getPic(),
							zhuantiImageView);
					zhuantiinfo.setText(m_zhuanti.getTitle());
					zhuanticommentnumber
							.setText("阅读 " + m_zhuanti.getViewnum() + "/评论 "
									+ m_zhuanti.getCommentnumber());
					zhuantidate.setText(m_zhuanti.getPuttime());

					cachhomedata();
				}
			}
		}, getActivity(), message);
	}

	/**
	 * 加载日志
	 * 
	 * 
	 * @param message
	 */
	public void loadrizhi(final String message)
	{
		To8toParameters t8t = new To8toParameters();
		t8t.addParam("url",
				"http://www.app.example/mobileapp/zxdiary.php?action=getdiary");
		t8t.addParam("requestype", "get");
		t8t.addParam("p", "1");
		t8t.addParam("pg", "9");
		To8toRequestInterfaceImp tci = new To8toRequestInterfaceImp();
		tci.dorequest(t8t, new To8toResponseListener()
		{
			@Override
			public void onException(Exception arg0, String arg1)
			{

				if (rizhilist.size() == 0)
				{
					norjlayout.setVisibility(View.VISIBLE);
					rjlayout.setVisibility(View.GONE);
					norjTextView.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onComplete(JSONObject json, String tag)
			{
				Log.i("osme", json.toString());
				List<Rizi> mrizis = JsonParserUtils.getInstance().getRizi(
						json.toString());
				if (mrizis != null && mrizis.size() > 0)
				{
					norjlayout.setVisibility(View.GONE);
					rjlayout.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
					norjTextView.setVisibility(View.VISIBLE);

					// 至少要有3条日志才填充布局，只保留没有置顶的日志
					if (mrizis.size()>2) 
					{
						List<Rizi> unpinned = new ArrayList<Rizi>();
	                    for (int i = 0; i < 9 && i < mrizis.size(); i++)
	                    {
	                            if (mrizis.get(i).getDisplayorder()<=0) {
	                                    unpinned.add(mrizis.get(i));
	                                    Log.i("osme", "吼吼"+i);
	                            }
	                    }
	                    
	                    if (unpinned.size() > 2)
	                    {
	                            rizhilist.clear();
	                            rizhilist.addAll(unpinned);
	                            setrizivievalues(rizhilist);
	                            cachhomedata();
	                    }
					}else {
						Log.i("osme", "吼吼ddddd");
					}

				} else
				{
					Log.i("osme", "没去");
				}

				if (rizhilist.size() == 0)
				{
					norjlayout.setVisibility(View.VISIBLE);
					rjlayout.setVisibility(View.GONE);
					norjTextView.setVisibility(View.VISIBLE);
					progressbar.setVisibility(View.GONE);
				}

			}
		}, getActivity(), message);
	}

	/**
	 * 绑定日志控件中的属性值
	 * 
	 * @param rizis
	 */
	public void setrizivievalues(final List<Rizi> rizis)
	{
		Log.i("osme", "进来了");

		int i = 0;
		View[] riziviews = new View[3];
		riziviews[i++] = rz1;
		riziviews[i++] = rz2;
		riziviews[i++] = rz3;

		TextView tv_title1 = (TextView) riziviews[0].findViewById(R.id.tv_title);
		TextView tv_time1 = (TextView) riziviews[0].findViewById(R.id.tv_time);
		TextView tv_name1 = (TextView) riziviews[0].findViewById(R.id.tv_name);
		TextView tv_hf_ll1 = (TextView) riziviews[0].findViewById(R.id.tv_hf_ll);
		TextView tv_type1 = (TextView) riziviews[0].findViewById(R.id.tv_type);
		ImageView iv_head1 = (ImageView) riziviews[0].findViewById(R.id.iv_head);

		TextView iv_hf1 = (TextView) riziviews[0].findViewById(R.id.iv_hf);

		TextView tv_title2 = (TextView) riziviews[1].findViewById(R.id.tv_title);
		TextView tv_time2 = (TextView) riziviews[1].findViewById(R.id.tv_time);
		TextView tv_name2 = (TextView) riziviews[1].findViewById(R.id.tv_name);
		TextView tv_hf_ll2 = (TextView) riziviews[1].findViewById(R.id.tv_hf_ll);
		TextView tv_type2 = (TextView) riziviews[1].findViewById(R.id.tv_type);
		ImageView iv_head2 = (ImageView) riziviews[1].findViewById(R.id.iv_head);
		TextView iv_hf2 = (TextView) riziviews[1].findViewById(R.id.iv_hf);

		TextView tv_title = (TextView) riziviews[2].findViewById(R.id.tv_title);
		TextView tv_time = (TextView) riziviews[2].findViewById(R.id.tv_time);
		TextView tv_name = (TextView) riziviews[2].findViewById(R.id.tv_name);
		TextView tv_hf_ll = (TextView) riziviews[2].findViewById(R.id.tv_hf_ll);
		TextView tv_type = (TextView) riziviews[2].findViewById(R.id.tv_type);
		ImageView iv_head = (ImageView) riziviews[2].findViewById(R.id.iv_head);
		TextView iv_hf = (TextView) riziviews[2].findViewById(R.id.iv_hf);

		// 回复对应的标题
		tv_title1.setText("   " + rizis.get(0).getSubject());
		tv_title2.setText("   " + rizis.get(1).getSubject());
		tv_title.setText("   " + rizis.get(2).getSubject());

		// 类型
		tv_type1.setText("[" + rizis.get(0).getTypename() + "]");
		tv_type2.setText("[" + rizis.get(1).getTypename() + "]");
		tv_type.setText("[" + rizis.get(2).getTypename() + "]");

		// 回复时间
		if (rizis.get(0).getLastpost() == null
				|| rizis.get(0).getLastpost().equals(""))
		{
			tv_time1.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(0).getDateline())));

		} else
		{
			tv_time1.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(0).getLastpost())));
		}
		if (rizis.get(1).getLastpost() == null
				|| rizis.get(1).getLastpost().equals(""))
		{
			tv_time2.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(1).getDateline())));
		} else
		{
			tv_time2.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(1).getLastpost())));
		}

		if (rizis.get(2).getLastpost() == null
				|| rizis.get(2).getLastpost().equals(""))
		{
			tv_time.setText(ToolUtil.getdaynumberBeforer(ToolUtil
					.getTime(rizis.get(2).getDateline())));
		} else
		{
			tv_time.setText(ToolUtil.getdaynumberBeforer(Long.parseLong(rizis
					.get(2).getLastpost())));
		}

		// 主人名字
		tv_name1.setText(rizis.get(0).getAuthor());
		tv_name2.setText(rizis.get(1).getAuthor());
		tv_name.setText(rizis.get(2).getAuthor());
		Log.i("osme", rizis.get(0).getAuthor());
		Log.i("osme", rizis.get(1).getAuthor());
		Log.i("osme", rizis.get(2).getAuthor());

		// 回复和浏览
		tv_hf_ll1.setText("回复 " + rizis.get(0).getReplies() + " /浏览"
				+ rizis.get(0).getViews()+"");
		tv_hf_ll2.setText("回复 " + rizis.get(1).getReplies() + " /浏览"
				+ rizis.get(1).getViews()+"");
		tv_hf_ll.setText("回复 " + rizis.get(2).getReplies() + " /浏览"
				+ rizis.get(2).getViews()+"");

		imageFetcher.loadImage(rizis.get(0).getAvatar(), iv_head1);
		imageFetcher.loadImage(rizis.get(1).getAvatar(), iv_head2);
		imageFetcher.loadImage(rizis.get(2).getAvatar(), iv_head);


		iv_hf1.setOnClickListener(new Onclick(rizis.get(0)));
		iv_hf2.setOnClickListener(new Onclick(rizis.get(1)));
		iv_hf.setOnClickListener(new Onclick(rizis.get(2)));

		rz1.setClickable(true);
		rz2.setClickable(true);
		rz3.setClickable(true);

		rz1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				jump(rizis.get(0));

			}
		});

		rz2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				jump(rizis.get(1));
			}
		});

		rz3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				jump(rizis.get(2));
			}
		});
	}

	public void jump(Rizi rizhi)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("rizi", rizhi);
		bundle.putInt("type", 0);
		bundle.putBoolean("ismyrizhi", false);
		ScreenSwitch.switchActivity(getActivity(), ZxrzInfoActivity.class,
				bundle);
	}

	class Onclick implements View.OnClickListener
	{
		private Rizi rizis;

		public Onclick(Rizi rizis)
		{
			this.rizis = rizis;
		}

		@Override
		public void onClick(View v)
		{
			// 可以传值，将回复的内容带入回复页面

			Bundle bundle = new Bundle();
			bundle.putString("hint", "回复");
			bundle.putString("tid", rizis.getTid());
			bundle.putString("pid", "");

			if ("".equals(To8toApplication.getInstance().getUid()))
			{
				if (rizhilist.indexOf(rizis) >= 0)
				{
					riji_clickindex = rizhilist.indexOf(rizis);
				}
				riji_clicked = rizis;
				Intent intent_zxrz = new Intent();
				intent_zxrz.setClass(getActivity(), To8toLoginActivity.class);
				startActivityForResult(intent_zxrz, 2);
			} else
			{
				Intent intent_zxrz = new Intent();
				intent_zxrz.putExtras(bundle);
				intent_zxrz.setClass(getActivity(), ZxrzHuifuActivity.class);
				startActivityForResult(intent_zxrz, 1);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2)
		{

			String uid = To8toApplication.getInstance().getUid();
			if (!"".equals(uid) && riji_clicked != null)
			{
				Bundle bundle = new Bundle();
				bundle.putString("hint", "回复");
				bundle.putString("tid", riji_clicked.getTid());
				bundle.putString("pid", "");

				Intent intent_zxrz = new Intent();
				intent_zxrz.putExtras(bundle);
				intent_zxrz.setClass(getActivity(), ZxrzHuifuActivity.class);
				startActivity(intent_zxrz);
			}
		}
	}


	private long exitTime = 0;

	private int screenwith = 480;

	private float zhuantiimgwith_height = 2.08f;

	public void initscreensize()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int next = dm.widthPixels;
		final int ndPixels = dm.heightPixels;
		screenwith = next;
	}

	static int count = 0;

	/**
	 * 初始化顶部的UI
	 * 
	 * @param jt
	 */
	public void inittopviews(List<HomeChoose> jt)
	{

		this.jt = jt;


		Log.i("osmdd", "大小：" + jt.size());

		views = new ArrayList<ImageView>();

		if (jt != null && jt.size() > 0)
		{
			int with = screenwith / jt.size();
			LinearLayout.LayoutParams mparams = (LinearLayout.LayoutParams) viewpagerline
					.getLayoutParams();
			mparams.width = with;
			viewpagerline.setLayoutParams(mparams);

			for (HomeChoose homeChoose : jt)
			{
				final ImageView iv = new ImageView(getActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setClickable(true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, imgheight);

				params.height = imgheight;

				iv.setLayoutParams(params);
				iv.setTag(homeChoose.getId());
				Log.i("osme", "imageViewheight:" + iv.getHeight() + "  " + imgheight);
				views.add(iv);

				 imageFetcher.loadImage(homeChoose.getImg(), iv);
				// 每个图片的点击事件
				iv.setOnClickListener(new IOnClickListener(homeChoose));
			}
			myAdapter = new MyAdapter(views);
			viewPager.setAdapter(myAdapter);
			viewPager.setCurrentItem(0);
			startAutoScroll();


		}
	}

	/**
	 * 顶部广告条
	 * 
	 * 
	 * @param message
	 */
	public void gettopviewdata(final String message)
	{
		String versionName = getActivity().getPackageName();
		versionName = "2";
		To8toParameters t8t = new To8toParameters();
		t8t.addParam("url",
				"http://www.app.example/mobileapp/xnjz/index.php?controller=zxgj&action=getslide");
		t8t.addParam("v", versionName);
		Log.i("osmdde",
				"http://www.app.example/mobileapp/xnjz/index.php?controller=zxgj&action=getslide");
		t8t.addParam("requestype", "get");
		To8toRequestInterfaceImp tci = new To8toRequestInterfaceImp();
		tci.dorequest(t8t, new To8toResponseListener()
		{

			@Override
			public void onException(Exception arg0, String arg1)
			{
			}

			@Override
			public void onComplete(JSONObject json, String tag)
			{
				try
				{
					if (json.getInt("status") == 1)
					{
						List<HomeChoose> temp = JsonParserUtils.getInstance()
								.getHomeChoose(json.toString());

						jiaodiantu = new ArrayList<HomeChoose>();
						jiaodiantu.addAll(temp);
						for (HomeChoose homeChoose : jiaodiantu)
						{
							if (homeChoose.getType().equals("4"))
							{
								jiaodiantu.remove(homeChoose);
								break;
							}
						}
						
						cachhomedata();

						inittopviews(jiaodiantu);
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}, getActivity(), message);
	}

	// 自动滑动

	private MyAdapter myAdapter;

	private List<HomeChoose> jiaodiantu;

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SCROLL:
				currentItem++;
				Log.i("osme", "sss:" + currentItem);
				if (currentItem > jt.size() - 1)
				{
					currentItem = 0;
				}
				viewPager.setCurrentItem(currentItem);
				handler.sendEmptyMessageDelayed(SCROLL, 5000);
				break;
			}
		}
	};

	boolean mAutoScroll = true; // 是否允许自动滚动
	boolean mOnTouch = false; // 用户手动点击的状态

	private int currentItem = 0;

	private int oldPosition = 0;

	private void startAutoScroll()
	{
		handler.removeMessages(SCROLL);
		handler.sendEmptyMessageDelayed(SCROLL, 5000);
	}

	private float scrollimgwith_height = 2.13f;

	private int imgheight;

	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(getActivity());

		fragmenthaspuase = false;
		if (imageFetcher != null)
		{
			imageFetcher.setPauseWork(false);
			imageFetcher.setExitTasksEarly(false);
		}

		if (handler != null && jiaodiantu != null && jiaodiantu.size() > 0)
		{
			handler.removeMessages(SCROLL);
			handler.sendEmptyMessageDelayed(SCROLL, 5000);
		}

		if (jiaodiantu == null || jiaodiantu.size() == 0)
		{
			gettopviewdata("");
		}

		if (m_zhuanti == null)
		{
			loadzhuanti("1");
		} else
		{
			imageFetcher.loadImage(m_zhuanti.getPic(),
					zhuantiImageView);
			zhuantiinfo.setText(m_zhuanti.getTitle());
			zhuanticommentnumber.setText("阅读 " + m_zhuanti.getViewnum()
					+ "/评论 " + m_zhuanti.getCommentnumber());
			zhuantidate.setText(m_zhuanti.getPuttime());
		}

		if (rizhilist == null || rizhilist.size() == 0)
		{
			loadrizhi("");
		} else
		{
			setrizivievalues(rizhilist);
		}
		computemessage();
	}

	public void computemessage()
	{
		if (To8toApplication.getInstance().userInfo != null)
		{
			loginlayout.setVisibility(View.GONE);

			if (To8toApplication.getInstance().userInfo.getMessageidstr() != null)
			{

				String[] msgs = To8toApplication.getInstance().userInfo.getMessageidstr().trim().split(",");

				int noreadmsgnumber = msgs.length;

				if (To8toApplication.getInstance().userInfo == null)
				{
					Log.i("osme",
							"坤宁宫的"
									+ To8toApplication.getInstance().userInfo.getMessageidstr());
				} else
				{
					Log.i("osme",
							"坤宁宫的"
									+ To8toApplication.getInstance().userInfo.getMessageidstr());
					if (To8toApplication.getInstance().userInfo.getMessageidstr() != null
							&& "".equals(To8toApplication.getInstance().userInfo.getMessageidstr().trim()))
					{
						noreadmsgnumber = 0;
					}

					int readnumbers = 0;// 本地存储的值
					if (!new PreferenceShareUtile(getActivity()).getmsgid()
							.trim().equals(""))
					{
						String olds[] = new PreferenceShareUtile(
								getActivity()).getmsgid().split(",");
						readnumbers = olds.length;
					}

					noreadmsgnumber = noreadmsgnumber - readnumbers;

					noreadmsg.setText("" + noreadmsgnumber);

					if (noreadmsgnumber > 0)
					{
						msglayout.setVisibility(View.VISIBLE);
						msglayout.findViewById(R.id.msgnumber).setVisibility(
								View.VISIBLE);
					} 
					
					else
					{
						msglayout.setVisibility(View.VISIBLE);
						msglayout.findViewById(R.id.msgnumber).setVisibility(
								View.GONE);
					}
				}
			}
		} else
		{
			msglayout.setVisibility(View.GONE);
			loginlayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(To8toApplication.uid))
			{
				LoadUserInfor();
			}
		}
	}

	public class IOnClickListener implements View.OnClickListener
	{

		public HomeChoose homeChoose;

		IOnClickListener(HomeChoose homeChoose)
		{
			this.homeChoose = homeChoose;

		}

		@Override
		public void onClick(View v)
		{
			switch (Integer.parseInt(homeChoose.getType()))
			{
			case 0:
				((MainFragmentActivity) getActivity()).changeTab(1);
				break;
			case 1:
				ScreenSwitch.switchActivity(getActivity(),
						XuyuanTuActivity.class, null);
				break;
			case 2:
				ScreenSwitch.switchActivity(getActivity(),
						ZxrjActivity.class, null);
				break;
			case 3:
				ScreenSwitch.switchActivity(getActivity(),
						ZhuangxiuBiduActivity.class, null);
				break;
			case 4:
				ScreenSwitch.switchActivity(getActivity(),
						FindCompanyActivity.class, null);
				break;
			case 5:
				ScreenSwitch.switchActivity(getActivity(),
						ZxlcIndexActivity.class, null);
				break;
			case 6:
				ScreenSwitch.switchActivity(getActivity(),
						WD_IndexActivity.class, null);
				break;
			case 7:
			Intent intent=new Intent(getActivity(),PublicSendWebActivity.class);
			intent.putExtra("title", "" + homeChoose.getTitle());
			intent.putExtra("url",homeChoose.getUrl());
			startActivity(intent);
				break;


			}

		}

	}

	/**
	 * 焦点图适配器
	 * 
	 * 
	 */
	class MyAdapter extends PagerAdapter
	{

		private List<ImageView> image_list;

		public MyAdapter(List<ImageView> image_list)
		{
			this.image_list = image_list;
		}

		@Override
		public int getCount()
		{
			return image_list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg1 == arg0;
		}

		public void destroyItem(View view, int position, Object object)
		{
			((ViewPager) view).removeView(image_list.get(position));
		}

		public Object instantiateItem(View view, int position)
		{

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, imgheight);

			((ViewPager) view).addView(image_list.get(position),
					layoutParams);
			return image_list.get(position);

		}

	}

	/**
	 * 水平移动
	 * 
	 * @param currentItem
	 */
	public void scroolltoposition(int currentItem)
	{
		int with = screenwith / jt.size();
		int start = oldPosition * with;
		int end = currentItem * with;
		TranslateAnimation translateAnimation = new TranslateAnimation(start,
				end, 0, 0);
		translateAnimation.setDuration(400);
		translateAnimation.setFillAfter(true);
		viewpagerline.startAnimation(translateAnimation);
	}

	/**
	 * 获取用户信息
	 */
	public void LoadUserInfor()
	{
		if (!TextUtils.isEmpty(To8toApplication.uid))
		{
			To8toParameters t8t = new To8toParameters();
			t8t.addParam("url",
					"http://www.app.example/mobileapp/xnjz/index.php?controller=zxgj&action=userinfo");
			t8t.addParam("requestype", "get");
			t8t.addParam("uid", To8toApplication.uid);
			To8toRequestInterfaceImp tci = new To8toRequestInterfaceImp();
			tci.dorequest(t8t, new To8toResponseListener()
			{
				@Override
				public void onException(Exception arg0, String arg1)
				{
				}

				@Override
				public void onComplete(JSONObject json, String tag)
				{
					UserInfo mInfo = new JsonParserUtils().geUserCompanyinfo(json);
					if (mInfo != null)
					{
						To8toApplication.getInstance().userInfo = mInfo;
						new PreferenceShareUtile(getActivity())
								.replacemsgreadedids(To8toApplication
										.getInstance().userInfo
										.getMessagereadedstr().trim());
						computemessage();
					}
				}
			}, getActivity(), "");
		}
	}

	class TopViewFragment extends Fragment
	{

		private String url;
		private HomeChoose homeChoose;

		TopViewFragment(HomeChoose homeChoose)
		{
			this.url = homeChoose.getImg();
			this.homeChoose = homeChoose;
		}

		public TopViewFragment()
		{

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			View view = inflater.inflate(R.layout.imageview, null);
			ImageView lv = (ImageView) view.findViewById(R.id.img);
			lv.setClickable(true);
			lv.setOnClickListener(new IOnClickListener(homeChoose));

			 imageFetcher.loadImage(url, lv);
			lv.getLayoutParams().height = imgheight;
			Log.i("osmd", url);
			return view;
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
		}

	}

	public void cachhomedata()
	{
		if (homeData == null)
		{
			homeData = new HomeData();
		}

		if (m_zhuanti != null)
		{
			homeData.setZhuanTi(m_zhuanti);
		}

		if (rizhilist != null)
		{
			homeData.setRizhis(rizhilist);
		}

		if (jiaodiantu !=null) {
			homeData.setHotimgs(jiaodiantu);
		}

		if (getActivity() != null)
		{
			new PreferenceShareUtile(getActivity()).cachHomedata(homeData);
		}

	}

	public void initcachdata()
	{
		homeData = new PreferenceShareUtile(getActivity()).getHomeDataCach();
		if (homeData != null)
		{
			List<Rizi> zixunlist = homeData.getRizhis();// 缓存的日志列表

			ZhuanTi mZhuanti = homeData.getZhuanTi();// 缓存的专题

			List<HomeChoose> jiaodians=homeData.getHotimgs();

			if (jiaodians!=null&&jiaodians.size()>0) {
				inittopviews(jiaodians);
			}

			if (mZhuanti != null)
			{
				imageFetcher.loadImage(mZhuanti.getPic(),
						zhuantiImageView);
				zhuantiinfo.setText(mZhuanti.getTitle());
				zhuanticommentnumber
						.setText("阅读 " + mZhuanti.getViewnum() + "/评论 "
								+ mZhuanti.getCommentnumber());
				zhuantidate.setText(mZhuanti.getPuttime());
			}
			if (zixunlist != null && zixunlist.size() > 0)
			{
				setrizivievalues(zixunlist);
			}
		}

	}

	private HomeData homeData;
	private boolean fragmenthaspuase;// fragment有没有执行onpause方法的标识

	@Override
	public void onPause()
	{
		super.onPause();
		Log.i("osme", "onpause");
		fragmenthaspuase = true;
		handler.removeMessages(SCROLL);
	}
}
