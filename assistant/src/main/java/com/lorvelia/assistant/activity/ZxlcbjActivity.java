/*
 * Collects a renovation quote request on a form screen and sends it to a remote API. Tapping a row
 * opens a bottom popup wheel picker: a single list, four room-count wheels, or a province and city
 * pair. Each picker's change listeners write both the visible label and a matching id string into
 * activity fields. Those fields start with defaults and are read when the user confirms a phone
 * number in the submit dialog. That dialog builds the request parameters, shows a progress dialog,
 * and dismisses it in whichever callback the API fires.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.FTWAdapter;
import com.lorvelia.app.wheel.widget.ArrayWheelAdapter;
import com.lorvelia.app.wheel.widget.OnWheelChangedListener;
import com.lorvelia.app.wheel.widget.WheelView;
import com.lorvelia.assistant.activity.api.ApiError;
import com.lorvelia.assistant.activity.api.DoApi;
import com.lorvelia.assistant.activity.api.To8toApiListener;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.bean.City;
import com.lorvelia.bean.FTWFileter;
import com.lorvelia.bean.Province;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyNumberKeyListener;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own click listener for both title buttons and all six form rows, so onClick
 * dispatches every tap through one switch on the view id.
 */
public class ZxlcbjActivity extends Activity implements View.OnClickListener {

	private RelativeLayout relativeLayout2, relativeLayout3, relativeLayout4,relativeLayout5,relativeLayout6,relativeLayout7;
	private EditText areaedit;
	private TextView fangxing, level, fangtingwei, location, style,status;
	private String area;
	private String zxztid;
	private String levelid;
	private String areaid;
	/**
	 * Current labels of the four room-count wheels; the display concatenates them in room, hall,
	 * kitchen, bath order (fstr+tstr+sstr+wstr).
	 */
	private String fstr = "一房",sstr="一厨",tstr="一厅", wstr="一卫";
	/**
	 * Defaults sent when the user never moves a picker; fid, tid, wid, like sid below, hold a
	 * 1-based wheel position as a string.
	 */
	private String styleid = "13", fid = "1",tid="1", wid="1", provinceid = "14";
	private String hxid = "1", dcid = "1", sid="1";
	private String cityid = "130";
	private String phonenumber;
	private TextView title_tv;
	private TextView city;
	private ImageView btn_left;
	private TextView btn_right;
	private String[] provincenames;
	private String[] citynames;
	List<SerchFilter> stys;
	/**
	 * Tags passed to ShowDialog so its shared listener knows which id field to update; only
	 * STYLE_TYPE, HXID, DCID and ZXZTID are matched there.
	 */
	private int STYLE_TYPE = 1, FID = 2 ,TID = 3 ,WID = 4 ,AREAID = 5 , PID = 6 ,CITYID = 7 ,HXID = 8 ,LEVELID = 9 ,DCID= 10,SID= 11,ZXZTID=12;
	int index;
	private ProgressDialog pdlog;
	/**
	 * Array shown by the current ShowDialog wheel, kept in a field so the listener indexes the
	 * same array the adapter displays.
	 */
	private String[] datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcbjactivity);
		init();
	}

	/**
	 * Must run after setContentView, since every findViewById here looks up views in the inflated
	 * layout.
	 */
	private void init() {
		pdlog = new ProgressDialog(this);
		pdlog.setMessage("正在提交...");
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.zxlcbj);
		btn_right.setText("获取报价");
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.mx_relativeLayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.mx_relativeLayout3);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.mx_relativeLayout4);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.mx_relativeLayout5);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.mx_relativeLayout6);
		relativeLayout7 = (RelativeLayout) findViewById(R.id.mx_relativeLayout7);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6.setOnClickListener(this);
		relativeLayout7.setOnClickListener(this);
		fangxing = (TextView) findViewById(R.id.item_et_hx);
		level = (TextView) findViewById(R.id.item_et_zxdc);
		fangtingwei = (TextView) findViewById(R.id.item_et_ftw);
		location = (TextView) findViewById(R.id.item_et_zxlocation);
		style = (TextView) findViewById(R.id.item_et_zxfg);
		areaedit = (EditText) findViewById(R.id.item_et_symj);
		status = (TextView) findViewById(R.id.item_et_zxstatus);
		areaedit.setKeyListener(new MyNumberKeyListener());
		// Initial label matches the default ids fid, tid, sid and wid, which are all "1".
		fangtingwei.setText(fstr+tstr+sstr+wstr);
		// Only the label is set here; styleid keeps its default until the style wheel moves.
		style.setText("简约");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			if(areaedit.getText().toString().equals("")){
				Toast.makeText(this, "请输入面积", 1500).show();
				return ;
			}
			// Compares against a literal prompt, so the status view's initial text must equal this
			// string exactly for the check to block submission.
			if(status.getText().toString().equals("选择你的装修状态")){
				Toast.makeText(this, "请请选择装修状态", 1500).show();
				return ;
			}
			
			final EditText edit = new EditText(this);
			edit.setHint("请输入您接收报价的手机号码");
			edit.setHintTextColor(Color.parseColor("#a19e9e"));
			edit.setKeyListener(new MyNumberKeyListener());
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			p.leftMargin=10;
			p.rightMargin=10;
			new AlertDialog.Builder(this).setView(edit)
			.setTitle("报价将以短信发送到您手机上").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 把字符串从EditText中取出来
					if(edit.getText().toString().equals("")){
						Toast.makeText(ZxlcbjActivity.this, "请输入电话", 1500).show();
					}else if(!ToolUtil.isMobileNO(edit.getText().toString())){
						Toast.makeText(ZxlcbjActivity.this, "请输入正确的电话号码", 1500).show();
					}else if(areaedit.getText()==null){
						Toast.makeText(ZxlcbjActivity.this, "请输入面积", 1500).show();
					}else {
						To8toParameters para = new To8toParameters();
						para.addParam("url", "http://www.homeapp.example/mobileapp/zxhelper.php?action=setbaojia");
						para.addParam("post", "post");
						para.addParam("uid", To8toApplication.getInstance().getUid());
						para.addParam("roomtype", hxid);
						// Sends room, kitchen, hall, bath ids in that order; for three rooms, two
						// halls, one kitchen and one bath this gives fid=3, sid=1, tid=2, wid=1,
						// so "3,1,2,1".
						para.addParam("ftw", fid+","+sid+","+tid+","+wid);
						para.addParam("area", areaedit.getText().toString());
						para.addParam("level", dcid);
						para.addParam("style", styleid);
						para.addParam("phone", edit.getText().toString());
						para.addParam("province", provinceid);
						para.addParam("city", cityid);
						para.addParam("source", "1");
						// Status is sent as its displayed label text, not as an id.
						para.addParam("status", status.getText().toString());
						Log.i("osme", edit.getText().toString());
						// The progress dialog is shown before the request starts, and each of the
						// three callbacks below dismisses it.
						pdlog.show();
						MobclickAgent.onEvent(ZxlcbjActivity.this, "zhinengbaojia");
						// onException handles a failed call, onError an error returned by the API,
						// and onComplete a successful JSON response.
						new DoApi().dorequest(para,  new To8toApiListener() {
							
							@Override
							public void onException(Exception e) {
								Toast.makeText(ZxlcbjActivity.this, "网络不佳，请稍后再试", 2000).show();
								pdlog.dismiss();
							}
							
							@Override
							public void onError(ApiError error) {
								// An API error closes the progress dialog and tells the user the
								// request failed.
								pdlog.dismiss();
								Toast.makeText(ZxlcbjActivity.this, "提交失败，请稍后再试", 2000).show();
							}
							
							@Override
							public void onComplete(JSONObject json) {
								pdlog.dismiss();
								Log.i("osme", json.toString());
								Toast.makeText(ZxlcbjActivity.this, "报价已生成，请注意查收短信！", 2000).show();
							}
						}, ZxlcbjActivity.this);
						// Closes the phone dialog once the request has been started; the
						// validation branches above only show a toast.
						dialog.dismiss();
					}
				}}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			
			break;
		case R.id.mx_relativeLayout2:
			hidsoftkeybord();
			// hxid becomes the chosen position plus one, so the first household type sends "1".
			ShowDialog("请选择户型",R.array.select_dialog_huxing ,relativeLayout4, fangxing,null,HXID);
			break;
		case R.id.mx_relativeLayout3:
			hidsoftkeybord();
			showfourdialog(fangtingwei, relativeLayout3);
			break;
		case R.id.mx_relativeLayout4:
			hidsoftkeybord();
			ShowDialog("档次",R.array.select_dialog_dangci, relativeLayout4, level,null,DCID);
			break;
		case R.id.mx_relativeLayout5:
			hidsoftkeybord();
			// Works on a copy of the application's style list with its first entry removed, so
			// wheel position n maps to stys.get(n), which is entry n+1 of styleList. styleList
			// must be non-empty or remove(0) throws.
			To8toApplication t=(To8toApplication) getApplication();
			stys = new ArrayList<SerchFilter>();
			stys.addAll(t.styleList);
			stys.remove(0);
			String[] datas=new String[stys.size()];
			for(int i=0;i<stys.size();i++){
				datas[i]=stys.get(i).name;
			}
			ShowDialog("风格",0,relativeLayout6,style,datas,STYLE_TYPE);
			break;
		case R.id.mx_relativeLayout6:
			hidsoftkeybord();
			showlocationpiker(location,relativeLayout6);
			break;
		case R.id.mx_relativeLayout7:
			hidsoftkeybord();
			// Opening the status picker sets the label and zxztid to the first entry at once, so
			// the placeholder check in the submit branch passes even if the wheel is never
			// scrolled.
			String[] datass=getResources().getStringArray(R.array.popu_zxzt_array);
			zxztid=datass[0];
			status.setText(datass[0]);
			ShowDialog("装修状态",R.array.popu_zxzt_array,relativeLayout6,status,null,ZXZTID);
			break;
		}
	}

	/**
	 * Shows a caller-supplied array when data is non-null, otherwise the string-array resource
	 * itemsid. The listener always updates the label, then the id field chosen by type; for DCID,
	 * position 2 gives dcid "3".
	 */
	void ShowDialog(String title, int itemsid,View targetview, final TextView textview,final String[] data,final int type) {
		// 公共弹出框
		if (data!=null) {
			datas=data;
		}else {
			datas = getResources().getStringArray(itemsid);
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.onepikerpopuwindow, null);
		WheelView wv = (WheelView) contentView.findViewById(R.id.onpiker);
		wv.setAdapter(new ArrayWheelAdapter<String>(datas));
		wv.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				textview.setText(datas[newValue]);
				if (type==STYLE_TYPE) {
					// Reads stys, so STYLE_TYPE relies on the style row case having filled stys
					// with the same entries shown in datas.
					styleid=""+stys.get(newValue).getId();
				}
				if (type==HXID) {
					 hxid=""+(newValue+1);
				}
				if (type==DCID) {
					dcid=""+(newValue+1);
				}
				if (type==ZXZTID) {
					zxztid=datas[newValue];
				}
			}
		});
		// Full-width popup created with focusable false.
		PopupWindow piker = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,false);
		// PopupWindow needs a background drawable for outside-touch dismissal to take effect,
		// which setOutsideTouchable enables on the next line.
		piker.setBackgroundDrawable(new BitmapDrawable());
		piker.setOutsideTouchable(true);
		piker.setAnimationStyle(R.style.PopupAnimation);
		// Anchored at the bottom of the window; the y offset is the negated Confing.screenheight
		// value.
		piker.showAtLocation(targetview, Gravity.BOTTOM, 0, -Confing.screenheight);
	}

	/**
	 * Builds a dialog around a list of two FTWFileter entries shown through FTWAdapter.
	 */
	public void showdialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.threepikerpopuwindow, null);
		ListView listview=(ListView) view.findViewById(R.id.mlist);
		List<FTWFileter> filters=new ArrayList<FTWFileter>();
		filters.add(new FTWFileter(0, "阳台", false));
		filters.add(new FTWFileter(0, "厨房", false));
		FTWAdapter ftwadatpter=new FTWAdapter(filters, this);
		listview.setAdapter(ftwadatpter);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setView(view).create().show();
		
	}
	
	/**
	 * Four wheels each cover positions 0 to 4; each listener stores position plus one as the id,
	 * stores the label, and rebuilds the combined text from all four stored labels.
	 */
	public void showfourdialog(final TextView ftw,View targetview){
		final String[] fang= {"一房","二房","三房","四房","五房"};
		final String[] shi= {"一厨","二厨","三厨","四厨","五厨"};
		final String[] ting= {"一厅","二厅","三厅","四厅","五厅"};
		final String[] wei= {"一卫","二卫","三卫","四卫","五卫"};
		View contentView = LayoutInflater.from(this).inflate(R.layout.threepikerpopuwindow, null);
		WheelView f = (WheelView) contentView.findViewById(R.id.passw_1);
		WheelView s = (WheelView) contentView.findViewById(R.id.passw_3);
		WheelView t = (WheelView) contentView.findViewById(R.id.passw_2);
		WheelView w = (WheelView) contentView.findViewById(R.id.passw_4);
		f.setAdapter(new ArrayWheelAdapter<String>(fang));
		s.setAdapter(new ArrayWheelAdapter<String>(shi));
		t.setAdapter(new ArrayWheelAdapter<String>(ting));
		w.setAdapter(new ArrayWheelAdapter<String>(wei));
		f.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fid=""+(newValue+1);
				fstr=fang[newValue];
				ftw.setText(fstr+tstr+sstr+wstr);
			}
		});
		s.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				sid=""+(newValue+1);
				sstr=shi[newValue];
				ftw.setText(fstr+tstr+sstr+wstr);
			}
		});
		t.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				tid=""+(newValue+1);
				tstr=ting[newValue];
				ftw.setText(fstr+tstr+sstr+wstr);
			}
		});
		w.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wid=""+(newValue+1);
				wstr=wei[newValue];
				ftw.setText(fstr+tstr+sstr+wstr);
			}
		});
		// Restores each wheel from the stored label, so reopening the picker shows the last
		// choice.
		f.setCurrentItem(getindex(fang,fstr));
		s.setCurrentItem(getindex(shi,sstr));
		t.setCurrentItem(getindex(ting,tstr));
		w.setCurrentItem(getindex(wei,wstr));
		PopupWindow piker = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,false);
		piker.setBackgroundDrawable(new BitmapDrawable());
		piker.setOutsideTouchable(true);
		piker.setAnimationStyle(R.style.PopupAnimation);
		piker.showAtLocation(targetview, Gravity.BOTTOM, 0, -Confing.screenheight);
		
	}
	/**
	 * Linear search returning the first matching index; getindex(fang, "三房") returns 2. A value
	 * not in the array also returns 0, the same as the first entry.
	 */
	public int getindex(String[] strs,String value){
		int f = 0;
		for (int i = 0; i < strs.length; i++) {
			if (value.equals(strs[i])) {
				f = i;
				break;
			}
		}
		return f;
	}

	/**
	 * Reparses the province list on every open. The city wheel starts with the first province's
	 * cities, but the label and the ids keep their previous values (defaults provinceid "14" and
	 * cityid "130") until a wheel moves.
	 */
	public void showlocationpiker(final TextView location,View targetview){
		View contentView = LayoutInflater.from(this).inflate(R.layout.twopikerpopuwindow, null);
		// 设置省，市
		final WheelView province = (WheelView) contentView.findViewById(R.id.province);
		final WheelView city = (WheelView) contentView.findViewById(R.id.city);
		final List<Province> provincelist=new JsonParserUtils().getProvinces(this);
		provincenames=new String[provincelist.size()];
		for(int i=0;i<provincenames.length;i++){
			provincenames[i]=provincelist.get(i).getProvincename();
		}
		province.setAdapter(new ArrayWheelAdapter<String>(provincenames));
		// Assumes at least one province and, below, that every province has at least one city,
		// because get(0) is called on both lists.
		Province p=provincelist.get(0);
		List<City> citys=p.getCity();
		citynames=new String[citys.size()];
		for(int i=0;i<citynames.length;i++){
			citynames[i]=citys.get(i).cityname;
		}
		city.setAdapter(new ArrayWheelAdapter<String>(citynames));
		province.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A province change rebuilds citynames, resets the city wheel to 0, and sets the
				// label, cityid and provinceid from that province's first city.
				Province p=provincelist.get(newValue);
				List<City> citys=p.getCity();
				citynames=new String[citys.size()];
				for(int i=0;i<citynames.length;i++){
					citynames[i]=citys.get(i).cityname;
				}				
				location.setText(p.getProvincename()+citys.get(0).getCityname());
				cityid=""+citys.get(0).getCityid();
				city.setAdapter(new ArrayWheelAdapter<String>(citynames));
				city.setCurrentItem(0);
				provinceid=p.getProvinceid();
			}
		});
		city.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// citynames is replaced on each province change, so here it belongs to the
				// province currently selected; the city id is looked up through the same province
				// index.
				location.setText(provincelist.get(province.getCurrentItem()).getProvincename()+citynames[newValue]);
				cityid=""+provincelist.get(province.getCurrentItem()).getCity().get(newValue).getCityid();
			
			}
		});
		PopupWindow piker = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,false);
		piker.setBackgroundDrawable(new BitmapDrawable());
		piker.setOutsideTouchable(true);
		piker.setAnimationStyle(R.style.PopupAnimation);
		piker.showAtLocation(targetview, Gravity.BOTTOM, 0, -Confing.screenheight);
	}
	
	/**
	 * Uses the area field's window token, so the keyboard is hidden for the whole window whichever
	 * field opened it.
	 */
	public void hidsoftkeybord(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(areaedit.getWindowToken(),0);
	}
	
}
