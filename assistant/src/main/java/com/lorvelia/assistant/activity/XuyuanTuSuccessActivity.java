package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

/**
 * 许愿提交成功；"完成" 以结果码 2 返回
 */
public class XuyuanTuSuccessActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuyuantu_success);
		((TextView) findViewById(R.id.title_tv)).setText("许愿成功");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.xyt_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setResult(2);
		finish();
	}
}
