package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

/**
 * 回答问题 "askid"；未登录时先登录
 */
public class Wd_ToAnserActivity extends Activity implements View.OnClickListener {
	private static final String ANSER_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addanswer";
	private static final int LOGIN_REQUESTCODE = 1;
	private EditText contentedt;
	private Dialog pdlog;
	private String askid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_edit);
		askid = getIntent().getStringExtra("askid");
		((TextView) findViewById(R.id.title_tv)).setText("我要回答");
		TextView submit = (TextView) findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.wd_edt_title).setVisibility(View.GONE);
		contentedt = (EditText) findViewById(R.id.wd_edt_content);
		contentedt.setHint("请输入您的回答");
		pdlog = new ToolUtil().createDialog(this, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		if (TextUtils.isEmpty(contentedt.getText().toString().trim())) {
			new MyToast(this, "请输入您的回答");
			return;
		}
		if (To8toApplication.uid.length() < 2) {
			startActivityForResult(new Intent(this, To8toLoginActivity.class), LOGIN_REQUESTCODE);
			return;
		}
		submit();
	}

	private void submit() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", ANSER_URL);
		params.addParam("ask_id", askid);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", contentedt.getText().toString().trim());
		params.addParam("requestype", "post");
		pdlog.show();
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
				new MyToast(Wd_ToAnserActivity.this, "提交失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				pdlog.dismiss();
				new MyToast(Wd_ToAnserActivity.this, "回答成功");
				setResult(RESULT_OK);
				finish();
			}
		}, this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			submit();
		}
	}
}
