/*
 * Takes a name and phone number and posts them with the current user's uid as cid. init creates a
 * progress dialog and reads the uid from To8toApplication. onClick checks the input through
 * apply() and then calls submit, which shows the dialog and sends a POST through
 * To8toRequestInterfaceImp. Both callbacks dismiss the dialog and show a toast with the outcome.
 * The MobclickAgent calls tie analytics sessions to onResume and onPause.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GyfwActivity extends Activity implements View.OnClickListener {
	private String name,phone,id;

	private Button btn_sq_qd;

	private TextView title_tv;
	private ImageView btn_left;

	private EditText et_sq_name, et_sq_phone;
	private TextView btn_right;
	private Dialog pdlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyfwactivity);
		init();
	}

	private void init() {
		// One dialog is created here and reused by every submit call.
		pdlog=new ToolUtil().createDialog(this, null);
		// The uid is read once at setup and later sent as cid, so a uid change after this screen
		// opens is not picked up.
		id=To8toApplication.getInstance().getUid();
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("装修公益服务");
		btn_left.setOnClickListener(this);
		btn_right.setBackgroundResource(R.drawable.callphone);
		btn_sq_qd = (Button) findViewById(R.id.btn_sq_qd);

		et_sq_name = (EditText) findViewById(R.id.et_sq_name);
		et_sq_phone = (EditText) findViewById(R.id.et_sq_phone);

		btn_sq_qd.setOnClickListener(this);
		btn_right.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_sq_qd:
			name=et_sq_name.getText().toString();
			phone=et_sq_phone.getText().toString();
			// A non-empty result means validation failed, and that first failing message is shown.
			if (apply().length() > 0) {
				new MyToast(this, apply());
			} else {
				submit();

			}
			break;
		case R.id.btn_right:
			ToolUtil.calltelephone("4000000001", GyfwActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * Name emptiness is checked first, then phone format through ToolUtil.isMobileNO.
	 */
	private String apply() {
		// 是否为空
		if (name.length() == 0) {
			return "请填您的姓名";
		}
		// 手机号码是否输入正确
		else if (!ToolUtil.isMobileNO(phone)) {
			return "请正确填写您的电话";
		}
		return "";
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	/**
	 * 提交数据
	 */
	private void submit(){
		// submit reads the EditTexts again, so it sends their current text rather than relying on
		// the copies made in onClick.
		name=et_sq_name.getText().toString();
		phone=et_sq_phone.getText().toString();
		To8toParameters paramsters = new To8toParameters();
		paramsters.addParam("url", "http://wwww.decorhelper.example/mobileapp/zxhelper.php?action=freeapply");
		paramsters.addParam("username", name);
		paramsters.addParam("phone", phone);
		paramsters.addParam("cid", id);
		paramsters.addParam("sid", "188");
		pdlog.show();
		// requestype selects POST for this call, while GongdiActivity passes "get" for its list
		// requests.
		paramsters.addParam("requestype", "post");
		new To8toRequestInterfaceImp().dorequest(paramsters, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				new MyToast(To8toApplication.getInstance(), "提交失败,请重试!");
				// The dialog is dismissed on both paths so it never stays on screen after the
				// request ends.
				pdlog.dismiss();
			}
			@Override
			public void onComplete(JSONObject json, String tag) {
				pdlog.dismiss();
				try {
					// Only status 1 counts as success, and any other value shows the failure
					// toast. A missing status throws JSONException, which is only printed, so no
					// toast appears, although the dialog was already dismissed above.
					int status=json.getInt("status");
					if(status==1){
						new MyToast(To8toApplication.getInstance(), "申请成功");
					}else{
						new MyToast(To8toApplication.getInstance(), "提交失败,请重试!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, this, "");
		
	}
}
