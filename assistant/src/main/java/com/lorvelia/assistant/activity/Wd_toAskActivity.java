package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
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
 * 我要提问：标题（可由 "title" 带入）和补充说明，提交到当前问答城市
 */
public class Wd_toAskActivity extends Activity implements View.OnClickListener {
	private static final String ASK_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addask";
	private EditText titleedt, contentedt;
	private Dialog pdlog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_edit);
		((TextView) findViewById(R.id.title_tv)).setText("我要提问");
		TextView submit = (TextView) findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		titleedt = (EditText) findViewById(R.id.wd_edt_title);
		contentedt = (EditText) findViewById(R.id.wd_edt_content);
		contentedt.setHint("补充说明（选填）");
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleedt.setText(title);
		}
		pdlog = new ToolUtil().createDialog(this, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		String title = titleedt.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			new MyToast(this, "请输入您的问题");
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url", ASK_URL);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("title", title);
		params.addParam("content", contentedt.getText().toString().trim());
		params.addParam("city", To8toApplication.wd_city);
		params.addParam("requestype", "post");
		pdlog.show();
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
				new MyToast(Wd_toAskActivity.this, "提交失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				pdlog.dismiss();
				new MyToast(Wd_toAskActivity.this, "提问成功");
				setResult(RESULT_OK);
				finish();
			}
		}, this, "");
	}
}
