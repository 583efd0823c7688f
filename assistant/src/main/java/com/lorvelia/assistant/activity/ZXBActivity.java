/*
 * Collects a name and a phone number, checks them, and sends them as a free-application request
 * with a fixed type and sid through To8toRequestInterfaceImp. The submit button runs checkparams
 * first, then shows a progress dialog while the request is pending. The response listener closes
 * that dialog, shows a toast and finishes the activity when status is 1. The context field is set
 * in onCreate and cleared in finish(), and the callbacks check it so they skip their toasts once
 * the activity is gone. The title bar's left button closes the screen and its right button dials a
 * fixed number through ToolUtil.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXBActivity extends Activity {
	/**
	 * Null means finish() has already run, and the request callbacks then skip their toasts.
	 */
	private Context context;
	private Dialog dialog;
	EditText name;
	EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxbao);
		TextView title = (TextView) findViewById(R.id.title_tv);

		context = this;
		title.setText("装修保");
		name = (EditText) findViewById(R.id.et_sq_name);
		phone = (EditText) findViewById(R.id.et_sq_phone);
		TextView right = (TextView) findViewById(R.id.btn_right);
		right.setBackgroundResource(R.drawable.callphone);
		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ZXBActivity.this.finish();
					}
				});
		findViewById(R.id.btn_right).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ToolUtil.calltelephone("4000000000", ZXBActivity.this);
					}
				});
		// Built once and reused for every submit; it is made cancelable before each show so the
		// user can back out while a request is pending.
		dialog = new ToolUtil().createDialog(this, "");
		/**
		 * 提交请求
		 */
		findViewById(R.id.btn_sq_qd).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// checkparams shows its own toast on failure, so a failed check does
						// nothing else here.
						if (checkparams()) {
							dialog.setCancelable(true);
							dialog.show();
							To8toParameters params = new To8toParameters();
							// The target URL and request method travel in the same parameter map
							// as the form fields.
							params.addParam("url",
									"http://api.example/mobileapp/zxhelper.php?action=freeapply");
							params.addParam("phone",
									phone.getText().toString());
							params.addParam("username", name.getText()
									.toString());
							params.addParam("type", "11");
							params.addParam("sid", "187");
							params.addParam("requestype", "post");

							new To8toRequestInterfaceImp().dorequest(params,
									new To8toResponseListener() {

										@Override
										public void onException(Exception e,
												String tag) {
											if (context != null) {
												dialog.dismiss();
												Toast.makeText(ZXBActivity.this,
														"网络不佳", 2000).show();
											}
										}

										@Override
										public void onComplete(
												JSONObject content, String tag) {

											dialog.dismiss();
											Log.i("osme", content.toString());
											// A missing or JSON-null status leaves the form open
											// with no message. Only status 1 counts as success;
											// status 0, for example, shows the failure toast and
											// keeps the entered values.
											if (!content.isNull("status")) {
												try {
													if (content.getInt("status") == 1) {
														if (context != null) {
															Toast.makeText(
																	ZXBActivity.this,
																	"提交成功", 2000)
																	.show();
															ZXBActivity.this
																	.finish();
														}
													} else {
														if (context != null) {
															Toast.makeText(
																	ZXBActivity.this,
																	"提交失败", 2000)
																	.show();
														}
													}
												} catch (JSONException e) {
													// A status that is not an integer ends up here and
													// is only logged, with no toast.
													e.printStackTrace();
												}
											}
										}
									}, ZXBActivity.this, "");
						}
					}
				});

	}

	/**
	 * Checks the name, then an empty phone, then the phone format through ToolUtil.isMobileNO, and
	 * stops at the first failure with that check's toast. An empty name and an empty phone give
	 * only the name prompt. Only an exact empty string counts as blank, so whitespace passes the
	 * first two checks.
	 */
	public boolean checkparams() {
		if (("").equals(name.getText().toString())) {
			Toast.makeText(this, "请输入您的称呼", 2000).show();
			return false;
		} else if (("").equals(phone.getText().toString())) {

			Toast.makeText(this, "请输入您的电话", 2000).show();
			return false;
		} else if (!ToolUtil.isMobileNO(phone.getText().toString())) {
			Toast.makeText(this, "请输入正确的手机号码", 2000).show();
			return false;
		}
		return true;
	}

	public void finish() {
		// context is cleared after super.finish(), so any later callback sees null.
		super.finish();
		context = null;

	}

}
