/*
 * Form for submitting a renovation request with a name, phone, city, area and a budget picked from
 * a list. Tapping the budget field hides the keyboard and shows the price_filter array; the chosen
 * position is kept in index and sent as zxys. The right title button checks the fields with
 * checkparamter, then submit posts them and shows pdlog until the response arrives, opening
 * XuyuanTuSuccessActivity when status is 1. finish clears context so late network callbacks skip
 * their UI work. A result code 2 from a started screen is passed back and closes this one.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

public class XuyuanTuEdtActivity extends Activity implements View.OnClickListener {
	private EditText nameedt, cityedt, phoneedt, areaedt, yusuanedt;
	private Dialog pdlog;
	/**
	 * Non-null from onCreate until finish. The request callbacks test it before touching the toast
	 * or the dialog.
	 */
	private Context context;
	/**
	 * Position chosen in the budget list. It stays 0 if the user never picks, so zxys is then sent
	 * as "0".
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xytedt);
		nameedt = (EditText) findViewById(R.id.uername);
		phoneedt = (EditText) findViewById(R.id.phone);
		context = this;
		cityedt = (EditText) findViewById(R.id.city);
		areaedt = (EditText) findViewById(R.id.area);
		yusuanedt = (EditText) findViewById(R.id.yusuan);
		((TextView) findViewById(R.id.title_tv)).setText("发布装修需求");
		yusuanedt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidinputkeybord();
				final String[] items = getResources().getStringArray(R.array.price_filter);
				new AlertDialog.Builder(XuyuanTuEdtActivity.this).setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						yusuanedt.setText(items[which]);
						index = which;
					}
				}).create().show();
			}
		});
		TextView submit = (TextView) findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		// One progress dialog is built up front and reused for every submit.
		pdlog = new ToolUtil().createDialog(this, "");
	}

	/**
	 * Stops at the first failing field with one toast. The phone must also pass
	 * ToolUtil.isMobileNO, and area and budget are optional.
	 */
	public boolean checkparamter() {
		if (TextUtils.isEmpty(nameedt.getText())) {
			new MyToast(this, "请输入您的称呼");
			return false;
		}
		if (TextUtils.isEmpty(phoneedt.getText())
				|| !ToolUtil.isMobileNO(phoneedt.getText().toString())) {
			new MyToast(this, "请输入您的联系电话");
			return false;
		}
		if (TextUtils.isEmpty(cityedt.getText())) {
			new MyToast(this, "请输入您所在城市");
			return false;
		}

		return true;
	}

	private void submit() {
		To8toParameters paramsters = new To8toParameters();
		paramsters
				.addParam("url",
						"http://www.homeplan.example/mobileapp/zxhelper.php?action=freeapply");
		paramsters.addParam("username", nameedt.getText().toString());
		paramsters.addParam("phone", phoneedt.getText().toString());
		paramsters.addParam("oarea", areaedt.getText().toString());
		paramsters.addParam("city", cityedt.getText().toString());
		// The budget is sent as the list position, not as the label shown in the field.
		paramsters.addParam("zxys", "" + index);
		paramsters.addParam("sid", "180");
		// fromid is added only when the static uid is non-blank after trimming. uid must not be
		// null, because trim is called on it.
		if (!TextUtils.isEmpty(To8toApplication.uid.trim()))
			paramsters.addParam("fromid", To8toApplication.uid.trim());
		pdlog.show();
		paramsters.addParam("requestype", "post");
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(paramsters, new To8toResponseListener() {

			@Override
			public void onException(Exception e, String tag) {
				// Skip UI updates once the activity has finished
				if (context != null) {
					Toast.makeText(XuyuanTuEdtActivity.this, "提交失败,请重试!", 1)
							.show();
					pdlog.dismiss();
				}

			}

			@Override
			public void onComplete(JSONObject json, String tag) {

				Log.i("osme", json.toString());
				if (context != null) {
					try {
						// The dialog is dismissed before parsing, so a response without an int
						// status only logs the JSONException after the dialog is gone.
						pdlog.dismiss();
						if (json.getInt("status") == 1) {
							Toast.makeText(XuyuanTuEdtActivity.this, "提交成功!", 1)
									.show();
							ScreenSwitch.switchActivity(
									XuyuanTuEdtActivity.this,
									XuyuanTuSuccessActivity.class, null, 1);
						} else {
							Toast.makeText(XuyuanTuEdtActivity.this,
									"提交失败,请重试!", 1).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, this, "");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:

			finish();
			break;
		case R.id.btn_right:
			if (checkparamter())
				submit();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish so that responses arriving later skip the toast and dialog
		// calls.
		context = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 from a screen started by this one is forwarded to this screen's caller,
		// and the form closes.
		if (resultCode == 2) {
			setResult(2);
			finish();
		}
	}
	
	public void hidinputkeybord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without a view reports whether the input method is active at all. Only then
		// is toggleSoftInput asked to hide it.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
