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
 * 补充问题 "askid"；成功后以结果码 2 返回，"buchong" 为补充的文字
 */
public class Wd_ToBuchongActivity extends Activity implements View.OnClickListener {
	private static final String BUCHONG_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addbuchong";
	private WdEditForm form;
	private String askid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		askid = getIntent().getStringExtra("askid");
		form = new WdEditForm(this, "补充问题", "请输入补充内容", this);
		findViewById(R.id.wd_edt_title).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		final String content = form.contentedt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			new MyToast(this, "请输入补充内容");
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url", BUCHONG_URL);
		params.addParam("ask_id", askid);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", content);
		form.post(params, new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("buchong", content);
				setResult(2, data);
				finish();
			}
		});
	}
}
