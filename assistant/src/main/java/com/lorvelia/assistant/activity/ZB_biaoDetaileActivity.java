/*
 * Shows one tender entry whose id arrives as the "id" extra, which ZB_NewListActivity fills with
 * the row's yid. The id is sent as "yid" to the getyuyue endpoint. The parsed BiaoDetaile fills
 * the title, the date, the requirement and an HTML block of project facts. The progress bar is
 * hidden on either outcome, and a failure shows nothing else. The right button leaves for the
 * tender form.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.BiaoDetaile;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

public class ZB_biaoDetaileActivity extends Activity implements
		View.OnClickListener {
	private TextView date, title, note, content;
	private ProgressBar prgressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_zhaobiaodetaile);
		date = (TextView) findViewById(R.id.date);
		title = (TextView) findViewById(R.id.title);
		note = (TextView) findViewById(R.id.note);
		content = (TextView) findViewById(R.id.content);
		prgressbar = (ProgressBar) findViewById(R.id.myprogressbar);
		((TextView) findViewById(R.id.title_tv)).setText("详情");

		// The request starts here, so the views its reply fills must already be looked up above.
		getdetaile(getIntent().getStringExtra("id"));
		ImageView back = (ImageView) findViewById(R.id.btn_left);
		Button baojia = (Button) findViewById(R.id.btn_right);
		back.setOnClickListener(this);
		baojia.setOnClickListener(this);
		baojia.setText("发招标");
	}

	public void getdetaile(String id) {
		To8toParameters params = new To8toParameters();
		params.addParam("yid", id);
		params.addParam("url",
				"http://www.decor-app.example/mobileapp/zxhelper.php?action=getyuyue");
		params.addParam("requestype", "get");

		new To8toRequestInterfaceImp().dorequest(params,
				new To8toResponseListener() {

					@Override
					public void onException(Exception e, String tag) {
						prgressbar.setVisibility(View.GONE);

					}

					@Override
					public void onComplete(JSONObject json, String tag) {
						// The bar is hidden first, so it goes away even if parsing or binding
						// below fails.
						prgressbar.setVisibility(View.GONE);
						Log.i("osme", json.toString());
						BiaoDetaile b = JsonParserUtils.getbiaodetaile(json);
						title.setText(b.getTitle());
						date.setText(b.getPuttime());
						note.setText(Html
								.fromHtml("<font color='#888888'>装修要求：</font><br/><br/>"
										+ b.getRequirement()));
						// Each fact is a grey label followed by its value, separated by <br/>
						// breaks, and the whole string is rendered through Html.fromHtml.
						StringBuffer sb = new StringBuffer();
						sb.append(
								"<font color='#888888'>项目类型：</font>")
								.append(b.getZxtype() + "<br/><br/>")
								.append("<font color='#888888'>建筑面积：</font>")
								.append(b.getOarea() + "</font><br/><br/>")
								.append("<font color='#888888'>装修预算：</font>")
								.append(b.getZxys() + "</font><br/><br/>")
								.append("<font color='#888888'>装修类型：</font>"
										+ b.getZxtype() + "</font><br/><br/>")
								.append("<font color='#888888'>装修时间：</font>"
										+ b.getZxtime() + "</font><br/>");
						content.setText(Html.fromHtml(sb.toString()));

					}

				}, this, "");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			Intent intent = new Intent();
			intent.setClass(this, ZB_SendZhaoBiaoActivity.class);
			// With CLEAR_TOP, if a form screen is already in the task, the activities above it are
			// removed and it comes forward; this screen also finishes itself, so back does not
			// return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}
}
