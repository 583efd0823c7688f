/*
 * Submits an application for a check appointment on one project. onCreate fills the contact fields
 * from intent extras, reads the "prj" project, then fetches the available time slots. When at
 * least one slot arrives, the root view is made visible and setdata refills the contact fields
 * from the project. The user picks a slot in showtime's dialog, which sets time; tijiao refuses to
 * send until then. On a success status it posts the ids plus the chosen time, sets result 2 and
 * finishes. finish clears context, and the callbacks that check it skip their UI work after that.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.CheckTime;
import com.lorvelia.bean.MProject;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenteraskforCheckActivity extends Activity{
	private String yid;
	private String gdid;
	/**
	 * Taken from the "gcjd" extra and sent unchanged with the submit request.
	 */
	private String gcjd;
	/**
	 * 0 means no slot has been chosen yet; showtime replaces it with the parsed slot time.
	 */
	private long time;
	/**
	 * Doubles as an "activity still open" flag: finish sets it to null.
	 */
	private Context context;
	private MProject project;
	private Dialog pdlog;
	/**
	 * Every successful gettime appends to this list with addAll; showtime reads it by index.
	 */
	private List<CheckTime> checkTimeList=new ArrayList<CheckTime>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown only while the submit request runs, and dismissed in both callbacks.
		pdlog=new ToolUtil().createDialog(this, "");
		setContentView(R.layout.usercneteraskfrocheck);
		TextView button=(TextView) findViewById(R.id.btn_right);
		button.setText("提交");
		context=this;
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tijiao();
			}
		});
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title=(TextView) findViewById(R.id.title_tv);
		title.setText(getIntent().getStringExtra("title"));
		TextView username=(TextView) findViewById(R.id.username);
		TextView phone=(TextView) findViewById(R.id.phone);
		TextView address=(TextView) findViewById(R.id.address);
		timetv=(TextView) findViewById(R.id.checktime);
		findViewById(R.id.checktimelayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showtime();
			}
		});
		// Temporary values; setdata overwrites them from the project once slots load.
		username.setText(getIntent().getStringExtra("name"));
		phone.setText(getIntent().getStringExtra("phone"));
		address.setText(getIntent().getStringExtra("address"));
		// The "prj" extra is required, since the following lines dereference it.
		project=(MProject) getIntent().getSerializableExtra("prj");
		Log.i("osme","--"+project.getChenghu());
		yid=project.getYid();
		gdid=project.getGdid();
		gcjd=getIntent().getStringExtra("gcjd");
		gettime("");
	}
	public void setdata(){
		Log.i("osme","-setdata-"+project.getChenghu());
		TextView name=(TextView) findViewById(R.id.username);
		TextView phone=(TextView) findViewById(R.id.phone);
		TextView address=(TextView) findViewById(R.id.address);
		Log.i("osme","-ffff-"+project.getChenghu());
		name.setText(project.getChenghu());
		phone.setText(project.getPhone());
		address.setText(project.getAddress());
	}
	TextView timetv;
	private void tijiao() {
		if(time==0){
			new MyToast(this, "请选择时间");
			return;
		}
		pdlog.show();
		To8toParameters params=new To8toParameters();
		params.addParam("requestype", "post");
		params.addParam("url", "http://api.renovation.example/mobileapp/xnjz/index.php?controller=zxgj&action=jianliapply");
		params.addParam("uid", To8toApplication.uid);
		params.addParam("yid", yid);
		params.addParam("gdid", gdid);
		params.addParam("gcjd", gcjd);
		// Sent as the decimal string of the chosen slot's time.
		params.addParam("sqtime",""+time);
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e,String tag) {
				new MyToast(UserCenteraskforCheckActivity.this, "提交申请失败");
				pdlog.dismiss();
			}

			@Override
			public void onComplete(JSONObject json,String tag) {
				pdlog.dismiss();
				Log.i("osme", json.toString());
				try {
					// Status 1 means success; result code 2 tells the caller the application was
					// accepted.
					if(json.getInt("status")==1){
						if(context!=null){
							new MyToast(UserCenteraskforCheckActivity.this, "已经提交申请");
							UserCenteraskforCheckActivity.this.setResult(2);
							finish();
						}
					}else{
						if(context!=null){
							// Shows the server's "content" message when present, otherwise a
							// generic failure toast.
							if(!json.isNull("content")){
								new MyToast(context, json.getString("content"));
							}else{
								new MyToast(UserCenteraskforCheckActivity.this, "提交申请失败");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this, "");
	}
	public void gettime(String tag){
		To8toParameters params=new To8toParameters();
		params.addParam("requestype", "get");
		params.addParam("url", "http://api.renovation.example/mobileapp/xnjz/index.php?controller=zxgj&action=getapplytime");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e,String tag) {
				// Without time slots nothing can be submitted, so the screen closes.
				if(context!=null){
					new MyToast(UserCenteraskforCheckActivity.this, "获取时间失败");
					finish();
				}
			}

			@Override
			public void onComplete(JSONObject json,String tag) {
				Log.i("osme", json.toString());
				try {
					JSONArray jb=json.getJSONArray("content");
					List<CheckTime> checkstime=JsonParserUtils.getchecktimes(jb.toString());
					Log.i("osme", checkstime.size()+"------");
					// With no slots the root view stays as the layout left it and setdata is not
					// called.
					if(checkstime!=null&&checkstime.size()>0){
						checkTimeList.addAll(checkstime);
						findViewById(R.id.rootview).setVisibility(View.VISIBLE);
						setdata();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this,tag);
	}
	public void showtime(){
		// Titles keep list order, so the dialog's "which" index maps back to the same CheckTime.
		String[] strs=new String[checkTimeList.size()];
		for(int i=0;i<strs.length;i++){
			strs[i]=checkTimeList.get(i).getTitle();
		}
		new AlertDialog.Builder(this).setItems(strs, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Long.parseLong throws NumberFormatException if the slot's time string is not a
				// plain integer.
				time=Long.parseLong(checkTimeList.get(which).getTime());
				timetv.setText(checkTimeList.get(which).getTitle());
				dialog.dismiss();
			}
		}).create().show();
	}
	@Override
	public void finish() {
		super.finish();
		context=null;
	}
}
