/*
 * Lets a user enter a site by site number and password, or apply for a new site, logging in first
 * when needed. checkInfo checks the two fields and runs LongLoginApi on a thread. The handler then
 * either saves the site to preferences and opens MyGongdiActivity, or, when the "save" extra was
 * false, returns the site id and address to the caller with result code 2. Two login request codes
 * let onActivityResult tell whether to go on to the site page or to the application form.
 */
package com.lorvelia.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.LongLoginApi;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

/**
 * @Description 类描述: 远程看工地，用工地号和密码进入工地，也可申请工地
 */

public class LongLoginActivity extends Activity implements View.OnClickListener{
	
	private TextView title_tv,btn_right,tv_call;//btn_right 右边的提示按钮
	private ImageView btn_left;//返回按钮
	private EditText ed_name,ed_password;//工地号，密码
	private String gongdi_id,password;//工地号，密码
	private Button btn_jinru,btn_sq;//进入工地按钮，申请工地的按钮
	/**
	 * Request code for the login started from the apply button; a successful result leads on to
	 * LongApplyActivity.
	 */
	private final int SHENQINGLOGINCODE =123;
	/**
	 * Request code for the login started from the title bar's right button; a successful result
	 * leads on to MyGongdiActivity.
	 */
	private final int LOGINCODE =124;
	/**
	 * Read from the "save" extra, true when absent; false turns this screen into a picker that
	 * hands the site back to its caller instead of opening it.
	 */
	private boolean cansave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longloginactivity);
		init();
	}
	/*
	 * 初始化
	 */
	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		tv_call = (TextView) findViewById(R.id.tv_call);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv.setText("远程看工地");
		btn_left.setOnClickListener(this);
		// A uid longer than two characters counts as logged in, so the login button is hidden; its
		// click listener is still attached below.
		if(To8toApplication.uid.length()>2){//之前就登录上了就不能在这登录了
			btn_right.setVisibility(View.INVISIBLE);
		}else{
			btn_right.setText("登录");
		}
		btn_right.setOnClickListener(this);
		
		tv_call.setOnClickListener(this);
		btn_jinru = (Button) findViewById(R.id.btn_jinru);
		btn_sq = (Button) findViewById(R.id.btn_shenqing);
		ed_name =(EditText) findViewById(R.id.item_et_name);
		ed_password =(EditText) findViewById(R.id.item_et_mima);
		btn_sq.setOnClickListener(this);
		btn_jinru.setOnClickListener(this);
		cansave = getIntent().getBooleanExtra("save", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_call:
			ToolUtil.calltelephone("4001234567", LongLoginActivity.this);
			break;
		case R.id.btn_shenqing:
			//申请工地,如果用户没有登录先申请登录。
			
			if(To8toApplication.uid ==null||"".equals(To8toApplication.uid)){
				ScreenSwitch.switchActivity(LongLoginActivity.this, To8toLoginActivity.class, null,SHENQINGLOGINCODE);
				
			}else{
				ScreenSwitch.switchActivity(LongLoginActivity.this, LongApplyActivity.class, null);
			}
			break;
		case R.id.btn_jinru:
			//工地验证
			checkInfo();
			break;
		case R.id.btn_right:
			//登录
			Intent intent = new Intent();
			intent.setClass(LongLoginActivity.this, To8toLoginActivity.class);
			startActivityForResult(intent,LOGINCODE);
			break;

		default:
			break;
		}
	}
	
	/*
	 * 判定工地输入信息是否正确
	 */
	private void checkInfo() {
		gongdi_id =ed_name.getText().toString();
		password =ed_password.getText().toString();
		String str=patternApply();
		if (str.length() > 0) {
			new MyToast(LongLoginActivity.this, str);
		} else {
			//请求
			new Thread(new LongLoginApi(handler, gongdi_id, password)).start();
		}
	}
	/*
	 * 模式判定
	 */
	private String patternApply() {
		String str = "";
		// Both fields only need to be non-empty; the first empty one supplies the message.
		if (gongdi_id.length()==0 ) {
			str = "请输入工地号" ;
		} else if (password.length() == 0) {
			str = "请输入工地密码";
		}
		return str;
	}
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message is treated as a LongLoginApi result, whatever msg.what holds.
			boolean ispost=((LongLoginApi)msg.obj).isPost;
			if(ispost){
				Bundle bundle = new Bundle();
				
				// When saving, the site number is stored with the flag "1" and the address
				// returned by the request, then MyGongdiActivity opens with an empty bundle.
				if(cansave){
					//进入工地了 保存工地信息 
				    new PreferenceShareUtile(LongLoginActivity.this).saveBuild(gongdi_id,"1",((LongLoginApi)msg.obj).getAddress());
					ScreenSwitch.switchActivity(LongLoginActivity.this, MyGongdiActivity.class, bundle);
					finish();
				}else{
					Intent intent = new Intent();
					intent.putExtra("gongdiid", gongdi_id);
					intent.putExtra("address", ((LongLoginApi)msg.obj).getAddress());
					// Result code 2 with extras gongdiid and address is what a caller that passed
					// save=false receives.
					setResult(2, intent);
					finish();
				}
			}else{
				new MyToast(LongLoginActivity.this, "工地号或密码有误!");
			}
		}
	};
	/*
	 * 用户申请工地登录以后直接跳到申请工地界面进行工地的申请
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//接受登录回调能得到用户账号
		if(resultCode==2&&requestCode==LOGINCODE&&!To8toApplication.getInstance().getUid().equals("")){
			
			Intent intent = new Intent();
			intent.setClass(LongLoginActivity.this, MyGongdiActivity.class);
			startActivity(intent);
			finish();
		}
		// For the apply path an empty uid after login shows a failure toast and leaves this screen
		// open.
		if(resultCode==2&& requestCode ==SHENQINGLOGINCODE){
			if(!To8toApplication.getInstance().getUid().equals("")){

				ScreenSwitch.switchActivity(LongLoginActivity.this, LongApplyActivity.class, null);
			}else{
				Toast.makeText(this, "登录失败", 1).show();
			}
		}
	}
 
}
