/*
 * Runs a screen where the user recovers previously posted requests by phone number, confirmed with
 * an SMS code. Tapping the code button validates the number, starts a one-second countdown on a
 * Handler and fetches a captcha from the server, storing it in yanzhengma. Submitting checks the
 * typed code against that stored value before find() posts the phone and uid. Both requests show
 * the shared progress dialog and dismiss it in every callback branch, but only while context is
 * non-null. finish() clears context and handler, so late callbacks and ticks skip UI work.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFindoutProject extends Activity{
	private EditText phoneEdt ;
	private Dialog dialog;
	/**
	 * Set in onCreate and nulled in finish(); the request callbacks test it before touching the
	 * dialog or showing toasts.
	 */
	private Context context;
	private EditText yanzhangmaEdt;
	private Button button;
	/**
	 * Ticks elapsed in the current countdown, kept between 0 and 59 because the handler resets it
	 * on reaching 60.
	 */
	private int secondes;
	/**
	 * Captcha text from the last successful code request; null until then, so a submit before any
	 * code arrives fails the equality check.
	 */
	private String yanzhengma;
	// Counts down the 60-second wait before the verification code can be requested again.
	Handler handler = new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick adds one and either ends the countdown at 60 or schedules the next tick,
			// so the first tick shows 59 and the sixtieth restores the button.
			secondes++;
			if(secondes==60){
				button.setClickable(true);
				secondes =0;
				button.setBackgroundResource(R.drawable.btn_corner_green);
				button.setText("获取验证码");
				removeMessages(1);
			}else{
				sendEmptyMessageDelayed(1, 1000);
				button.setText((60-secondes)+"秒后重新发送");
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenterfindoutproject);
		phoneEdt = (EditText)findViewById(R.id.phone);
		dialog = new ToolUtil().createDialog(UserCenterFindoutProject.this, null);
		context = this; 
		yanzhangmaEdt = (EditText)findViewById(R.id.yanzhengma);
		button = (Button)findViewById(R.id.getyanzhengma);
		((TextView)findViewById(R.id.title_tv)).setText("找回已发布的装修需求");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ToolUtil.isMobileNO(phoneEdt.getText().toString())){
					// Clearing a pending tick before restarting keeps a single chain of delayed
					// messages; two chains would count down twice per second.
					handler.removeMessages(1);
					secondes = 0;
					button.setClickable(false);
					handler.sendEmptyMessageDelayed(1, 1000);
					// The countdown starts before the request returns; every failure path in
					// getyanzhengma calls resetCodeButton to undo it.
					getyanzhengma();					
				}else{
					new MyToast(UserCenterFindoutProject.this, "请输入电话号码");
				}
			}
		});
		final TextView submit =(TextView)findViewById(R.id.btn_right);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();						
			};
		});
		submit.setText("提交");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 // Checks run in order: phone format, then a non-empty code, then an exact match with the
		 // stored captcha; find() runs only when all three pass.
		 if (ToolUtil.isMobileNO(phoneEdt.getText().toString())) {
					 if(TextUtils.isEmpty(yanzhangmaEdt.getText().toString())){
						 new MyToast(UserCenterFindoutProject.this,"请输入短信验证码");
					 }else if(!yanzhangmaEdt.getText().toString().equals(yanzhengma)){
						 new MyToast(UserCenterFindoutProject.this,"验证码不正确");
						 
					 }else{
						 find();
					 }

				} else {
					Toast.makeText(UserCenterFindoutProject.this, "请输入电话号码",Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		
		findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToolUtil.calltelephone("4000000000", UserCenterFindoutProject.this);
			}
		});
	}
	
	/**
	 * Posts the phone and the application uid; a success message needs both status 1 and a title
	 * of "1", otherwise the content field is appended to the failure text.
	 */
	public void find() {
		dialog.show();
		To8toParameters params = new To8toParameters();
		params.addParam("url", "http://www.decoration-app.example/mobileapp/xnjz/index.php?controller=zxgj&action=getlostproject");
		params.addParam("uid", To8toApplication.uid);
		params.addParam("phone", phoneEdt.getText().toString());
		params.addParam("requestype", "post");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String strUrl) {
				if (context != null) {
					dialog.dismiss();
					new MyToast(To8toApplication.getInstance(), "绑定失败");
				}
			}

			@Override
			public void onComplete(JSONObject jRoot, String strUrl) {
				try {
					if (jRoot.getInt("status") == 1) {
						if (context != null) {
							dialog.dismiss();
							if (jRoot.getString("title").equals("1")) {
								new MyToast(To8toApplication.getInstance(), "绑定成功");
							}else {
								new MyToast(To8toApplication.getInstance(), "失败！"+jRoot.getString("content"));
							}
						
						}
					} else {
						if (context != null) {
							dialog.dismiss();
							new MyToast(To8toApplication.getInstance(), "绑定失败");
						}
					}
				} catch (JSONException e) {
					if (context != null) {
						dialog.dismiss();
						new MyToast(To8toApplication.getInstance(), "绑定失败");
					}
					e.printStackTrace();
				}
				// Runs after every branch, including after a JSONException.
				Log.i("osme", ""+jRoot.toString());
			}
		}, UserCenterFindoutProject.this, "");
	}
	/**
	 * Requests a captcha for the entered phone; the phone is captured in a final local so the
	 * success message names the number that was actually sent.
	 */
	public void getyanzhengma() {
		dialog.show();
		To8toParameters params = new To8toParameters();
		params.addParam("url", "http://www.decoration-app.example/mobileapp/zxhelper.php?action=captcha");
		final String phone = phoneEdt.getText().toString();
		params.addParam("phone", phoneEdt.getText().toString());
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String strUrl) {
				if (context != null) {
					dialog.dismiss();
					resetCodeButton();
					new MyToast(context, "验证码获取失败");
				}
			}

			@Override
			public void onComplete(JSONObject jRoot, String strUrl) {
				Log.i("osme","j:"+jRoot.optInt("status"));
				try {
					if(jRoot.getInt("status") == 1){
						JSONObject j = jRoot.getJSONObject("content");
						// The int is turned into its decimal text, e.g. 4821 becomes "4821", which
						// is the form the submit handler compares with the typed code.
						yanzhengma =""+j.getInt("captcha");
						// Keeps the button disabled and grey while the countdown continues; the
						// handler restores it when secondes reaches 60.
						button.setClickable(false);
						button.setBackgroundResource(R.drawable.gray);
						if (context != null) {
							dialog.dismiss();
							new MyToast(context, "验证码已发送到"+phone+"请注意查收");
						}
					}else{
						if (context != null) {
							dialog.dismiss();
							resetCodeButton();
							new MyToast(context, "验证码获取失败");
						}
					}
				} catch (JSONException e) {
					if (context != null) {
						dialog.dismiss();
						resetCodeButton();
						new MyToast(context, "验证码获取失败");
					}
					Log.i("osme", ""+e.getMessage()+"  "+e);
					e.printStackTrace();
				}
			}
		}, UserCenterFindoutProject.this, "");
	}
	@Override
	public void finish() {
		handler.removeMessages(1);
		// Nulling the handler is why onDestroy and resetCodeButton check it for null before
		// removing messages.
		handler = null;
		context =null;
		super.finish();
		
	}
	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeMessages(1);
		}
		super.onDestroy();
	}
	/**
	 * Stops any pending tick and restores the button at once, so the user can request a code again
	 * without waiting out the countdown.
	 */
	private void resetCodeButton() {
		if (handler != null) {
			handler.removeMessages(1);
		}
		secondes = 0;
		button.setClickable(true);
		button.setBackgroundResource(R.drawable.btn_corner_green);
		button.setText("获取验证码");
	}
}
