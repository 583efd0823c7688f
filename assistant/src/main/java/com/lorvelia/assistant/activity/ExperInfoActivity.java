/*
 * Shows a detail screen for one company passed in through the launching intent's "exper" extra.
 * onCreate shows a loading dialog and runs an ExperInfoApi on a new thread with the company id.
 * The handler gets that api object back as msg.obj, hides the progress views, stores its experInfo
 * field and fills the views through setInfo. onClick routes each tapped view to a case gallery,
 * site visits, certificates, web forms, a phone call or a details screen, using the loaded
 * experInfo. onResume and onPause turn the shared ImageFetcher's work on and off and reload or
 * flush the header picture.
 */
package com.lorvelia.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.ExperInfoApi;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.ExperInfo;
import com.lorvelia.bean.Filename;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class ExperInfoActivity extends FragmentActivity implements View.OnClickListener
 {
	 /**
	  * Image loader created in init and shared by setInfo and onResume to load the first case
	  * picture into iv_exper_head.
	  */
	 ImageFetcher imageFetcher;
	private LinearLayout layout_one, layout_two, layout_three;
	private RelativeLayout relativelayout;
	private ImageView btn_back, iv_exper_head;
	private Button btn_collect;
	private LinearLayout meun_left, meun_right;
	private TextView tv_company_name, tv_koubei, tv_liulan, tv_addess,
			tv_zxhfk, tv_gdcg, tv_yyzz, tv_company;
	/**
	 * Placeholder text shown when the address is the empty string.
	 */
	private static final String defent = "暂不详";
	private Exper exper;
	private Dialog pdlog;
	private Context context;
	/**
	 * Null until the handler delivers a result, so several click cases check it before use.
	 */
	private ExperInfo experInfo;
	private FrameLayout progreasslayout;
	private ScrollView scrollview;
	/**
	 * The Handler is created on the main thread, so handleMessage runs there even though the api
	 * runs on a worker thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			progreasslayout.setVisibility(View.GONE);
			// onDestroy clears context, so a result that arrives after destruction only hides the
			// progress layout and updates no other view.
			if (context != null) {
				pdlog.dismiss();
				experInfo = ((ExperInfoApi) msg.obj).experInfo;
				if (experInfo != null) {
					scrollview.setVisibility(View.VISIBLE);
					setInfo(experInfo);
					// These three listeners are attached only here, after experInfo is known to be
					// non-null, which is why their click cases can read experInfo without a null
					// check.
					layout_one.setOnClickListener(ExperInfoActivity.this);
					layout_two.setOnClickListener(ExperInfoActivity.this);
					layout_three.setOnClickListener(ExperInfoActivity.this);
				} else {
					// A null experInfo is reported as a network problem.
					new MyToast(ExperInfoActivity.this,
							"请检查你的网络...");
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experinfoactivity);
		// Needs an "exper" extra; if the intent has no extras, getExtras() returns null and this
		// line throws.
		exper = (Exper) getIntent().getExtras().get("exper");
		pdlog = new ToolUtil().createDialog(this, "");
		pdlog.show();
		// context is set before the worker thread starts, so the handler's check passes for any
		// result delivered while the activity is alive.
		context = this;
		init();
		//拉取详细数据
		new Thread(new ExperInfoApi(handler, exper.getId())).start();
	}

	private void init() {
		imageFetcher=ToolUtil.getImageFetcher(this);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_collect = (Button) findViewById(R.id.btn_collect);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_koubei = (TextView) findViewById(R.id.tv_koubei);
		tv_liulan = (TextView) findViewById(R.id.tv_liulan);
		iv_exper_head = (ImageView) findViewById(R.id.iv_exper_head);
		layout_one = (LinearLayout) findViewById(R.id.layout_one1);
		layout_two = (LinearLayout) findViewById(R.id.layout_two1);
		layout_three = (LinearLayout) findViewById(R.id.layout_three1);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		tv_addess = (TextView) findViewById(R.id.tv_addess);
		tv_zxhfk = (TextView) findViewById(R.id.tv_zxhfk);
		tv_gdcg = (TextView) findViewById(R.id.tv_gdcg);
		tv_yyzz = (TextView) findViewById(R.id.tv_yyzz);
		tv_company = (TextView) findViewById(R.id.tv_company);
		meun_right = (LinearLayout) findViewById(R.id.right_layout);
		meun_left = (LinearLayout) findViewById(R.id.left_layout);
		btn_back.setOnClickListener(this);
		btn_collect.setOnClickListener(this);
		meun_right.setOnClickListener(this);
		meun_left.setOnClickListener(this);
		 iv_exper_head.setOnClickListener(this);
		// Unlike layout_one1 to layout_three1, these two get listeners at once, so their cases can
		// run before any data has arrived.
		findViewById(R.id.layout_four).setOnClickListener(this);
		
		findViewById(R.id.layout_five).setOnClickListener(this);
		
		progreasslayout = (FrameLayout) findViewById(R.id.mprogress);
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
		relativelayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_exper_head:
			// The gallery opens only when at least one case exists; with no data or an empty list
			// the tap does nothing.
			if(experInfo!=null&&experInfo.getCaszesList()!=null&&!experInfo.getCaszesList().isEmpty()){
			Bundle companybundle = new Bundle();
			companybundle.putString("subnumber", experInfo.getSubnumber());
			companybundle.putParcelableArrayList("companywork_url",
					(ArrayList<? extends Parcelable>) experInfo.getCaszesList());
			ScreenSwitch.switchActivity(this, CompanyWorkActivity.class,
					companybundle);
			}
			break;
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_collect:
			// A result above zero from addshoucang is shown as a new save, and any other result as
			// already saved.
			if (ShouCangUtile.addshoucang(2,exper, this, "1") > 0) {
				new MyToast(this, "收藏成功");
			} else {
				new MyToast(this, "已收藏");
			}
			break;
		case R.id.left_layout:// 获取免费设计
			intent.putExtra("title", "获取免费设计");
			intent.putExtra("url",
					"http://www.decor.example/mobileapp/freeapply.php?sid=181");
			intent.setClass(this, PublicSendWebActivity.class);
			startActivity(intent);
			break;
		case R.id.right_layout:// 获取免费报价
			intent.putExtra("title", "获取免费报价");
			intent.putExtra("url",
					"http://www.decor.example/mobileapp/freeapply.php?sid=182");
			intent.setClass(this, PublicSendWebActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_one1:// 获取装修保
			intent.putExtra("title", "获取装修保");
			intent.putExtra("url",
					"http://www.decor.example/mobileapp/freeapply.php?sid=183");
			intent.setClass(this, PublicSendWebActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_two1:// 工地观摩
			// Opens site visits unless the count string is exactly "0", so a count of "5" opens it
			// and "0" does nothing.
			if(!"0".equals(experInfo.getGnum())){
			Bundle gongdibundle = new Bundle();
			gongdibundle.putString("cid", experInfo.getId());
			gongdibundle.putString("subnumber", experInfo.getSubnumber());
			ScreenSwitch.switchActivity(this, GongdiActivity.class,
					gongdibundle);
			}
			break;
		case R.id.layout_three1:
			
			if(experInfo!=null&&experInfo.getZhengshuList()!=null&&!experInfo.getZhengshuList().isEmpty()){
			Bundle addisbundle = new Bundle();
			addisbundle.putString("subnumber", experInfo.getSubnumber());
			addisbundle.putParcelableArrayList("zhengshuList",
					(ArrayList<? extends Parcelable>) experInfo.getZhengshuList());
			ScreenSwitch
					.switchActivity(this, AddisActivity.class, addisbundle);
			}
			break;
		case R.id.layout_four:// 公司信息
			// experInfo can still be null here if this view is tapped before loading finishes.
			intent.putExtra("info", experInfo);
			intent.setClass(this, Companyinfoinfo.class);
			startActivity(intent);
			break;
		case R.id.layout_five:
			// The call is placed only when a non-empty subnumber has loaded, although the dialled
			// number is fixed and does not use it.
			if(experInfo!=null&&experInfo.getSubnumber()!=null&&experInfo.getSubnumber().length()!=0)
			ToolUtil.calltelephone("4000000000P6403", this);
			break;
		case R.id.relativelayout:
			// Shows a toast instead of opening the details screen while nothing has loaded.
			if (experInfo == null) {
				new MyToast(this, "暂没有公司详细信息...");
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("experInfo", experInfo);
			ScreenSwitch.switchActivity(this,
					AtailsActivity.class, bundle);
			break;
		}
	}

	private void setInfo(ExperInfo experInfo) {
		tv_company_name.setText(experInfo.getCname());
		// A null case list counts as zero works. A list of 3 shows "3张作品" and loads the header
		// image from the first entry's filename.
		if(experInfo.getCaszesList() == null)
			 tv_company.setText(0 + "张作品");
		 else{
			 tv_company.setText(experInfo.getCaszesList().size() + "张作品");
			 if (!experInfo.getCaszesList().isEmpty())
				 imageFetcher.loadImage("http://pic.decor.example/c_newcase/"
					+ ((Filename) experInfo.getCaszesList().get(0)).getFilename(), iv_exper_head);
		 }
		tv_koubei.setText("口碑值 " + experInfo.getKoubei());
		tv_liulan.setText(experInfo.getViewnums());

		experInfo.getCompanyinfo();

		// Only the exact empty string falls back to the defent text; any other value is shown as
		// it is.
		if ("".equals(experInfo.getAdds()))
			tv_addess.setText("地址：" + defent);
		else
			tv_addess.setText("地址：" + experInfo.getAdds());

		// A workfirst value of "1" selects the supported text; any other value selects the
		// unsupported text.
		if ("1".equals(experInfo.getWorkfirst()))
			tv_zxhfk.setText("支持示例家装修宝,装修后支付");
		else
			tv_zxhfk.setText("暂时不支持示例家装修宝,装修后支付");

		tv_gdcg.setText(experInfo.getGnum() + "个工地可参观，免费预约");

		// The licence line is hidden only when the certificate list exists and is empty; a null
		// list still shows the verified text.
		if(experInfo.getZhengshuList()!=null&&experInfo.getZhengshuList().isEmpty())
		{
			tv_yyzz.setVisibility(View.GONE);
		}else{
			tv_yyzz.setText("营业执照已认证");
		}

	}

	protected void onResume() {
		super.onResume();
		// Turns fetching back on after onPause stopped it, then reloads the header image whenever
		// a case list with entries has already loaded.
		imageFetcher.setPauseWork(false);
		imageFetcher.setExitTasksEarly(false);
		if(experInfo != null && experInfo.getCaszesList() != null && !experInfo.getCaszesList().isEmpty())
			imageFetcher.loadImage("http://pic.decor.example/c_newcase/"
				+ ((Filename) experInfo.getCaszesList().get(0)).getFilename(), iv_exper_head);
	}

	protected void onPause() {
		super.onPause();
		// Makes pending image loads quit early and flushes the cache while the screen is hidden.
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
	}
	
	protected void onDestroy() {
		// Cleared before super so that a late handler message sees null and skips updating the
		// views.
		context=null;
		super.onDestroy();
	}
}
