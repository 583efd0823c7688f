/*
 * Collects a name, mobile number, construction address and construction unit to apply for a remote
 * site, checks them, and sends them with the current user id on a background thread. checkInfo
 * reads the four fields into the string members. patternApply then returns the first error
 * message, or an empty string, and only an empty result starts LongApplyApi. The handler gets the
 * result on the main thread; on success it raises the cached user's site count by one and opens
 * MyGongdiActivity.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.LongApplyApi;
import com.lorvelia.bean.CilentUser;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 类描述: 我的工地中，申请工地
申请工地需要到的参数：
1.人名
2.电话
3.施工地址
4.施工单位
 */

public class LongApplyActivity extends Activity implements View.OnClickListener{
	
	private TextView title_tv,btn_right,tv_call;//btn_right 右边的提示按钮
	private ImageView btn_left;//返回按钮
	private EditText ed_dh,ed_ch,ed_sgdz,ed_sgdw;//手机号，姓名，施工地址，施工单位。
	/**
	 * Copies of the four inputs, refreshed in checkInfo; patternApply reads these members rather
	 * than the views, so they must be set before it runs.
	 */
	private String dh,ch,sgdz,sgdw;
	private Button btn_sq;//申请工地的按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longapplyactivity);
		init();
	}
	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv.setText("申请远程工地");
		btn_left.setOnClickListener(this);
		btn_right.setVisibility(View.GONE);
		btn_sq = (Button) findViewById(R.id.btn_sq);

		ed_ch = (EditText) findViewById(R.id.item_et_cf);
		ed_dh = (EditText) findViewById(R.id.item_et_dh);
		ed_sgdz = (EditText) findViewById(R.id.item_et_sgdz);
		ed_sgdw = (EditText) findViewById(R.id.item_et_sgdw);
		
		tv_call = (TextView) findViewById(R.id.tv_call);
		tv_call.setOnClickListener(this);
		btn_sq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sq:
			checkInfo();
			break;

		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_call:
			ToolUtil.calltelephone("4001234567", LongApplyActivity.this);
			break;
		default:
			break;
		}
	}

	/*
	 * 判定用户输入是否正确
	 */
	private void checkInfo() {
		// Raw text is taken as typed; no trimming is done, so a field of spaces still counts as
		// filled.
		ch=ed_ch.getText().toString();
		dh=ed_dh.getText().toString();
		sgdz=ed_sgdz.getText().toString();
		sgdw=ed_sgdw.getText().toString();
		String str =patternApply();
		// A non-empty message means a field failed; it is shown as a toast and no request is sent.
		if (str.length() > 0) {
			new MyToast(LongApplyActivity.this, str);
		} else {
			MobclickAgent.onEvent(LongApplyActivity.this, "shenqinggongdi");
			// The request runs off the main thread and reports back through handler, carrying the
			// application's current uid.
			new Thread(new LongApplyApi(handler, ch, dh, sgdz, sgdw, To8toApplication.getInstance().getUid())).start();
		}
		
	}

	/*
	 * 模式判定
	 */
	private String patternApply() {
		String str = "";
		// Checks run in field order and stop at the first failure, so only one message shows at a
		// time; the phone must pass ToolUtil.isMobileNO, while the other fields need only be
		// non-empty.
		if (ch.length()==0 ) {
			str = "请填您的姓名";
		} else if (!ToolUtil.isMobileNO(dh)) {
			str = "请输入您的电话";
		}else if (sgdz.length()==0) {
			str = "请输入您的施工地址";
		}else if (sgdw.length()==0) {
			str = "请输入您施工单位";
		}
		return str;
	}
	
	// 申请
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 4105 is handled, and msg.obj must be the LongApplyApi that ran the
			// request.
			case 4105:
				boolean isPost = ((LongApplyApi) msg.obj).isPost;
				if (isPost) {
					new MyToast(LongApplyActivity.this, "恭喜你申请成功!");
					CilentUser cilentuser = To8toApplication.getInstance().cilentuser;
					if (cilentuser != null) {
						// The site count is kept as a string, so it is parsed, incremented and
						// written back; for example "3" becomes "4".
						int num = Integer.parseInt(cilentuser.getGongdinum()) + 1;
						To8toApplication.getInstance().cilentuser.setGongdinum(num + "");
						Intent intent = new Intent();
						intent.setClass(LongApplyActivity.this, MyGongdiActivity.class);
						startActivity(intent);
						finish();
					}
					
					finish();
				} else {
					new MyToast(LongApplyActivity.this, "没有申请成功,请再次尝试!");
				}

				break;

			default:
				break;
			}
		}
	};
	
}
