/*
 * Collects feedback on a project: the user picks a feedback type, writes at least 50 characters
 * and submits. On submit, fankui posts uid, yid, fid, the type code and the text, then closes the
 * screen when the server reports status 1. fankuilist runs once from onCreate to load earlier
 * feedback for fid into the list through FankuiAdapter. When the launching intent has moneyback
 * set to 1, the type defaults to code "2" and the picker offers only that entry. Server replies
 * arrive through To8toResponseListener callbacks, which check context before updating the UI.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.FankuiRecod;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJianFanKuiActivity extends Activity implements View.OnClickListener{

	/**
	 * Set in onCreate; the network callbacks check it for null before touching the dialog or
	 * showing toasts.
	 */
	private Context context;
	private  TextView fankuitypeTextView;//反馈问题类型选择
	private  Dialog pdlog;
	private  EditText content;
	/**
	 * Type codes are 1-based positions in the full type list.
	 */
	private  String fankuitype="1";//默认为第一个反馈类型
	private List<FankuiRecod> fankuiRecods;
	private  TextView  textnumber;
	/**
	 * Full list of type labels; selectType replaces it with a one-entry array when moneyback is 1.
	 */
	String type[]={"申请退款","反馈情况"};
	private ListView listView;
	private FankuiAdapter fankuiAdapter;
	private String fid;
	private String yid;
	/**
	 * Read from the intent with a default of 0; only the value 1 changes the type handling.
	 */
	private int moneyback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianfankui);
		context=this;
		pdlog = new ToolUtil().createDialog(this, null);
		final ImageView btn_left;
		final TextView title_tv;
		btn_left = (ImageView) findViewById(R.id.btn_left);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.aboutus);
		btn_left.setOnClickListener(this);
		title_tv.setText("意见反馈");
	     fid=getIntent().getStringExtra("fid");
	     yid=getIntent().getStringExtra("yid");
		content=(EditText)findViewById(R.id.content);
		fankuitypeTextView=(TextView)findViewById(R.id.selecttype);
		moneyback=getIntent().getIntExtra("moneyback", 0);
		// With moneyback 1 the only type offered is the second one, so its code "2" is
		// preselected.
		if(moneyback==1){
			fankuitype="2";
		}
		fankuiRecods=new ArrayList<FankuiRecod>();
		findViewById(R.id.selecttypelayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectType();
			}
		});
		textnumber=(TextView)findViewById(R.id.txtnumber);
		textnumber.setText("0字");
		content.addTextChangedListener(new TextWatcher() {
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
							
			}
					
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
						
			}
					
			@Override
			public void afterTextChanged(Editable s) {
					// The counter shows the String length of the text, so each character counts
					// once; for example, 12 characters show "12字".
					textnumber.setText(content.getText().toString().length()+"字");
					
			}
		});
		TextView submit=(TextView)findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if(fankuitype.equals("")){
				new MyToast(YiJianFanKuiActivity.this,"请选择反馈类型");
			}else if(content.getText().toString().length()<50){
				new MyToast(YiJianFanKuiActivity.this,"反馈内容不得少于50字");
			}else{
				fankui();
			}
			}
		});
		listView=(ListView)findViewById(R.id.listview);
		fankuilist();
	}
	
	/**
	 * Shows a toast for what == 1 and ignores every other message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast toast=Toast.makeText(YiJianFanKuiActivity.this, "您的建议已经提交", 1500);
				toast.show();
				break;
			}
		}
	};
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		
	}
	}
	
	//选择反馈类型
	public void selectType(){
		// Once replaced, type keeps one entry, which is why the click handler below adds 2 to
		// which instead of 1.
		if(moneyback==1){
			type=new String[]{"反馈情况"};
		}
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setItems(type, new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int which) {  
		    	// The code is the position in the full type list plus one, so "申请退款" gives "1"
		    	// and "反馈情况" gives "2".
		    	fankuitype=(moneyback==1?which+2:which+1)+"";
		    	fankuitypeTextView.setText(type[which]);
		    	dialog.dismiss();
		    }  
		});
		builder1.create().show(); 
	}
	
	//反馈功能
	public void fankui(){
		// The progress dialog is dismissed in both listener callbacks below.
		pdlog.show();
		To8toParameters para = new To8toParameters();
		para.addParam("url", "http://service.example/mobileapp/xnjz/index.php?controller=zxgj&action=projectfeedback");
		para.addParam("uid", To8toApplication.uid);
		para.addParam("yid", yid);
		para.addParam("fid", fid);
		// fktype is the type code string, "1" or "2" as set in onCreate or selectType.
		para.addParam("fktype", fankuitype);
		para.addParam("fkcont", content.getText().toString());
		para.addParam("requestype", "post");
		new To8toRequestInterfaceImp().dorequest(para,
				new To8toResponseListener() {
					@Override
					public void onComplete(JSONObject jsonobject, String tagId) {
						Log.i("osme", jsonobject.toString());
						if (context != null) {
							pdlog.dismiss();
							try {
								// Status 1 is success: show a toast and close the screen. Any
								// other status shows the server's "content" text when present, or
								// else a generic failure toast.
								if (jsonobject.getInt("status") == 1) {
									new MyToast(context,
											"提交成功！");
									YiJianFanKuiActivity.this.finish();
								} else {
									if(!jsonobject.isNull("content")){
										new MyToast(context,
												jsonobject.getString("content"));
									}else{
										new MyToast(context,
												"提交失败！");
									}
									
								}
							} catch (JSONException e) {
								// Reached when the reply has no integer "status" or "content"
								// cannot be read; the user sees the same failure toast.
								e.printStackTrace();
								new MyToast(context,
										"提交失败！");
							}
							

						}
					}
					@Override
					public void onException(Exception e, String tagId) {
						Log.i("osme", e.getMessage() + " Exception");
						if (context != null) {
							pdlog.dismiss();
							new MyToast(context,"提交失败！");

						}

					}
				}, this, "");
	}
	//反馈列表功能
	public  void  fankuilist(){
		// Requests the earlier feedback for this fid once, from onCreate.
		To8toParameters para = new To8toParameters();
		para.addParam("url", "http://service.example/mobileapp/xnjz/index.php?controller=zxgj&action=feedbacklist");
		para.addParam("uid", To8toApplication.uid);
		para.addParam("fid", fid);
		para.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(para,
				new To8toResponseListener() {
					@Override
					public void onComplete(JSONObject jsonobject, String tagId) {	
								   		 
						// A null or empty result adds nothing, but an adapter is still set, so the
						// list shows whatever fankuiRecods already holds.
						List<FankuiRecod> p = JsonParserUtils.getfankuilist(jsonobject);
						if(p!=null&&p.size()>0){
							fankuiRecods.addAll(p);
						}
						// The adapter wraps fankuiRecods itself, so getCount and getView read that
						// shared list.
						fankuiAdapter=new FankuiAdapter(YiJianFanKuiActivity.this, fankuiRecods);
						listView.setAdapter(fankuiAdapter);
					}
					@Override
					public void onException(Exception e, String tagId) {

					}
				}, this, "");
	}
	/**
	 * Adapter over the shared feedback list; each row id is its position.
	 */
	class FankuiAdapter extends BaseAdapter{
		LayoutInflater inflater;
		private List<FankuiRecod> recods;
		FankuiAdapter(Context context,List<FankuiRecod> recods) {
			this.recods=recods;
			inflater=LayoutInflater.from(context);
			
		}
		@Override
		public int getCount() {
			return recods.size();
		}
		@Override
		public Object getItem(int position) {
			return recods.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and its three text views are looked up again on every
			// call.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.usercenterfankuiitem, null);
			}
			TextView textView=(TextView)convertView.findViewById(R.id.name);
			TextView time=(TextView )convertView.findViewById(R.id.time);
			TextView content=(TextView)convertView.findViewById(R.id.content);
			FankuiRecod fankuiRecod=recods.get(position);
			// A record that has a service reply is shown as that reply with its time and text;
			// otherwise the user's own entry is shown.
			if(!TextUtils.isEmpty(fankuiRecod.getKfcont())){
				textView.setText("星屋客服");
				time.setText(fankuiRecod.getKftime());
				content.setText(fankuiRecod.getKfcont());
			}else{
				textView.setText("我");
				time.setText(fankuiRecod.getYhtime());
				content.setText(fankuiRecod.getYhcont());
			}
			
			return convertView;
		}
		
	}
}
