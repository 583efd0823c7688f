package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.YuyueApi;
import com.lorvelia.bean.Build;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

/**
 * Collects an appointment form and submits it on a background thread. onClick copies the four
 * fields into members and apply() validates them in order. A YuyueApi runnable then posts its
 * result back to handler, which dismisses the progress dialog and either finishes the activity or
 * toasts a failure. The Build from the intent supplies the gid sent with the request and is also
 * passed to ShouCangUtile.
 */
public class AppointmentActivity extends Activity implements View.OnClickListener {
	private ImageView btn_left;
	private TextView title_tv, btn_right;
	private Button btn_sq;
	private EditText et_name, et_phone, et_mianji, et_xq;
	private Build build;
	private String id, info;
	public String name = "";
	private String phone = "", qq = "", xq = "";
	private ProgressDialog pdlog;
	/**
	 * Expects msg.obj to be the YuyueApi that ran and reads its isPost flag as the outcome.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			pdlog.dismiss();
			YuyueApi yy=(YuyueApi) msg.obj;
			boolean isPost1 = yy.isPost;
			if (isPost1) {
				new MyToast(AppointmentActivity.this, "预约成功!");

				AppointmentActivity.this.finish();
			} else {
				new MyToast(AppointmentActivity.this, "预约不成功!");
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointmentactivity);
		// "build" must be present in the extras; its gid is the id sent with the request.
		build = (Build) getIntent().getExtras().getParcelable("build");
		id = build.getGid();
		info = getIntent().getExtras().getString("info");
		init();
		pdlog = new ProgressDialog(this);
		pdlog.setMessage("正在提交...");
		pdlog.setCanceledOnTouchOutside(false);
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_sq = (Button) findViewById(R.id.btn_sq);
		btn_right.setVisibility(View.GONE);
		btn_sq.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_mianji = (EditText) findViewById(R.id.et_mianji);
		et_xq = (EditText) findViewById(R.id.et_xq);
		title_tv.setText(info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sq:
			name = et_name.getText().toString();
			phone = et_phone.getText().toString();
			// The et_mianji field feeds qq, which apply() checks as the QQ entry.
			qq = et_mianji.getText().toString();
			xq = et_xq.getText().toString();
			// apply() is called a second time to get the message text; it returns the same text
			// because the fields do not change in between.
			if (!"".equals(apply())) {
				new MyToast(this, apply());
			} else {
				// An empty gid blocks the request and shows the network message instead.
				if (id.length() > 0) {
					pdlog.show();
					new Thread(new YuyueApi(handler, id, name, phone, qq, xq))
							.start();
					// Runs as soon as the thread starts, without waiting for the submission
					// result.
					ShouCangUtile.addshoucang(1, build, this, "");
				} else {
					new MyToast(this, "您的网络不佳，请稍后再试");
				}
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	// returns the first validation message, or "" when the form is valid
	private String apply() {
		// Checks stop at the first failure, so with name "" and phone "123" only the name message
		// is returned.
		String msg = "";
		if (name.length() == 0) {
			msg = "请填您的姓名";
			return msg;
		}
		if (!ToolUtil.isMobileNO(phone)) {
			msg = "请正确填写您的电话";
			return msg;
		}
		if (qq.length() == 0) {
			msg = "请输入您的QQ";
			return msg;
		}
		if (xq.length() == 0) {
			msg = "请正确填写需求";
			return msg;
		}

		return msg;
	}
}
