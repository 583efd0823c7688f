/*
 * Collects a free decoration request (name, phone, area, budget and notes) and posts it to the
 * freeapply endpoint. The budget choices come from the application's zxystypeList. The dialog
 * keeps a pending pick, and only 确定 stores it into wichselected_name and wichselected_value; the
 * value is what the form sends. Submitting validates the fields first, shows a progress dialog
 * during the request and reports the server's status with a toast. The screen also opens the
 * latest-tender list and can place a phone call.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZB_SendZhaoBiaoActivity extends Activity implements
		View.OnClickListener {
	private ProgressDialog pdlog;
	private EditText ed_username, ed_phone, ed_area, ed_notes;
	private TextView titleinfo,tv_fwnumber;
	private Button sendzhaobiao;
	private TextView looknew;

	private RelativeLayout yusuanlayout;
	private TextView tv_yusuan;
	/**
	 * Label shown in tv_yusuan until a budget is confirmed; the matching value "0" is what gets
	 * sent if the user never confirms one.
	 */
	private String wichselected_name = "请选择装修预算";
	private String wichselected_value = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_fazhaobiao);
		init();

	}

	private void init() {
		titleinfo = (TextView) findViewById(R.id.zb_titleinfo);
		sendzhaobiao = (Button) findViewById(R.id.tosubmit);
		sendzhaobiao.setOnClickListener(this);
		ed_username = (EditText) findViewById(R.id.item_et_name);
		ed_phone = (EditText) findViewById(R.id.item_et_phone);
		ed_area = (EditText) findViewById(R.id.item_et_area);
		ed_notes = (EditText) findViewById(R.id.note);
		titleinfo
				.setText(Html
						.fromHtml("<font color='#f18626'>提示:</font><font color='#fafafa'>发布后，示例装修网将安排三家正规装修公司免费进行户型设计及做报价;足不出户，货比三家，如果对方案不满意，不需要选择和装修公司签约。</font>"));
		ImageView btn_call = (ImageView) findViewById(R.id.btn_right);
		btn_call.setBackgroundResource(R.drawable.btn_call);
		btn_call.setOnClickListener(this);
		findViewById(R.id.btn_left).setOnClickListener(this);

		((TextView) findViewById(R.id.title_tv)).setText("发招标");

		yusuanlayout = (RelativeLayout) findViewById(R.id.relayout_budget);
		yusuanlayout.setOnClickListener(this);
		tv_yusuan = (TextView) findViewById(R.id.tv_yusuan);
		tv_yusuan.setText(wichselected_name);

		pdlog = new ProgressDialog(this);
		pdlog.setMessage("正在提交中...");
		looknew = (TextView) findViewById(R.id.looknewzhaobiao);
		looknew.setOnClickListener(this);
		
		tv_fwnumber=(TextView) findViewById(R.id.fwnmber);
		// The count is read from a static field on To8toApplication once, in init, so a later
		// change to it is not shown while this screen stays open.
		tv_fwnumber.setText("(已帮"+To8toApplication.fwyznum+"家业主服务)");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Dials a fixed number through ToolUtil.
			ToolUtil.calltelephone("4000000000", this);
			break;
		case R.id.relayout_budget:

			// Labels are copied from zxystypeList in order, so the dialog index which maps
			// straight back to the same list entry when its value is read.
			int size =To8toApplication.getInstance().zxystypeList.size();
			final String zxystring[] = new String[size];
			for(int i=0;i<size;i++){
				zxystring[i]=To8toApplication.getInstance().zxystypeList.get(i).name;
				Log.i("osme","添加"+zxystring[i]);
			}
			// picked starts from the current selection, not from item 0, so confirming without
			// tapping keeps the previous name and value even though the dialog shows item 0 as
			// checked.
			final String picked[] = {wichselected_name, wichselected_value};
			new AlertDialog.Builder(this).setSingleChoiceItems(zxystring, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Tapping an item only records the choice. Only 确定 copies the name
							// into the label and the value into what is sent on submit.
							picked[0] = zxystring[which];
							picked[1] = To8toApplication.getInstance().zxystypeList.get(which).getValue();
						}

					}).setTitle("请选择预算").setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Although it is registered as the positive button, this 取消 action
							// only closes the dialog and leaves the stored budget untouched.
							dialog.dismiss();

						}
					}).setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							wichselected_name = picked[0];
							wichselected_value = picked[1];
							tv_yusuan.setText(wichselected_name);
							dialog.dismiss();
						}
					}).show();

			break;
		case R.id.tosubmit:
			sendBaojia();
			break;
		case R.id.looknewzhaobiao:
			Intent intent = new Intent();
			intent.setClass(this, ZB_NewListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 发送报价
	 */
	public void sendBaojia() {
		// 检查参数
		if (checkparmas()) {
			// The progress dialog is dismissed in both callbacks, so each finished request clears
			// it.
			pdlog.show();
			To8toParameters params = new To8toParameters();
			params.addParam("phone", ed_phone.getText().toString());
			params.addParam("username", ed_username.getText().toString());
			params.addParam("oarea", ed_area.getText().toString());
			// Sends the confirmed budget value, not its label, and "0" when none was confirmed.
			params.addParam("zxys", wichselected_value);
			params.addParam("demo", ed_notes.getText().toString());
			params.addParam("sid", "84");

			params.addParam("url",
					"https://www.decor-app.example/mobileapp/zxhelper.php?action=freeapply");
			params.addParam("requestype", "post");
			new To8toRequestInterfaceImp()
					.dorequest(params, new To8toResponseListener() {

						@Override
						public void onException(Exception e, String tag) {
							Toast.makeText(ZB_SendZhaoBiaoActivity.this,
									"您的网络不佳，请重试！", 2000).show();
							pdlog.dismiss();
						}

						@Override
						public void onComplete(JSONObject json, String tag) {
							pdlog.dismiss();

							try {
								// Only status 1 counts as success; any other status, or a reply
								// without an integer status, shows the failure toast.
								if (json.getInt("status") == 1) {

									Toast.makeText(
											ZB_SendZhaoBiaoActivity.this,
											"已成功发布！", 2000).show();
								} else {
									Toast.makeText(
											ZB_SendZhaoBiaoActivity.this,
											"发布失败，请重试！", 2000).show();
								}
							} catch (JSONException e) {
								Log.i("osme", e.getMessage());
								Toast.makeText(ZB_SendZhaoBiaoActivity.this,
										"发布失败，请重试！", 2000).show();
								e.printStackTrace();
							}

						}

					}, this, "");
		}

	}

	/**
	 * Checks run in a fixed order and stop at the first problem, each with its own toast: empty
	 * name, empty phone, phone rejected by ToolUtil.isMobileNO, empty area. For example, a filled
	 * name with an empty phone shows 请输入您的电话 and returns false. Budget and notes are not checked.
	 */
	public boolean checkparmas() {
		boolean isok = false;
		if ("".equals(ed_username.getText().toString())) {
			Toast.makeText(this, "请输入您的称呼", 2000).show();
		} else if ("".equals(ed_phone.getText().toString())) {
			Toast.makeText(this, "请输入您的电话", 2000).show();
		} else if (!ToolUtil.isMobileNO(ed_phone.getText().toString())) {
			Toast.makeText(this, "请输入正确的手机号码", 2000).show();
		} else if ("".equals(ed_area.getText().toString())) {
			Toast.makeText(this, "请输入装修面积", 2000).show();
		} else {
			isok = true;
		}
		return isok;
	}
	/**
	 * Reads the asset to8toconfig.txt into a string and hands it to JsonParserUtils.getCongig; the
	 * result is not kept, and a read failure is only printed.
	 */
	public void parseconfig(){
		try {
			
		new JsonParserUtils().getCongig(new ToolUtil().getStringByInpuStream(getResources().getAssets().open("to8toconfig.txt")));
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
