/*
 * Collects a name, phone number, floor area and residential complex for a quote request, checks
 * the phone number, and sends the fields on a background thread through FreeApi. FreeApi is handed
 * this activity's handler, and its outcome comes back as message 4103 carrying the FreeApi object
 * itself. The isPost flag on that object decides between finishing with a success toast or staying
 * with a failure toast. The progress dialog is shown when the request starts and dismissed when
 * that message arrives.
 */
package com.lorvelia.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.FreeApi;
import com.lorvelia.util.MyNumberKeyListener;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ThreeJingZhunBaojiaActivity extends Activity {
	private EditText username;
	private EditText phonenumber;
	private EditText area;
	private EditText xiaoqu;
	private ProgressDialog pdlog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must come before setContentView or the platform throws, so the title bar
		// is removed first.
		getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.threejingzhun);
		init();
	}
	private void init() {
		FrameLayout f=(FrameLayout)findViewById(R.id.bgframe);
		// Alpha runs from 0 to 255, so 120 leaves the frame background about 47% opaque.
		f.getBackground().setAlpha(120);
		MyNumberKeyListener keylisener=new MyNumberKeyListener();
		username=(EditText)findViewById(R.id.item_et_username);
		phonenumber=(EditText)findViewById(R.id.item_et_phone);
		phonenumber.setKeyListener(keylisener);
		area=(EditText)findViewById(R.id.item_et_mj);
		area.setKeyListener(keylisener);
		xiaoqu=(EditText)findViewById(R.id.item_et_xiaoqu);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button baojia=(Button)findViewById(R.id.btn_right);
		baojia.setText("报价");
		baojia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the phone number is checked; name, area and complex are sent as empty
				// strings if left blank, and type is fixed at "5".
				if (chekparams()) {
		        	 
		  			  MobclickAgent.onEvent(ThreeJingZhunBaojiaActivity.this, "gethreebaojia");
		  			   HashMap<String, String> hmp=new HashMap<String, String>();
		  			   hmp.put("type", "5");
		  			   hmp.put("address", ""+xiaoqu.getText().toString());
		  			   hmp.put("oarea",""+area.getText().toString());
		  			   hmp.put("username", ""+username.getText().toString());
		  			   hmp.put("phone", ""+phonenumber.getText().toString());
		  			   // The request runs off the UI thread. pdlog is created at the end of init,
		  			   // before any click can reach here, so it is already set when shown.
		  			   new Thread(new FreeApi(handler, hmp)).start();
		  			   pdlog.show();
		  		   }
				
			}
		});
		pdlog=new ProgressDialog(this);
		pdlog.setMessage("请稍后...");
	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 4103: result of the FreeApi request
			if (msg.what==4103) {
				FreeApi f=(FreeApi)msg.obj;
				if (f.isPost) {
					Toast.makeText(ThreeJingZhunBaojiaActivity.this, "已成功申请", 1500).show();
					finish();
				}else {
					Toast.makeText(ThreeJingZhunBaojiaActivity.this, "申请失败，请重新提交", 1500).show();
				}
				pdlog.dismiss();
			}
		}
	};
	/**
	 * Returns true only when ToolUtil.isMobileNO accepts the phone text; each failing branch shows
	 * its own toast and returns false.
	 */
	public boolean chekparams() {
        boolean issub=false;
        if (phonenumber.getText()==null) {
            Toast.makeText(this, "请输入电话号码", 1500).show();
           
        } else {
        	if (!ToolUtil.isMobileNO(phonenumber.getText().toString())) {
        		Toast.makeText(this, "请输入正确的电话号码", 1500).show();
        	}else {
            issub=true;
        }}
        return issub;
}
}
