/*
 * Collects a reason for refusing a payment and posts it to the server. The request parameters
 * arrive as the Serializable extra "data" of the starting Intent. The click handler adds the
 * reason to them, and sendresult marks the request as a post and sends it. The screen closes after
 * any completed response and stays open after an exception.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

/**
 * 拒绝付款页面
 */
public class UsercenterRefuseActivity extends FragmentActivity{
       To8toParameters mto8toParameters;
       String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenterrefuseactivity);
		Button btn_right = (Button)findViewById(R.id.btn_right);
		btn_right.setText("提交");
		// Final so the click listener can read it. This local hides the field of the same name.
		final EditText content = (EditText)this.findViewById(R.id.content);
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There is no trim here, so a reason made only of spaces passes.
				if(TextUtils.isEmpty(content.getText().toString())){
					new MyToast(UsercenterRefuseActivity.this,"请输入不同意付款的原因");
				}else{
					// Read from the Intent on each click. The reason is added under the key
					// "queastion".
					mto8toParameters = (To8toParameters)getIntent().getSerializableExtra("data");
					mto8toParameters.addParam("queastion",""+content.getText().toString());
					// The empty tag is passed on to dorequest.
					sendresult(mto8toParameters, "");
				}
				
			}
		});
		
		this.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		

	}
	
	public void  sendresult(To8toParameters parameters,String tag){
		// Every request sent from this screen is a post.
		parameters.addParam("requestype", "post");
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(parameters, new To8toResponseListener() {
					@Override
					public void onComplete(JSONObject json, String tag) {
						Log.i("osme",json.toString()); 
						// Any completed response is toasted as a success, because the JSON is only
						// logged and its status is never read.
						new MyToast(UsercenterRefuseActivity.this,"提交成功！");
						finish();
					}
					@Override
					public void onException(Exception e, String tag) {
						Log.i("osme",e.getMessage()+"sss"+e);
						// The screen stays open here, so the user can submit again, and the next
						// click reads the extra and adds the reason anew.
						new MyToast(UsercenterRefuseActivity.this,"提交失败，请重试");
					}
				}, this,tag);
	}
}
