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
 * 补充问题 "askid"；成功后以结果码 2 返回，"buchong" 为补充的文字
 */
public class Wd_ToBuchongActivity extends Activity implements View.OnClickListener {
	private static final String BUCHONG_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addbuchong";
	private EditText contentedt;
	private Dialog pdlog;
	private String askid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_edit);
		askid = getIntent().getStringExtra("askid");
		((TextView) findViewById(R.id.title_tv)).setText("补充问题");
		TextView submit = (TextView) findViewById(R.id.btn_right);
		submit.setText("提交");
		submit.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.wd_edt_title).setVisibility(View.GONE);
		contentedt = (EditText) findViewById(R.id.wd_edt_content);
		contentedt.setHint("请输入补充内容");
		pdlog = new ToolUtil().createDialog(this, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		final String content = contentedt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			new MyToast(this, "请输入补充内容");
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url", BUCHONG_URL);
		params.addParam("ask_id", askid);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", content);
		params.addParam("requestype", "post");
		pdlog.show();
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
				new MyToast(Wd_ToBuchongActivity.this, "提交失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				pdlog.dismiss();
				Intent data = new Intent();
				data.putExtra("buchong", content);
				setResult(2, data);
				finish();
			}
		}, this, "");
	}
}
