package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.AboutQuestion;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 与输入的问题 "title" 相关的已有问题；没有合适的可直接去提问
 */
public class Wd_AboutQuestionActivity extends Activity implements View.OnClickListener {
	private static final String ABOUT_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=getaboutquestion";
	private static final int LOGIN_REQUESTCODE = 1;
	private String title;
	private final List<AboutQuestion> questions = new ArrayList<AboutQuestion>();
	private final List<String> subjects = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_aboutquestion);
		title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.title_tv)).setText("相关问题");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.wd_toask).setOnClickListener(this);
		((TextView) findViewById(R.id.wd_keyword)).setText(title);
		empty = (TextView) findViewById(R.id.empty);
		ListView list = (ListView) findViewById(R.id.about_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subjects);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AboutQuestion qst = questions.get(position);
				Intent intent = new Intent(Wd_AboutQuestionActivity.this, Wd_QuestionDetaileActivity.class);
				intent.putExtra("title", qst.getSubject());
				intent.putExtra("user_time", qst.getAsk_username() + " | " + qst.getPutdate());
				intent.putExtra("ask_id", qst.getAsk_id());
				intent.putExtra("question", qst);
				startActivity(intent);
			}
		});
		load();
	}

	private void load() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", ABOUT_URL);
		params.addParam("title", title);
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				empty.setText("加载失败");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				questions.clear();
				subjects.clear();
				questions.addAll(JsonParserUtils.getaboutquestions(json));
				for (AboutQuestion q : questions) {
					subjects.add(q.getSubject());
				}
				empty.setText("没有相关问题，去提问吧");
				empty.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		}, this, "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else if (v.getId() == R.id.wd_toask) {
			if (To8toApplication.uid.length() < 2) {
				startActivityForResult(new Intent(this, To8toLoginActivity.class), LOGIN_REQUESTCODE);
			} else {
				toask();
			}
		}
	}

	private void toask() {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		ScreenSwitch.switchActivity(this, Wd_toAskActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			toask();
		}
	}
}
