package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

/**
 * 回答问题 "askid"；未登录时先登录
 */
public class Wd_ToAnserActivity extends Activity implements View.OnClickListener {
	private static final String ANSER_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addanswer";
	private static final int LOGIN_REQUESTCODE = 1;
	private WdEditForm form;
	private String askid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		askid = getIntent().getStringExtra("askid");
		form = new WdEditForm(this, "我要回答", "请输入您的回答", this);
		findViewById(R.id.wd_edt_title).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(form.contentedt.getText().toString().trim())) {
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
		params.addParam("content", form.contentedt.getText().toString().trim());
		form.post(params, new Runnable() {
			@Override
			public void run() {
				new MyToast(Wd_ToAnserActivity.this, "回答成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			submit();
		}
	}
}
