/*
 * Shows a site's owner details and its photos grouped by day, and lets the user add photos by
 * camera or from local images. init starts LongPicApi for the gongdiid extra; the handler fills
 * the header and the list from the returned Gongdi and only then sets canphoto. The popup opens
 * LongPhotoItemActivity with request code 4 and the current Gongdi. Its result code 2 returns new
 * pictures that are merged into the first day group or into a new group for today, while result
 * code 3 swaps the head image. The handler, the popup listener and onActivityResult all share the
 * gongdi field.
 */
package com.lorvelia.assistant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.LongPhotoAdapter;
import com.lorvelia.assistant.activity.api.LongPicApi;
import com.lorvelia.assistant.activity.view.CornerImageView;
import com.lorvelia.bean.DayInfo;
import com.lorvelia.bean.Gongdi;
import com.lorvelia.bean.GongdiDayPic;
import com.lorvelia.util.BitmapGcManager;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 类描述:我的工地主页面
 */

public class LongPhotoActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView title_tv, btn_right,tv_long_id,tv_long_address,tv_long_name;// btn_right
																// 右边的提示按钮
	private ImageView btn_left; // btn_left 左边的返回按钮
	private View iv_pz;// 拍照 加号 按钮
	private Gongdi gongdi; // 工地对象
	private PopupWindow popupWindow; // 拍照 提示框
	
	private CornerImageView iv_head;//首页的头像

	private Dialog progress;// 进度条图片
	/**
	 * Stays false until site data arrives, so the add-photo button does nothing before there is a
	 * Gongdi to pass on.
	 */
	public boolean canphoto;// 拍照是可以点击的
	
	
	/**
	 * Placeholder made visible when the site has no day groups.
	 */
	private FrameLayout tishi;// 动画图片
	public String gondiid;
	/**
	 * Local file path of a changed head image, set from result code 3; when not null it is
	 * forwarded to the user and photo screens.
	 */
	private String head_url=null;
	// 显示 实景图片的ListView
	private ListView longphoto_lv;
	private ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longphotoactivity);
		init();

	}

	// 初始化窗口控件
	private void init() { 
		// Used by the handler to load the remote head photo into iv_head.
		imageFetcher = ToolUtil.getImageFetcher(this);
		
		tishi = (FrameLayout) findViewById(R.id.tishi);
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		iv_pz = findViewById(R.id.iv_pz);
		tv_long_id =(TextView) findViewById(R.id.tv_long_id);
		tv_long_address =(TextView) findViewById(R.id.tv_long_address);
		tv_long_name =(TextView) findViewById(R.id.tv_long_name);
		
		title_tv.setText("我的工地");
		btn_left.setOnClickListener(this);
		iv_pz.setOnClickListener(this);
		tv_long_name.setOnClickListener(this);
		btn_right.setVisibility(View.GONE);
		iv_head =(CornerImageView) findViewById(R.id.iv_head);
		// Shows the default avatar with corners rounded by 90 until a remote photo or a changed
		// local file replaces it.
		iv_head.setImageBitmap(ToolUtil.toRoundCorner(BitmapFactory.decodeResource(this.getResources(), R.drawable.autouserbg), 90));
		progress = new ToolUtil().createDialog(LongPhotoActivity.this, null);
		longphoto_lv = (ListView) findViewById(R.id.longphoto_lv);
		
		
		gondiid=getIntent().getStringExtra("gongdiid");
		
		// Without the extra no request is sent, so gongdi stays null and the name and add buttons
		// do nothing.
		if(gondiid!=null)
		{
			new Thread(new LongPicApi(handler, gondiid)).start();
		}
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			// 结束该activity
			BitmapGcManager.recycle();
			finish();
			break;
		case R.id.tv_long_name:
			// Ignored until site data has loaded; the site id, the user object and any changed
			// head path go to LongUserActivity with request code 3.
			if (gongdi != null) {

				Bundle bundle = new Bundle();
				bundle.putString("key", gondiid);
				bundle.putSerializable("data",
						(java.io.Serializable) gongdi.getUser());
				if(head_url!=null){
					bundle.putString("head_url", head_url);
				}
				// 切换activity；
				ScreenSwitch.switchActivity(LongPhotoActivity.this,
						LongUserActivity.class, bundle, 3);
			}
			break;
		case R.id.iv_pz:
			// 弹出一个框 记录是拍照 还是 相机
			if (canphoto) {
				createPopupWindow();
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * Receives LongPicApi's reply on the main thread; only code 4112 is handled, with msg.obj
	 * holding the LongPicApi instance.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4112:
				// The dialog is dismissed whether or not data came back.
				progress.dismiss();
				gongdi = ((LongPicApi)msg.obj).gongdi;
				if (gongdi == null) {
					// A null result shows a message only when ToolUtil.checkNetwork returns 0;
					// otherwise the screen stays as it is with no feedback.
					if (ToolUtil.checkNetwork(LongPhotoActivity.this) == 0) {
						Toast.makeText(LongPhotoActivity.this,
								"网络不佳，请检查您的网络", 2000).show();
					}
					break;
				}
				tv_long_id.setText("工地号:" +gongdi.getUser().getGid());
				tv_long_address.setText("小区名称:" +gongdi.getUser().getAddress());
				tv_long_name.setText(gongdi.getUser().getUsername());
				canphoto =true;
				if (gongdi.getDayinfos() == null
						|| gongdi.getDayinfos().size() == 0) {
					tishi.setVisibility(View.VISIBLE);
				} else {
					LongPhotoAdapter adapter = new LongPhotoAdapter(
							LongPhotoActivity.this, gongdi.getDayinfos());
					longphoto_lv.setAdapter(adapter);
				}
				
				Log.i("osme","头像"+ gongdi.getUser().getCphoto());
				// The head photo is fetched only when its URL contains "http"; otherwise the
				// default avatar stays.
				if(gongdi.getUser().getCphoto()!=null&&gongdi.getUser().getCphoto().contains("http")){
					imageFetcher.loadImage(gongdi.getUser().getCphoto(), iv_head);
				}
				break;
			default:
				break;
			}
		}
	};

	// 提示框的 的监听
	public class IOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_qx:
				popupWindow.dismiss();
				break;
			case R.id.btn_xz:
				// 选择本地图片 2
				popupWindow.dismiss();
				Bundle bundle2 = new Bundle();
				// Key 2 means pick a local image and key 1 means take a photo; both carry the site
				// id under "gondiid" and the whole Gongdi, and both use request code 4.
				bundle2.putInt("key", 2);
				bundle2.putString("gondiid", gondiid);
				bundle2.putSerializable("data", (java.io.Serializable) gongdi);
				Intent intent2 = new Intent();
				if(head_url!=null){
					intent2.putExtra("head_url", head_url);
				}

				intent2.putExtras(bundle2);
				intent2.setClass(LongPhotoActivity.this,
						LongPhotoItemActivity.class);
				startActivityForResult(intent2, 4);
				break;
			case R.id.btn_pz:
				// 拍照 1
				popupWindow.dismiss();
				Bundle bundle = new Bundle();
				bundle.putInt("key", 1);
				bundle.putString("gondiid", gondiid);
				bundle.putSerializable("data", (java.io.Serializable) gongdi);
				Intent intent = new Intent();
				if(head_url!=null){
					intent.putExtra("head_url", head_url);
				}
				intent.putExtras(bundle);
				intent.setClass(LongPhotoActivity.this, LongPhotoItemActivity.class);
				startActivityForResult(intent, 4);
				break;
			default:
				break;
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void createPopupWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_item, null);
		Button btn_qx = (Button) popupWindow_view.findViewById(R.id.btn_qx);
		Button btn_pz = (Button) popupWindow_view.findViewById(R.id.btn_pz);
		Button btn_xz = (Button) popupWindow_view.findViewById(R.id.btn_xz);
		btn_qx.setOnClickListener(new IOnClickListener());
		btn_pz.setOnClickListener(new IOnClickListener());
		btn_xz.setOnClickListener(new IOnClickListener());
		popupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set alongside outside touch so that a tap outside the window
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.PopupLongAnimation);
	}

	/**
	 * 接受拍照或者选择本地图片的回调。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 with data means a new head image; the file at that path is decoded and
		// shown, and nothing else is updated.
		if(resultCode==3&&data!=null){
			// 更换了头像
			head_url =data.getStringExtra("headurl");
			
			iv_head.setImageBitmap(BitmapFactory.decodeFile(head_url));
			return;
		}
		// Result code 2 carries the new pictures as a serialized list under "data"; gongdi must
		// already be loaded here.
		if (resultCode == 2) {
			@SuppressWarnings("unchecked")
			List<GongdiDayPic> datas = (List<GongdiDayPic>) data.getExtras()
					.getSerializable("data");
			// 原来没有从服务端传过来的对象需要重新初始化一个对象 然后等着服务端回传 修改后的数据。
			if (gongdi.getDayinfos() == null || gongdi.getDayinfos().isEmpty()) {
				Calendar c=Calendar.getInstance();
				int year=c.get(Calendar.YEAR);//本年
				int month =c.get(Calendar.MONTH);//本月
				int day =c.get(Calendar.DATE);//本日
				List<DayInfo> dayinfos=new ArrayList<DayInfo>();
				DayInfo dif=new DayInfo();
					dif.setAdd_day(day+"");
			
					// Stored as "year-month" with Calendar's zero-based month, so January is
					// written as 0; isnewday parses it back the same way.
					dif.setAdd_monthyear((year)+"-"+(month));
				
					dif.setPics((ArrayList<GongdiDayPic>)datas);
				dayinfos.add(dif);
				gongdi.setDayinfos((ArrayList<DayInfo>)dayinfos);
			} else {
				// 不是新的一天直接在第一组数据上添加
				if (isnewday(gongdi)) {
					Calendar c=Calendar.getInstance();
					int year=c.get(Calendar.YEAR);//本年
					int month =c.get(Calendar.MONTH);//本月
					int day =c.get(Calendar.DATE);//本日
					DayInfo dif=new DayInfo();
						dif.setAdd_day(day+"");
						dif.setAdd_monthyear((year)+"-"+(month));
					dif.setPics((ArrayList<GongdiDayPic>)datas);
					
					gongdi.getDayinfos().add(0,dif);
				} else {
					
					gongdi.getDayinfos().get(0).getPics().addAll(0,datas);
				}

			}
			// A new adapter is set on each result, and the placeholder's visibility follows
			// whether any group exists.
			LongPhotoAdapter adapter = new LongPhotoAdapter(
					LongPhotoActivity.this, gongdi.getDayinfos());
			longphoto_lv.setAdapter(adapter);
			if (gongdi.getDayinfos() == null
					|| gongdi.getDayinfos().size() == 0) {
				tishi.setVisibility(View.VISIBLE);
			} else {
				tishi.setVisibility(View.GONE);
			}
		}

	}
	/*
	 * 是否是刚上传的一天的图片
	 */
	public boolean isnewday(Gongdi gongdi) {
		boolean isnew = false;
		if(gongdi ==null){
			isnew =true;
		}else{
			Calendar c=Calendar.getInstance();
			int year=c.get(Calendar.YEAR);//本年
			int month =c.get(Calendar.MONTH);//本月
			int day =c.get(Calendar.DATE);//本日
			int gday=Integer.parseInt(gongdi.getDayinfos().get(0).getAdd_day());
			String day_month=gongdi.getDayinfos().get(0).getAdd_monthyear();
			// Index 1 of the split is the month and index 0 the year, matching the format written
			// in onActivityResult.
			int gmonth=Integer.parseInt(day_month.split("-")[1]);
			int gyear=Integer.parseInt(day_month.split("-")[0]);
			if(year>gyear){
				isnew =true;
			}else{
				if(month>gmonth){
					isnew =true;
				}else{
					if(day >gday){
						isnew =true;
					}
				}
			}
		}
		return isnew;
	}
	@Override 
	protected void onStop() {
		super.onStop();
	}
	
	
}
