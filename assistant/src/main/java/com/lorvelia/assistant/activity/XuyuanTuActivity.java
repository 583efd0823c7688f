package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 许愿图：说明发布装修需求的好处，"我要许愿" 进入填写页；填写页以结果码 2 返回时一同关闭
 */
public class XuyuanTuActivity extends Activity implements View.OnClickListener {
	private static final int EDT_REQUESTCODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuyuantu);
		((TextView) findViewById(R.id.title_tv)).setText("许愿图");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.xyt_go).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else {
			startActivityForResult(new Intent(this, XuyuanTuEdtActivity.class), EDT_REQUESTCODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EDT_REQUESTCODE && resultCode == 2) {
			finish();
		}
	}
}
