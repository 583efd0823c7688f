/*
 * Shows three counts for the user's questions and answers and opens a separate screen for each.
 * The collected count is read from the local database in onCreate. The asked and answered counts
 * come from a server request made at the end of onCreate. Those two counts are filled in only if
 * the response has status "ok". The left title button closes the screen and the right one is
 * hidden.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Question;
import com.lorvelia.database.ZhuagnxiuWendaDB;
import com.lorvelia.util.Confing;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Wd_MyWdActivity extends Activity {

	private TextView mytw;
	private TextView myhd;
	private TextView mysc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_mywdactivity);
		mytw = (TextView) findViewById(R.id.mytw);
		myhd = (TextView) findViewById(R.id.myhd);
		mysc = (TextView) findViewById(R.id.mysc);
		// "0" is shown first so the field still reads zero if the database returns null; otherwise
		// a list of 3 stored questions shows "3".
		mysc.setText("0");
		List<Question> questionList = new ZhuagnxiuWendaDB(Wd_MyWdActivity.this).get();
		if (questionList != null) {
			mysc.setText("" + questionList.size());
		}

		findViewById(R.id.mytwlayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wd_MyWdActivity.this, Wd_MyAskActivity.class);
				startActivity(intent);

			}
		});
		findViewById(R.id.myhdlayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wd_MyWdActivity.this, Wd_MyAnserActivity.class);
				startActivity(intent);

			}
		});
		findViewById(R.id.mysclayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Wd_MyWdActivity.this, Wd_MyCollectActivity.class);
				startActivity(intent);

			}
		});

		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.btn_right).setVisibility(View.GONE);

		((TextView) findViewById(R.id.title_tv)).setText("我的问答");
		// Runs after the three TextViews are looked up, because the response callback writes into
		// mytw and myhd.
		getwdinfo();
	}

	/**
	 * Requests the counts for To8toApplication.uid with type "1". A status of "ok" copies
	 * user.ask_nums and user.answer_nums into the views. Any other status leaves them unchanged,
	 * and so does a missing key, whose JSONException is caught silently.
	 */
	public void getwdinfo() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", Confing.getwduserinfo);
		params.addParam("type","1");
		params.addParam("uid", To8toApplication.uid);
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception ex, String tag) {
				// A failed request is only logged, so the asked and answered fields keep whatever
				// they showed before.
				Log.i("osme", "请求回来了?" + ex.getMessage());

			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				try {
					if (json.getString("status").equals("ok")) {
						JSONObject jb = json.getJSONObject("user");
						mytw.setText(jb.getString("ask_nums"));
						myhd.setText(jb.getString("answer_nums"));
					}

				} catch (JSONException e) {
				}

			}
		}, this, "");

	};
}
