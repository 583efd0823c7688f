/*
 * Collects a request form (name, phone, area, details) for the company passed in through the
 * launching intent and submits it on a background thread. onCreate reads the extras and init wires
 * the views and listeners. onClick checks the input with apply(), builds a parameter map and
 * starts a FreeApi runnable. That runnable reports back through the handler field, which shows a
 * toast with the result and closes the screen on success. The right button dials a string built
 * from subnumber and is hidden when subnumber is "0"; only type 11 shows the animated tip image.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.FreeApi;
import com.lorvelia.assistant.activity.api.YuyueApi;
import com.lorvelia.bean.Exper;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.HashMap;

public class FreeDesginActivity extends Activity implements View.OnClickListener {

	private String id;
	private String subnumber;
	private int type;
	private TextView title_tv;
	private String info;
	private TextView btn_right;
	private ImageView btn_left;
	private Button btn_sq;
	// 姓名
	public String name = "";
	// 电话
	private String phone = "";
	// 面积
	private String mianji = "";
	// 详情
	private String xq = "";

	private EditText et_name;
	private EditText et_phone;
	private EditText et_mianji;
	private EditText et_xq;// 详情
	private ImageView iv_zxb_ts;
	private com.lorvelia.bean.Exper exper;
	private String sid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freedesginactivity);

		// The launching intent must carry extras, since every field is read from this bundle.
		// getString returns null for an absent key, and id is dereferenced later in onClick.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		info = bundle.getString("info");
		type = bundle.getInt("type");
		subnumber = bundle.getString("subnumber");
		sid = bundle.getString("sid");
		exper = bundle.getParcelable("exper");
		init();
	}

	private void init() {
		iv_zxb_ts = (ImageView) findViewById(R.id.iv_zxb_ts);
		// 动画效果.
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_sq = (Button) findViewById(R.id.btn_sq);

		btn_right.setBackgroundResource(R.drawable.btn_call);

		btn_sq.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		if ("0".equals(subnumber)) {
			btn_right.setVisibility(View.GONE);
		}

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_mianji = (EditText) findViewById(R.id.et_mianji);
		et_xq = (EditText) this.findViewById(R.id.et_xq);

		title_tv.setText(info);

		// Only type 11 shows the tip image, and it slides in with the loaded animation; every
		// other type hides it.
		if (type != 11) {
			iv_zxb_ts.setVisibility(View.GONE);
		} else {
			iv_zxb_ts.setVisibility(View.VISIBLE);
			Animation iv_in = AnimationUtils.loadAnimation(this,
					R.anim.push_buttom_in_ts);
			iv_zxb_ts.setAnimation(iv_in);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sq:
			// The inputs are copied into the fields first because apply() reads the fields, not
			// the EditTexts.
			name = et_name.getText().toString();
			phone = et_phone.getText().toString();
			mianji = et_mianji.getText().toString();
			xq = et_xq.getText().toString();
			// apply() returns "" when every check passes, and otherwise the message of the first
			// failing check. For example, an empty name with a bad phone shows only the name
			// prompt.
			if (!"".equals(apply())) {
				new MyToast(this, apply());
			} else {
				// A non-empty id is sent as cid. Without one, no request starts and a network hint
				// is shown instead.
				if (id.length() > 0) {
					HashMap<String, String> maps = new HashMap<String, String>();
					maps.put("username", name);
					maps.put("phone", phone);
					maps.put("cid", id);
					maps.put("oarea", mianji);
					maps.put("demo", xq);
					maps.put("type", String.valueOf(type));
					maps.put("sid", sid);
					// FreeApi receives the handler so that its result arrives on the main thread.
					// handleMessage then reads isPost from the FreeApi object carried in msg.obj.
					new Thread(new FreeApi(handler, maps)).start();
				} else {
					new MyToast(this, "请检查你的网络...");
				}
				// 申请一个公司直接加入收藏
				ShouCangUtile.addshoucang(2, exper, this, "2");
			}
			break;
		case R.id.btn_left:
			FreeDesginActivity.this.finish();
			break;
		case R.id.btn_right:
			// subnumber is appended to the fixed dial string, so each company's screen dials a
			// different suffix.
			ToolUtil.calltelephone("4000000000P" + subnumber,
					FreeDesginActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created during instance construction on the main thread, so handleMessage can
	 * touch views. Each msg.what value casts msg.obj to a different API class.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4103:
				boolean isPost = ((FreeApi) msg.obj).isPost;
				if (isPost) {
					new MyToast(FreeDesginActivity.this, "恭喜你提交成功!");
					FreeDesginActivity.this.finish();
				} else {
					new MyToast(FreeDesginActivity.this, "抱歉提交不成功!");
				}
				break;
			case 4120:
				boolean isYuyuePost = ((YuyueApi) msg.obj).isPost;
				if (isYuyuePost) {
					new MyToast(FreeDesginActivity.this, "预约成功!");
					FreeDesginActivity.this.finish();
				} else {
					new MyToast(FreeDesginActivity.this, "预约不成功!");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The checks run in order (name, then phone, then area), and the first failure wins. Phone
	 * format is judged by ToolUtil.isMobileNO, and the details field xq is optional.
	 */
	private String apply() {
		// 是否为空
		if (name.length() == 0) {
			return "请填您的姓名";
		}
		// 手机号码是否输入正确
		else if (!ToolUtil.isMobileNO(phone)) {
			return "请正确填写您的电话";
		}
		// 面积是否为空
		else if (mianji.length() == 0) {
			return "请正确填写面积";
		}
		return "";
	}
}
