/*
 * Loads one company project's details from the server and fills the screen with its result, fee,
 * companies, requirements and record list. It also controls a 30-minute window during which the
 * contact phone can be revealed. onCreate reads the project id, designer list and current designer
 * name from the Intent and starts the detail request, whose callback calls initviews to build the
 * views and wire the phone label. Tapping that label goes straight to showleftime when a designer
 * name is set; otherwise the user first picks a designer, the choice is posted, and a status of 1
 * leads to showleftime. The context field doubles as an alive flag: finish sets it to null, so
 * late callbacks skip their dialog, toast and view work.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Company;
import com.lorvelia.bean.CompanyProjectDetail;
import com.lorvelia.bean.Designer;
import com.lorvelia.bean.ProjectRecod;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterCmpprjDetailActivity extends Activity {
	private EditText phoneEdt;
	private EditText yanzhangmaEdt;
	private String yanzhengma;
	private Dialog pdlog;
	private Context context;
	/**
	 * Project id taken from the Intent; every request in this activity sends it as yid.
	 */
	private String yid;
	/**
	 * Holds the last parsed detail, replaced on each detail response even when parsing returns
	 * null; the feedback button and showleftime read it.
	 */
	CompanyProjectDetail projectDetail;
	private  TextView resultTextView;
	private TextView seephone;
	private TextView desginer;
	/**
	 * Designer name from the Intent. A null or blank value sends a phone tap to the designer
	 * picker instead of the countdown.
	 */
	private String mdesigner;
	/**
	 * Holds the desid chosen in showdeginer and stays null until the user picks a designer.
	 */
	private  String tid;
	private ListView listView;
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {

			}
		}
	};
	/**
	 * Designers passed in the Intent; when null or empty, showdeginer returns without opening the
	 * picker.
	 */
	private List<Designer> designers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentercmpprjdetail);
		// Created before the request starts so getcomprjdt can show it at once.
		pdlog = new ToolUtil().createDialog(this, null);
		context = this;
		yid = getIntent().getStringExtra("yid");
		// Unchecked cast, so the extra must be a serializable List of Designer or null.
		designers = (List<Designer>) getIntent().getSerializableExtra(Confing.DESIGNERS);
		mdesigner=getIntent().getStringExtra("mdesigner");
		getcomprjdt();
		findViewById(R.id.btn_left).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		button1 = (TextView) findViewById(R.id.btn_right);
		// Stays hidden until initviews has a non-null detail and makes it visible.
		button1.setVisibility(View.GONE);
		button1.setText("反馈");
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				// Does nothing until a detail has loaded, since the feedback screen needs the fid,
				// yid and moneyback values.
				if(projectDetail!=null){
					bundle.putString("fid", projectDetail.getFid());
					bundle.putString("yid", projectDetail.getYid());
					bundle.putInt("moneyback", projectDetail.getMoneyback());
					ScreenSwitch.switchActivity(UserCenterCmpprjDetailActivity.this, YiJianFanKuiActivity.class, bundle);
				}
			}
		});
		TextView titleTv = (TextView) findViewById(R.id.title_tv);

		titleTv.setText("项目详情");
	}

	/**
	 * Sends a GET with uid, ind=2 and yid. The parsed result is stored even when it is null, and
	 * initviews reports that case with a toast.
	 */
	public void getcomprjdt() {
		pdlog.show();
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url",
				"http://www.fitout-portal.example/mobileapp/xnjz/index.php?controller=zxgj&action=projectdetail");
		parameters.addParam("uid", To8toApplication.uid);
		parameters.addParam("ind", "2");
		parameters.addParam("yid", yid);
		parameters.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onComplete(JSONObject json, String tag) {
						CompanyProjectDetail mprojectDetail = JsonParserUtils
								.getcmpprojectdetail(json);
						projectDetail = mprojectDetail;
						// A null context means finish already ran, so the dialog and views are
						// left alone.
						if (context != null) {
							pdlog.dismiss();
							initviews(projectDetail);			
						}
					}

					@Override
					public void onException(Exception e, String tag) {
						if(context!=null){
							pdlog.dismiss();
							new MyToast(context, "获取项目详情失败！");
						}
					}
				}, this, "");
	}
    /**
     * Fills the screen from a non-null detail; a null detail only shows a failure toast.
     */
    public void initviews(CompanyProjectDetail projectDetail){
    	if(projectDetail==null){
    		if(context!=null){
    			new MyToast(this, "获取项目详情失败！");
    		}
    	}else{
    		 		 resultTextView=(TextView) findViewById(R.id.result);
    		 		 // getResult must not be null; because it is trimmed first, a whitespace-only
    		 		 // result shows the "暂无" placeholder.
    		 		 if(TextUtils.isEmpty(projectDetail.getResult().trim())){
    		 			resultTextView.setText("暂无");
    		 		 }else{
    		 			resultTextView.setText(projectDetail.getResult());
    		 		 }    		 		 
    		 		 seephone=(TextView)findViewById(R.id.seephone);
    		 		 // fktime is a count of seconds as a string and must parse as a long. Zero
    		 		 // means the phone has not been viewed yet. For example, fktime 1000 at now
    		 		 // 1900 gives 2800 > 1900 and 900 s left, shown as "15分后将隐藏"; at now 3000 the
    		 		 // label reads hidden instead.
    		 		 long time=Long.parseLong(projectDetail.getFktime());
    		 		 if(time==0){
    		 			time=System.currentTimeMillis()/1000; 		
    		 			seephone.setText("查看");
    		 		 }else if(time>0&&time+30*60<System.currentTimeMillis()/1000){
    		 			 seephone.setText("已隐藏");
    		 			 seephone.setTextColor(getResources().getColor(R.color.question_item_title_color));
    		 			 seephone.setCompoundDrawables(null, null, null, null);
    		 		 }else{
    		 			 long lefttime=(time+30*60)-System.currentTimeMillis()/1000;
    		 			 // Integer division truncates, so 899 seconds left shows 14 minutes.
    		 			 seephone.setText(lefttime/60+"分后将隐藏");
    		 		 }
    		 		 button1.setVisibility(View.VISIBLE);
    		 		 LinearLayout companylayout=(LinearLayout)findViewById(R.id.companycontainer);
    		 		 LayoutInflater inflater=LayoutInflater.from(this);
    		 		// Adds one row per company, each 40dp high with a 1-pixel bottom margin that
    		 		// leaves a thin gap between rows.
    		 		if(projectDetail.getCompanys()!=null&&projectDetail.getCompanys().size()>0){
    		 		  for(Company company:projectDetail.getCompanys()){
    		 			 Log.i("osme", "company");
    		 			View view=inflater.inflate(R.layout.textlayout, null);
    		 			TextView textView=(TextView)view.findViewById(R.id.textview);
    		 			textView.setTextColor(getResources().getColor(R.color.question_item_title_color));
    		 			textView.setText(company.getCname());
    		 			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ToolUtil.dip2px(this, 40));
    		 			params.bottomMargin=1;
    		 			companylayout.addView(view, params);
    		 		  }
    		 		 }
    		 		  TextView projid=(TextView)findViewById(R.id.prjid);
    		 		  TextView xiaohao=(TextView)findViewById(R.id.xiaohao);
    		 		  projid.setText(projectDetail.getYid());
    		 		  // Html.fromHtml renders the font tags, so the amount and the bracketed cost
    		 		  // status get separate colours.
    		 		  String xiaohaoandcoststatu= "<font color='#f505050'>"+projectDetail.getXiaohao()+"</font> "+"元"+" <font color='#f03131'>"+"["+projectDetail.getCoststatus()+"]"+"</font>";
                      xiaohao.setText(Html.fromHtml(xiaohaoandcoststatu));
                      
 		 		     desginer=(TextView)findViewById(R.id.shejishi);
 		 		     desginer.setText(mdesigner);   		 		 
                     TextView zbyq=(TextView)findViewById(R.id.zbyq);
                     zbyq.setText(projectDetail.getDemo());
                     listView=(ListView)findViewById(R.id.listview);
                     List<ProjectRecod> projectRecods=new ArrayList<ProjectRecod>();
                     // getRecodelist must not be null. Its items are copied into a new list that
                     // the adapter keeps.
                     if(projectDetail.getRecodelist().size()>0){
                    	 projectRecods.addAll(projectDetail.getRecodelist());
                     }
                     RecodeAdapter adapter=new RecodeAdapter(this, projectRecods);
                     // The record section is made visible only when at least one record exists.
                     if(projectRecods.size()>0){
                    	 findViewById(R.id.listviewlayout).setVisibility(View.VISIBLE);
                     }
                    listView.setAdapter(adapter);
                    ScrollView scrollView=(ScrollView)findViewById(R.id.scroll_view);
                    // The scroll view is shown only after all fields are filled and is reset to
                    // the top.
                    scrollView.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollTo(0, 0);
                    seephone.setClickable(true);
                    seephone.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {
                             // Taps are ignored once the label reads "已隐藏".
                             if(!seephone.getText().toString().equals("已隐藏"))
                            	if(mdesigner!=null&&!mdesigner.trim().equals(""))
                            	{
                            		showleftime();
                            		
                            	}else {
									showdeginer();
								}
						}
					});
    	}    	 		
    }
    /**
     * Appends a key/value row, 40dp high with a 1-pixel bottom margin, to the given container.
     */
    public void inflatview(String key,String value,LayoutInflater inflater,LinearLayout infocontainer){
		View view=inflater.inflate(R.layout.textlayouttwo, null); 	
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ToolUtil.dip2px(this, 40));
		params.bottomMargin=1;
		TextView textkey=(TextView)view.findViewById(R.id.textkey);
		TextView textvlaue=(TextView)view.findViewById(R.id.textvalue);
		textkey.setText(key);
		textvlaue.setText(value);
		infocontainer.addView(view, params);

   }
    /**
     * Sends the current time in seconds as fktime along with tid and yid. The same timestamp is
     * passed as the request tag, and onComplete writes the tag it receives into the detail's
     * fktime.
     */
    public void submitseetimeordesigner(){
    	pdlog.show();
    	long tim=System.currentTimeMillis()/1000;
    	To8toParameters parameters=new To8toParameters();
    	parameters.addParam("url", "http://www.fitout-portal.example/mobileapp/xnjz/index.php?controller=zxgj&action=updatefktime");
    	parameters.addParam("uid", To8toApplication.uid);
    	parameters.addParam("tid", tid);
    	parameters.addParam("fktime", tim+"");
    	parameters.addParam("yid", yid);
    	parameters.addParam("requestype", "get");
    	new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
			
			@Override
			public void onException(Exception e, String tag) {
				if(context!=null){
					pdlog.dismiss();
					new MyToast(context, "失败!");
				}
			}
			
			@Override
			public void onComplete(JSONObject json, String tag) {
				if(context!=null){
					pdlog.dismiss();
				}
				// Runs outside the context check, so the detail is updated even after finish.
				projectDetail.setFktime(tag);
				
			}
		}, this, tim+"");
    }
   


/**
 * 显示获取的手机号码
 * @param detail
 */
public void ShowPhone(CompanyProjectDetail detail){
	View view=LayoutInflater.from(this).inflate(R.layout.usercenterviewphone, null);
	TextView name=(TextView)view.findViewById(R.id.name);
	TextView phone=(TextView)view.findViewById(R.id.phone);
	TextView other=(TextView)view.findViewById(R.id.other);	
	name.setText(detail.getChenghu());
	String pstr=detail.getPhone();
	// swap the second and eighth characters back before Base64 decoding
	if(!TextUtils.isEmpty(pstr)){
		// The swap reads indexes 1 and 7, so a non-empty value needs at least 8 characters.
		char[] chars=pstr.toCharArray();
		char secondChar=chars[1];
		char eighthChar=chars[7];
		chars[1]=eighthChar;
		chars[7]=secondChar;
		pstr=new String(chars);
	}
	// The decoded bytes become a String in the platform default charset.
	byte[] mphone=Base64.decode(pstr.toString(), Base64.DEFAULT);
	phone.setText(new String(mphone));
	other.setText(detail.getPhone_other());
	new AlertDialog.Builder(this).setView(view).setNegativeButton("确定", new DialogInterface.OnClickListener() {	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();		
		}
	}).create().show();
}
TextView button1;
private Button button;
/**
 * Clearing context tells every pending network callback in this activity that the screen is gone.
 * Dismissing the progress dialog here keeps it from outliving the activity window.
 */
@Override
public void finish() {
	super.finish();
	if(pdlog!=null&&pdlog.isShowing()){
		pdlog.dismiss();
	}
	context=null;
}
/**
 * names is built in the same order as designers, so the index tapped in the list maps straight
 * back to a Designer.
 */
public void showdeginer(){
	final List<String> names=new ArrayList<String>();	
	if(designers!=null&&designers.size()!=0){
		for(Designer designer:designers){
			names.add(designer.getName());
		}
	}else{
		return;
	}
	new AlertDialog.Builder(context).setItems(names.toArray(new String[]{}), new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// The picked desid goes into tid and is posted at once. The label and mdesigner update
			// right away, so later taps go straight to showleftime.
			String id=designers.get(i).getDesid();
			tid=id;
			submitdesner(id);
			desginer.setText(designers.get(i).getName());
			mdesigner=designers.get(i).getName();	
		}
	}).setTitle("请选择设计师").create().show();
}
/**
 * POSTs tid, yid and the trimmed uid to the same update action. A status of 1 opens the countdown
 * and phone dialog, and any other status shows a failure toast.
 */
public void submitdesner(String did){
	pdlog.show();
	To8toParameters to8toParameters=new To8toParameters();
	to8toParameters.addParam("url", "http://www.fitout-portal.example/mobileapp/xnjz/index.php?controller=zxgj&action=updatefktime");
	to8toParameters.addParam("requestype", "post");
	to8toParameters.addParam("tid", did);
	to8toParameters.addParam("yid", yid);
	to8toParameters.addParam("uid", To8toApplication.uid.trim());
	new To8toRequestInterfaceImp().dorequest(to8toParameters, new To8toResponseListener() {		
		@Override
		public void onException(Exception e, String tag) {
			if(context!=null){
				pdlog.dismiss();
			}
			
		}	
		@Override
		public void onComplete(JSONObject json, String tag) {
			Log.i("osme", json.toString());
			try {
				if(json.getInt("status")==1){
					if(context!=null){
						pdlog.dismiss();
						showleftime();
					}
				}else{
					if(context!=null){
						pdlog.dismiss();
						new MyToast(context, "失败!");
					}
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
	}, this, "");
		
}
/**
 * A zero fktime is treated as now, so a first view shows the full window: 1800 seconds left gives
 * 30 minutes. The float division followed by the int cast truncates the same way as integer
 * division. This method does not write a new fktime into the detail.
 */
public void showleftime(){
	long time=Long.parseLong(projectDetail.getFktime());
	 if(time==0){
		 time=System.currentTimeMillis()/1000;
	 }
	 if(time+30*60>System.currentTimeMillis()/1000){
		 Log.i("osme", "current:"+System.currentTimeMillis()/1000);
		 long lefttime=(time+30*60)-System.currentTimeMillis()/1000;
		 int leftimes=(int) (lefttime/60.0f);
		 seephone.setText(leftimes+"分后将隐藏");
		 ShowPhone(projectDetail);
	 }else{
		 //用户联系电话已经过去查看时间，不再显示
		 new MyToast(this, "该项目联系电话查看时间已经到期");
		 // After this the label reads "已隐藏", so the click listener in initviews ignores later
		 // taps.
		 seephone.setText("已隐藏");
		 seephone.setTextColor(getResources().getColor(R.color.question_item_title_color));
	 }
}

	/**
	 * Shows each ProjectRecod with its puttime as the title and kf_demo as the content. Rows reuse
	 * convertView, and an item's id is its position.
	 */
	class RecodeAdapter extends BaseAdapter{  
		private LayoutInflater inflater;
		private  Context context;
		List<ProjectRecod> projectRecods;
		RecodeAdapter(Context context,List<ProjectRecod> projectRecods) {
			this.inflater= LayoutInflater.from(context);
			this.context=context;
			this.projectRecods=projectRecods;
		}
		@Override
		public int getCount() {	
			return projectRecods.size();
		}
		@Override
		public Object getItem(int position) {
			return projectRecods.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if(convertView==null){
				convertView=inflater.inflate(R.layout.usercenterprojectrecoditem, null);
			}
			TextView  titileTextView=(TextView)convertView.findViewById(R.id.title);
			TextView contentTextView=(TextView)convertView.findViewById(R.id.content);
			ProjectRecod projectDetail=projectRecods.get(position);
			if(projectDetail!=null){
				contentTextView.setText(projectDetail.getKf_demo());
				titileTextView.setText(projectDetail.getPuttime());
			}
			return convertView;
		}
		
	}
}
