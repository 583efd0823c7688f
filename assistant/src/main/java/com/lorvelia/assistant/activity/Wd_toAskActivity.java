package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

/**
 * 我要提问：标题（可由 "title" 带入）和补充说明，提交到当前问答城市
 */
public class Wd_toAskActivity extends Activity implements View.OnClickListener {
	private static final String ASK_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addask";
	private EditText titleedt;
	private WdEditForm form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		form = new WdEditForm(this, "我要提问", "补充说明（选填）", this);
		titleedt = (EditText) findViewById(R.id.wd_edt_title);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleedt.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		String title = titleedt.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			new MyToast(this, "请输入您的问题");
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url", ASK_URL);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("title", title);
		params.addParam("content", form.contentedt.getText().toString().trim());
		params.addParam("city", To8toApplication.wd_city);
		form.post(params, new Runnable() {
			@Override
			public void run() {
				new MyToast(Wd_toAskActivity.this, "提问成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
