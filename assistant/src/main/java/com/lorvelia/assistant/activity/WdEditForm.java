package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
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
 * 问答的编辑页（wd_edit）：标题栏、提交按钮和内容框；提交时显示等待框，失败时提示重试
 */
class WdEditForm {
	final EditText contentedt;
	private final Activity activity;
	private final Dialog pdlog;

	WdEditForm(final Activity activity, String title, String hint, View.OnClickListener submit) {
		this.activity = activity;
		activity.setContentView(R.layout.wd_edit);
		((TextView) activity.findViewById(R.id.title_tv)).setText(title);
		TextView button = (TextView) activity.findViewById(R.id.btn_right);
		button.setText("提交");
		button.setOnClickListener(submit);
		activity.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		contentedt = (EditText) activity.findViewById(R.id.wd_edt_content);
		contentedt.setHint(hint);
		pdlog = new ToolUtil().createDialog(activity, null);
	}

	/** 以 post 发出 params；服务端答 "ok" 后运行 done */
	void post(To8toParameters params, final Runnable done) {
		params.addParam("requestype", "post");
		pdlog.show();
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				pdlog.dismiss();
				new MyToast(activity, "提交失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				if (!"ok".equals(json.optString("status"))) {
					onException(null, tag);
					return;
				}
				pdlog.dismiss();
				done.run();
			}
		}, activity, "");
	}
}
