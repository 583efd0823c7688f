/*
 * Shows a paged list of coupons fetched on background threads, filtered by coupon type, city, town
 * and, for type "3", a main and a sub goods category. The popup menus change the fields type,
 * town, city, mid and sid, then call update(), which clears the list, resets p to 1 and starts a
 * new YouhuijuanApi request; scrolling to the bottom while at rest requests the next page. Results
 * return to the main thread through the handler: what 4118 carries coupon pages and what 4102
 * carries the area list from CityApi. A coupon reply is applied only if it is the request still
 * held in yhjTask, so replies from replaced requests are dropped. The list footer serves as the
 * loading indicator and is removed once the data runs out.
 */
package com.lorvelia.assistant.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.FilterAreaAdapter;
import com.lorvelia.adapter.PopuSpAdapter;
import com.lorvelia.adapter.YHJAdapter;
import com.lorvelia.assistant.activity.api.CityApi;
import com.lorvelia.assistant.activity.api.YouhuijuanApi;
import com.lorvelia.assistant.activity.clicklistener.YhjItemClickListener;
import com.lorvelia.bean.Coupon;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.Confing;
import com.lorvelia.util.Initappparams;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YHJActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener
{
	// 创建数据结构
	public List<Coupon> couponList = new ArrayList<Coupon>();
	private TextView btn_right, title_tv, tv_all_title_qy, tv_all_qy, tv_all_sp, tv_ts;// 当前的城市,标题顶部
	private ImageView btn_left, iv1, iv2, iv3;
	private LinearLayout linear_layout1, linear_layout2;
	private ListView yhj_lv, filter_lv;// 优惠券
	private ImageFetcher mImageFetcher;
	private View layout_load;
	private YHJAdapter yhjAdapter;
	private RelativeLayout layout1, layout2, layout3, relativeLayouttitle;
	private View view, qyview, spview;
	// 筛选结果
	private boolean isLoad = true; // 是否允许加载更多
	private String type = "1"; // 优惠券类型
	private String town = "0";
	private String city;
	/**
	 * Main goods category: -1 means all goods, and 1 to 3 are set by IOnClickListener for the "3"
	 * coupon type.
	 */
	private int mid = -1;
	/**
	 * Goods subcategory: -1 for all, otherwise the tapped sub-list position plus one.
	 */
	private int sid = -1;
	/**
	 * Page number sent with each request; update() resets it to 1, and scrolling to the bottom
	 * pre-increments it.
	 */
	private int p = 1;
	/**
	 * Whether the city button may open the city picker; it is false only while the "3" tab is
	 * active, which is fixed to Shenzhen.
	 */
	private boolean select = true;
	// 当前等待结果的优惠券请求
	private YouhuijuanApi yhjTask;
	// 创建popup
	private PopupWindow dingbupopu, quanbuquyu_yiji, shangpin_erji, shangpin_quyu;
	private FilterAreaAdapter filterAdapter, filterqyAdapter;
	private List<SerchFilter> cityList = new ArrayList<SerchFilter>();
	private List<SerchFilter> cityList_spyq;
	// 菜单按钮
	private TextView tv_type0, tv_type1, tv_type2, tv_type3;
	private View tar_view0, tar_view1, tar_view2, tar_view3;
	// 所有商品页面
	private PopuSpAdapter allspadapter;
	/**
	 * Runs on the main thread and receives the Runnable API objects themselves as msg.obj once
	 * their request completes.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 4118:
				// 判断优惠券列表是否为空;
				YouhuijuanApi yhj = (YouhuijuanApi) msg.obj;
				// A reply from a request that update() or a newer page load has since replaced is
				// ignored, so stale pages never mix into couponList.
				if (yhj != yhjTask)
					break;
				// Clearing the pending request lets onScrollStateChanged start the next page.
				yhjTask = null;
				List<Coupon> list = yhj.couponList;
				if (list != null && !list.isEmpty())
				{
					// 15 is the full page size: a short page, such as 9 items, means the server
					// has nothing further, so paging stops and the footer goes.
					if (list.size() < 15)
					{
						isLoad = false;
						yhj_lv.removeFooterView(layout_load);
						new MyToast(YHJActivity.this, "没有更多信息了");
						// Nulling the footer reference lets update() tell from the footer count
						// that it must inflate a new one.
						layout_load = null;
					}
					else
						isLoad = true;
					couponList.addAll(list);
					yhjAdapter.notifyDataSetChanged();
				}
				else
				{
					// 移除加载条
					yhj_lv.removeFooterView(layout_load);
					layout_load = null;
					yhjAdapter.notifyDataSetChanged();
					// An empty page after earlier pages means the end was reached; on a first page
					// the empty hint below is shown instead of a toast.
					if (couponList.size() > 0)
					{
						isLoad = false;
						new MyToast(YHJActivity.this, "没有更多信息了");
					}
				}
				// tv_ts is the empty-result hint and shows only when no coupon has been loaded at
				// all.
				if (couponList.size() == 0)
					tv_ts.setVisibility(View.VISIBLE);
				else
					tv_ts.setVisibility(View.GONE);
				break;
			case 4102:
				CityApi cityTask = (CityApi) msg.obj;
				List<SerchFilter> cityarray = cityTask.cityList;
				if (null != cityarray && !cityarray.isEmpty())
				{
					cityList.clear();
					// Prepends an "all areas" entry with town id "0", the same value
					// selectUpdate() uses for no town filter.
					cityList.add(0, new FilterCity("全部区域", "0"));
					cityList.addAll(cityarray);
					filterAdapter.setStr("全部区域");
					filterAdapter.setList(cityList);
					filterAdapter.notifyDataSetChanged();
				}
				else
				{
					// If the area lookup fails or returns nothing, the Shenzhen area list is used,
					// and the city is switched to Shenzhen to match it.
					cityList.clear();
					cityList.addAll(cityList_spyq);
					city = "深圳";
					btn_right.setText("深圳");
				}
				// The area popup view is rebuilt after every area reply; tv_all_title_qy refuses
				// to open it until cityList has entries.
				createQyPopuView();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhjactivity);
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		init();
		// The first coupon page and the area list for the current city are requested in parallel;
		// the city name gets the "市" suffix for the area lookup.
		yhjTask = new YouhuijuanApi(handler, type, town, city, mid, sid, p);
		new Thread(yhjTask).start();
		new Thread(new CityApi(handler, city + "市")).start();
	}

	// 界面初始化
	private void init()
	{
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		// City must be read before onCreate builds the requests that use it.
		city = To8toApplication.getInstance().getCityName();
		btn_right.setText(city);
		btn_left.setOnClickListener(this);
		title_tv.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		linear_layout1 = (LinearLayout) findViewById(R.id.linear_layout1);
		linear_layout2 = (LinearLayout) findViewById(R.id.linear_layout2);
		layout_load = getLayoutInflater().inflate(R.layout.dialog, null); // 初始化尾部加载视图
		relativeLayouttitle = (RelativeLayout) findViewById(R.id.title_bar);
		// 2级菜单控件
		tv_all_title_qy = (TextView) findViewById(R.id.tv_all_title_qy);
		tv_all_qy = (TextView) findViewById(R.id.tv_all_qy);
		tv_all_sp = (TextView) findViewById(R.id.tv_all_sp);
		tv_ts = (TextView) findViewById(R.id.tv_ts);
		tv_all_sp.setOnClickListener(this);
		tv_all_qy.setOnClickListener(this);
		tv_all_title_qy.setOnClickListener(this);
		yhj_lv = (ListView) findViewById(R.id.yhj_lv);
		yhj_lv.setOnItemClickListener(new YhjItemClickListener(this));
		yhj_lv.setOnScrollListener(this);
		yhjAdapter = new YHJAdapter(this, couponList, mImageFetcher);
		yhj_lv.addFooterView(layout_load);
		yhj_lv.setAdapter(yhjAdapter);
		// popu的商品区域
		cityList_spyq = To8toApplication.getInstance().getShenzhen_qy_list();
		shangpin_quyu = new PopupWindow(createSpyhQyPopuView(cityList_spyq), Confing.screenwith, 380, true);
		shangpin_quyu.setFocusable(true);
		shangpin_quyu.setOutsideTouchable(true);
		shangpin_quyu.setBackgroundDrawable(new BitmapDrawable());
		filterAdapter = new FilterAreaAdapter(this);
		filterAdapter.setList(cityList);
		filterAdapter.setIndex(-1);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_left:
			finish();
			break;
		case R.id.title_tv:
			// The tab menu popup is created once; createPopuView also binds iv1 to iv3, which
			// selectUpdate() needs.
			if (dingbupopu == null)
				dingbupopu = new PopupWindow(createPopuView(), 300, LayoutParams.WRAP_CONTENT, true);
			dingbupopu.setFocusable(true);
			dingbupopu.setOutsideTouchable(true);
			dingbupopu.setBackgroundDrawable(new BitmapDrawable());
			// Centres the popup horizontally: for a 720-wide screen and the 300-wide popup, 720 /
			// 2 - 300 / 2 gives an x offset of 210.
			int xPos = Confing.screenwith / 2 - dingbupopu.getWidth() / 2;
			dingbupopu.showAsDropDown(relativeLayouttitle, xPos, 0);
			break;
		case R.id.layout1:
			// When leaving the "3" tab, the area list is requested again for the current city
			// value.
			if ("3".equals(type))
				new Thread(new CityApi(handler, city + "市")).start();
			// selectUpdate() must run before type is changed because it resets every other filter
			// and dismisses the tab menu.
			selectUpdate();
			iv1.setVisibility(View.VISIBLE);
			linear_layout1.setVisibility(View.VISIBLE);
			type = "1";
			title_tv.setText("全部优惠");
			tv_all_title_qy.setText("全部区域");
			select = true;
			update();
			break;
		case R.id.layout2:
			if ("3".equals(type))
				new Thread(new CityApi(handler, city + "市")).start();
			selectUpdate();
			iv2.setVisibility(View.VISIBLE);
			linear_layout1.setVisibility(View.VISIBLE);
			type = "2";
			title_tv.setText("装修优惠");
			tv_all_title_qy.setText("全部区域");
			select = true;
			update();
			break;
		case R.id.btn_right:
			// Request code 1 opens the city picker; its result arrives in onActivityResult.
			if (select)
				ScreenSwitch.switchActivity(this, SelectCityActivity.class, null, 1);
			else
				new MyToast(this, "商品优惠暂只支持深圳地区");
			break;
		case R.id.layout4:
			selectUpdate();
			iv3.setVisibility(View.VISIBLE);
			linear_layout2.setVisibility(View.VISIBLE);
			type = "3";
			city = "深圳";
			title_tv.setText("商品优惠");
			tv_all_qy.setText("全部区域");
			tv_all_sp.setText("全部商品");
			// Dropping the cached goods view makes the next tv_all_sp click rebuild it, which
			// resets mid to -1 and the category highlight.
			spview = null;
			btn_right.setText("深圳");
			// filterqyAdapter already exists because init() built the goods area popup.
			filterqyAdapter.setStr("全部区域");
			filterqyAdapter.notifyDataSetChanged();
			select = false;
			update();
			break;
		case R.id.tv_all_title_qy:
			// cityList stays empty until the first 4102 reply arrives, and qyview is only built
			// then.
			if (cityList.isEmpty())
			{
				new MyToast(this, "数据加载中请稍等...");
				return;
			}
			// A new PopupWindow wraps the same qyview on every click.
			quanbuquyu_yiji = new PopupWindow(qyview, Confing.screenwith, 380, true);
			quanbuquyu_yiji.setFocusable(true);
			quanbuquyu_yiji.setOutsideTouchable(true);
			quanbuquyu_yiji.setBackgroundDrawable(new BitmapDrawable());
			int xPos1 = Confing.screenwith / 2 - quanbuquyu_yiji.getWidth() / 2;
			quanbuquyu_yiji.showAsDropDown(linear_layout1, xPos1, 0);
			break;
		case R.id.tv_all_qy:
			setBackgroud(v);
			int xPos3 = Confing.screenwith / 2 - shangpin_quyu.getWidth() / 2;
			shangpin_quyu.showAsDropDown(linear_layout2, xPos3, 0);
			break;
		case R.id.tv_all_sp:
			setBackgroud(v);
			// The goods category view is built once per "3" tab visit and reused while its state
			// is kept.
			if (null == spview)
				spview = createSpPopuView();
			shangpin_erji = new PopupWindow(spview, Confing.screenwith, 380, true);
			shangpin_erji.setFocusable(true);
			shangpin_erji.setOutsideTouchable(true);
			shangpin_erji.setBackgroundDrawable(new BitmapDrawable());
			int xPos2 = Confing.screenwith / 2 - shangpin_erji.getWidth() / 2;
			shangpin_erji.showAsDropDown(linear_layout2, xPos2, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换选项卡：隐藏选中标识和标题下的 区域选择/商品选择 栏，并重置筛选条件
	 */
	private void selectUpdate()
	{
		// Only reachable from items in the tab menu popup, so dingbupopu is already created when
		// it is dismissed below.
		iv1.setVisibility(View.GONE);
		iv2.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
		linear_layout1.setVisibility(View.GONE);
		linear_layout2.setVisibility(View.GONE);
		dingbupopu.dismiss();
		mid = -1;
		sid = -1;
		town = "0";
		p = 1;
		isLoad = true;
	}

	/**
	 * 创建顶部标题视图
	 */
	private View createPopuView()
	{
		view = getLayoutInflater().inflate(R.layout.yhj_popu_bg, null);
		layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) view.findViewById(R.id.layout4);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		iv1 = (ImageView) view.findViewById(R.id.iv1);
		iv2 = (ImageView) view.findViewById(R.id.iv2);
		iv3 = (ImageView) view.findViewById(R.id.iv4);
		return view;
	}

	/**
	 * 创建所有商品
	 */
	private View createSpPopuView()
	{
		// 初始化
		spview = getLayoutInflater().inflate(R.layout.popu_all_sp, null);
		tv_type0 = (TextView) spview.findViewById(R.id.tv_type0);
		tv_type1 = (TextView) spview.findViewById(R.id.tv_type1);
		tv_type2 = (TextView) spview.findViewById(R.id.tv_type2);
		tv_type3 = (TextView) spview.findViewById(R.id.tv_type3);
		tar_view0 = spview.findViewById(R.id.tar_view0);
		tar_view1 = spview.findViewById(R.id.tar_view1);
		tar_view2 = spview.findViewById(R.id.tar_view2);
		tar_view3 = spview.findViewById(R.id.tar_view3);
		tv_type0.setOnClickListener(new IOnClickListener());
		tv_type1.setOnClickListener(new IOnClickListener());
		tv_type2.setOnClickListener(new IOnClickListener());
		tv_type3.setOnClickListener(new IOnClickListener());
		ListView lv_popu_right = (ListView) spview.findViewById(R.id.lv_popu_right);
		allspadapter = new PopuSpAdapter(YHJActivity.this);
		allspadapter.setSelect_str("全部商品");
		allspadapter.setArrayDate(new String[] { "全部商品" });
		lv_popu_right.setAdapter(allspadapter);
		lv_popu_right.setOnItemClickListener(new PopuOnItemClickListener());
		// A fresh category view starts on "all goods", so the main category filter is cleared to
		// match.
		mid = -1;
		return spview;
	}

	/**
	 * 创建全部区域界面
	 */
	private View createQyPopuView()
	{
		qyview = (LinearLayout) getLayoutInflater().inflate(R.layout.yhj_popuqy_bg, null);
		filter_lv = (ListView) qyview.findViewById(R.id.filter_lv);
		filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FilterCity f = (FilterCity) parent.getItemAtPosition(position);
				tv_all_title_qy.setText(f.getTownname());
				mid = -1;
				sid = -1;
				p = 1;
				isLoad = true;
				// The town id from the chosen entry becomes the filter; the prepended entry gives
				// "0" for all areas.
				town = f.getTownid();
				filterAdapter.setStr(f.getTownname());
				filterAdapter.notifyDataSetChanged();
				update();
				quanbuquyu_yiji.dismiss();
			}
		});
		filter_lv.setAdapter(filterAdapter);
		return qyview;
	}

	/**
	 * 商品优惠的区域菜单
	 */
	private View createSpyhQyPopuView(List<SerchFilter> list)
	{
		View syyh_qy = getLayoutInflater().inflate(R.layout.ybgd_popu_qy, null);
		LinearLayout qy_bg = (LinearLayout) syyh_qy.findViewById(R.id.qy_bg);
		qy_bg.setBackgroundResource(R.drawable.yhj_kuang_zuo_bg);
		ListView spyh_qy_filter_lv = (ListView) syyh_qy.findViewById(R.id.filter_lv);
		spyh_qy_filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FilterCity f = (FilterCity) parent.getItemAtPosition(position);
				// The entry id is parsed as a number, and any negative id maps to town "0", so
				// "-1" gives "0" while "12" stays "12".
				int i = Integer.valueOf(f.getId());
				town = i < 0 ? "0" : String.valueOf(i);
				tv_all_qy.setText(f.getTownname());
				filterqyAdapter.setStr(f.getTownname());
				filterqyAdapter.notifyDataSetChanged();
				p = 1;
				update();
				shangpin_quyu.dismiss();
			}
		});
		filterqyAdapter = new FilterAreaAdapter(this);
		filterqyAdapter.setList(list);
		spyh_qy_filter_lv.setAdapter(filterqyAdapter);
		return syyh_qy;
	}

	/**
	 * 商品大类点击：切换背景和子分类列表
	 */
	public class IOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Choosing a main category only swaps the sub-list shown; no request is made until a
			// sub item is picked.
			setBtnBackgroud(v);
			switch (v.getId())
			{
			case R.id.tv_type0:
				mid = -1;
				allspadapter.setArrayDate(new String[] { "全部商品" });
				tar_view0.setVisibility(View.VISIBLE);
				tar_view1.setVisibility(View.GONE);
				tar_view2.setVisibility(View.GONE);
				tar_view3.setVisibility(View.GONE);
				break;
			case R.id.tv_type1:
				mid = 1;
				// Each main category value 1 to 3 pairs with its own string array resource for the
				// sub-list.
				allspadapter.setArrayDate(getResources().getStringArray(R.array.popu_sp_array1));
				tar_view0.setVisibility(View.GONE);
				tar_view1.setVisibility(View.VISIBLE);
				tar_view2.setVisibility(View.GONE);
				tar_view3.setVisibility(View.GONE);
				break;
			case R.id.tv_type2:
				mid = 2;
				allspadapter.setArrayDate(getResources().getStringArray(R.array.popu_sp_array2));
				tar_view0.setVisibility(View.GONE);
				tar_view1.setVisibility(View.GONE);
				tar_view2.setVisibility(View.VISIBLE);
				tar_view3.setVisibility(View.GONE);
				break;
			case R.id.tv_type3:
				mid = 3;
				allspadapter.setArrayDate(getResources().getStringArray(R.array.popu_sp_array3));
				tar_view0.setVisibility(View.GONE);
				tar_view1.setVisibility(View.GONE);
				tar_view2.setVisibility(View.GONE);
				tar_view3.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			allspadapter.notifyDataSetChanged();
		}
	}

	// 按钮选择时切换背景
	public void setBtnBackgroud(View v)
	{
		tv_type0.setBackgroundResource(R.drawable.popu_left_normal);
		tv_type1.setBackgroundResource(R.drawable.popu_left_normal);
		tv_type2.setBackgroundResource(R.drawable.popu_left_normal);
		tv_type3.setBackgroundResource(R.drawable.popu_left_normal);
		// Highlights the tapped category and resets the other three.
		v.setBackgroundResource(R.drawable.popu_right_normal);
	}

	// 切换 [全部区域][全部商品] 按钮背景
	public void setBackgroud(View v)
	{
		tv_all_qy.setBackgroundResource(R.drawable.tukutop_normal);
		tv_all_sp.setBackgroundResource(R.drawable.tukutop_normal);
		// Marks which of the two goods filter buttons is active.
		v.setBackgroundResource(R.drawable.tukutop_pressd);
	}

	/**
	 * 商品子分类选择
	 */
	public class PopuOnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			String select_str = (String) parent.getItemAtPosition(position);
			allspadapter.setSelect_str(select_str);
			allspadapter.notifyDataSetChanged();
			tv_all_sp.setText(select_str);
			shangpin_erji.dismiss();
			p = 1;
			// 如果id==-1全部商品
			if (-1 == mid)
				sid = -1;
			else
				sid = position + 1;
			isLoad = true;
			update();
		}
	}

	/**
	 * 加载状态监听器
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Image loading is paused while the list moves and resumed at rest, when the adapter is
		// refreshed so visible rows fetch their pictures.
		BitmapManager.setOnfliping(true);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			BitmapManager.setOnfliping(true);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			BitmapManager.setOnfliping(false);
			yhjAdapter.notifyDataSetChanged();
			// getCount() includes the footer, so this holds when the footer row is the last
			// visible one.
			if (view.getLastVisiblePosition() == view.getCount() - 1)
			{
				if (isLoad)
				{
					// Only one page request runs at a time; the handler clears yhjTask when it
					// arrives.
					if (yhjTask == null)
					{
						// The pre-increment sends the next page: p of 1 requests page 2.
						yhjTask = new YouhuijuanApi(handler, type, town, city, mid, sid, ++p);
						new Thread(yhjTask).start();
					}
				}
				else
				{
					// With paging finished, reaching the bottom just removes the footer.
					yhj_lv.removeFooterView(layout_load);
					layout_load = null;
					yhjAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1000 is what this code takes as a city chosen in the picker, with its name
		// in the "name" extra.
		if (1000 == resultCode)
		{
			city = data.getExtras().getString("name");
			btn_right.setText(city);
			tv_all_title_qy.setText("全部区域");
			// Clearing cityList makes the area popup show the "loading" toast until the new city's
			// areas arrive.
			cityList.clear();
			new Thread(new CityApi(handler, city + "市")).start();
			isLoad = true;
			town = "0";
			mid = -1;
			sid = -1;
			p = 1;
			update();
		}
	}

	// 更新数据源
	public void update()
	{
		// The empty hint stays hidden until the handler decides whether the new query found
		// anything.
		tv_ts.setVisibility(View.GONE);
		p = 1;
		couponList.clear();
		// A footer count of 1 means the loading footer is still attached; 0 means it was removed
		// when the data ran out, so a new one is inflated first.
		if (yhj_lv.getFooterViewsCount() == 1)
		{
			yhjAdapter.notifyDataSetChanged();
			// Replacing yhjTask makes the handler discard any reply from a request still running
			// for the old filters.
			yhjTask = new YouhuijuanApi(handler, type, town, city, mid, sid, p);
			new Thread(yhjTask).start();
		}
		else if (yhj_lv.getFooterViewsCount() == 0)
		{
			layout_load = getLayoutInflater().inflate(R.layout.dialog, null);
			yhj_lv.addFooterView(layout_load);
			yhjAdapter.notifyDataSetChanged();
			yhjTask = new YouhuijuanApi(handler, type, town, city, mid, sid, p);
			new Thread(yhjTask).start();
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		// App-wide parameters are initialised again when the application's city list is empty.
		if (To8toApplication.getInstance() == null || To8toApplication.getInstance().cityList.size() == 0)
			new Initappparams().startinitparams(YHJActivity.this);
		// When opened from a notification, that notification is cancelled by its fixed id.
		if (getIntent().getBooleanExtra("notifiction", false))
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(19891028);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Image loading stops and the cache is written out while the activity is hidden; onResume
		// turns loading back on.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The image cache is closed only when the activity is destroyed, since onPause only
		// flushes it.
		mImageFetcher.closeCache();
	}
}
