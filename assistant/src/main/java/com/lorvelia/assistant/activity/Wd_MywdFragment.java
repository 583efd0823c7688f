/*
 * Fragment form of the "my Q&A" counts screen, with a login gate. onCreateView shows the local
 * collected count and wires three rows. The asked and answered rows send a user without a uid to
 * the login screen with request code 108. onResume fetches the server counts when a uid exists and
 * blanks them otherwise. onActivityResult refetches after a login that produced a uid.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Question;
import com.lorvelia.database.ZhuagnxiuWendaDB;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Wd_MywdFragment extends Fragment {

	private TextView mytw;
	private TextView myhd;
	private TextView mysc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.wd_mywdfragment, null);
		mytw = (TextView) view.findViewById(R.id.mytw);
		myhd = (TextView) view.findViewById(R.id.myhd);
		mysc = (TextView) view.findViewById(R.id.mysc);
		// Starts at "0" so a null result from the database still shows a count; a non-null list
		// replaces it with its size.
		mysc.setText("0");
		List<Question> questionList = new ZhuagnxiuWendaDB(getActivity()).get();
		if (questionList != null) {
			mysc.setText("" + questionList.size());
		}

		view.findViewById(R.id.mytwlayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats both null and "" as logged out. The login screen is
				// started with code 108, which onActivityResult checks to know the login flow has
				// returned.
				if (TextUtils.isEmpty(To8toApplication.uid)) {
					ScreenSwitch.switchActivity(getActivity(), To8toLoginActivity.class, null, 108);
				} else {
					Intent intent = new Intent(getActivity(), Wd_MyAskActivity.class);
					startActivity(intent);
				}
			}
		});
		view.findViewById(R.id.myhdlayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(To8toApplication.uid)) {
					ScreenSwitch.switchActivity(getActivity(), To8toLoginActivity.class, null, 108);
				} else {
					Intent intent = new Intent(getActivity(), Wd_MyAnserActivity.class);
					startActivity(intent);
				}

			}
		});
		// Unlike the other two rows, this one opens without a login check.
		view.findViewById(R.id.mysclayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Wd_MyCollectActivity.class);
				startActivity(intent);

			}
		});

		return view;
	}

	/**
	 * Same request as the activity version. It writes into mytw and myhd, so it must run after
	 * onCreateView; both callers, onResume and onActivityResult, come after that.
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
		}, getActivity(), "");

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The toast shows for any other request code as well as for code 108 that returns with the
		// uid still empty. So only a completed login triggers the refetch here.
		if (requestCode == 108 && !TextUtils.isEmpty(To8toApplication.uid)) {
			getwdinfo();
		} else {
			new MyToast(getActivity(), "登录失败！");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so counts refresh after coming back from the ask
		// or answer screens. Without a uid the two fields are blanked rather than set to zero.
		if (!TextUtils.isEmpty(To8toApplication.uid)) {
			getwdinfo();
		} else {
			mytw.setText("");
			myhd.setText("");
		}

	}

}
