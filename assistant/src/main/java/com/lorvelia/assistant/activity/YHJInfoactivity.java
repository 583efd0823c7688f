/*
 * Shows one coupon's details and lets the user save it as a favourite or have its text sent to a
 * phone number. onCreate runs init, which reads the coupon from the launching intent and fills the
 * views. Clicks go to onClick, which closes the screen, saves the favourite or opens the phone
 * dialog. The dialog's confirm button stores the typed number in alert_dh and calls sendMessage.
 * sendMessage starts a DownloadyhjApi thread, which reports back through handler on the main
 * thread.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.DownloadyhjApi;
import com.lorvelia.bean.Coupon;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

public class YHJInfoactivity extends Activity implements View.OnClickListener {
	private Coupon coupon;
	private ImageView iv_info_head;
	private TextView tv_info_name, tv_info_hd, tv_info_rq, tv_info_nr,
			tv_info_yxq, tv_info_dz, tv_info_jtnr;
	private Button btn_info_xz;
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;
	private final static int DIALOG_ID1 = 0x1000;
	private EditText et_alert_dh;
	private String alert_dh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhjinfoactivity);

		init();
	}

	private void init() {
		// The launching intent must carry extras holding a Coupon parcelable under "coupon"; every
		// view filled below reads from it.
		coupon = (Coupon) getIntent().getExtras().getParcelable("coupon");
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(coupon.getCname());
		btn_right.setText("收藏");

		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		iv_info_head = (ImageView) findViewById(R.id.iv_info_head);
		tv_info_name = (TextView) findViewById(R.id.tv_info_name);
		tv_info_hd = (TextView) findViewById(R.id.tv_info_hd);
		tv_info_rq = (TextView) findViewById(R.id.tv_info_rq);
		tv_info_nr = (TextView) findViewById(R.id.tv_info_nr);
		tv_info_yxq = (TextView) findViewById(R.id.tv_info_yxq);
		btn_info_xz = (Button) findViewById(R.id.btn_info_xz);
		btn_info_xz.setOnClickListener(this);
		tv_info_dz = (TextView) findViewById(R.id.tv_info_dz);
		tv_info_jtnr = (TextView) findViewById(R.id.tv_info_jtnr);
		BitmapManager.getinstance().loadBitmap(coupon.getCphoto(),
				iv_info_head);
		tv_info_name.setText(coupon.getCname());
		tv_info_hd.setText(coupon.getTitle());
		tv_info_rq.setText("人气:" + coupon.getViewnum());
		tv_info_nr.setText(coupon.getContent());
		tv_info_yxq.setText("有效期:" + coupon.getStart_time() + "至"
				+ coupon.getEnd_time());
		tv_info_dz.setText("地址:" + coupon.getCaddress());
		tv_info_jtnr.setText(coupon.getIntroduce());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// addshoucang returns a count: a positive value means a new favourite was stored, and
			// zero or less is reported as already saved.
			if(ShouCangUtile.addshoucang(4,coupon,YHJInfoactivity.this,"")>0){
				new MyToast(YHJInfoactivity.this,"收藏成功");
			}else{
				new MyToast(YHJInfoactivity.this,"已收藏");
				}
			break;
		case R.id.btn_info_xz:
			// showDialog builds the dialog once through onCreateDialog and shows the same instance
			// on later clicks, so the inflated entry view and its text persist between openings.
			showDialog(DIALOG_ID1);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_ID1:
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.yhj_info_alert,
					null);
			final AlertDialog alert_login = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon).setTitle("请输入你的电话")
					.setView(textEntryView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The EditText is looked up in the view inflated for this dialog, not
							// in the activity layout, because it belongs to
							// R.layout.yhj_info_alert.
							et_alert_dh = (EditText) textEntryView
									.findViewById(R.id.et_alert_dh);
							alert_dh = et_alert_dh.getText().toString();
							sendMessage();
						}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dismissDialog(DIALOG_ID1);
						}
					}).create();
			return alert_login;
		}
		return null;
	}

	// 判断手机号验证字符串是否符合
	private void sendMessage() {
		// Only a number accepted by ToolUtil.isMobileNO starts the request; otherwise a toast asks
		// for a number and nothing is sent.
		if (ToolUtil.isMobileNO(alert_dh)) {
			dismissDialog(DIALOG_ID1);
			// The request runs on its own thread and gets the handler, so its reply reaches the UI
			// on the main thread; the text sent is the coupon content followed by a fixed suffix.
			Thread dosensms = new Thread(new DownloadyhjApi(handler,
					alert_dh, coupon.getContent() + ",详询商家"));
			dosensms.start();
		} else {
			new MyToast(YHJInfoactivity.this,"请输入电话号码");
		}
	}

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there;
	 * any what value other than the one below is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// DownloadyhjApi reports with what == 8197 (InterfaceConst.downloadyhj).
			case 8197:
				new MyToast(YHJInfoactivity.this,"短信已经发送，请注意查收");
				break;
			}
		}
	};
}
