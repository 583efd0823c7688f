package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Wd_AnserComment;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 回答 "anid" 的评价列表，底部可发表评价
 */
public class Wd_AnserCommentActivity extends Activity implements View.OnClickListener {
	private static final String COMMENT_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=getanswercomment";
	private static final String SEND_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=addanswercomment";
	private static final int LOGIN_REQUESTCODE = 1;
	private String anid;
	private final List<String> comments = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EditText commentedt;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_ansercomment);
		anid = getIntent().getStringExtra("anid");
		((TextView) findViewById(R.id.title_tv)).setText("评价");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(this);
		empty = (TextView) findViewById(R.id.empty);
		ListView list = (ListView) findViewById(R.id.comment_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments);
		list.setAdapter(adapter);
		commentedt = (EditText) findViewById(R.id.comment_edt);
		findViewById(R.id.comment_send).setOnClickListener(this);
		load();
	}

	private void load() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", COMMENT_URL);
		params.addParam("anid", anid);
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				empty.setText("加载失败");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				List<Wd_AnserComment> list = JsonParserUtils.getAnsercomment(json);
				comments.clear();
				if (list != null) {
					for (Wd_AnserComment c : list) {
						comments.add(c.getAnswer_username() + "：" + c.getContent() + "\n" + c.getPuttime());
					}
				}
				empty.setText("暂无评价");
				empty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		}, this, "");
	}

	private void send() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", SEND_URL);
		params.addParam("anid", anid);
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", commentedt.getText().toString().trim());
		params.addParam("requestype", "post");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				new MyToast(Wd_AnserCommentActivity.this, "提交失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				if (!"ok".equals(json.optString("status"))) {
					onException(null, tag);
					return;
				}
				commentedt.setText("");
				new MyToast(Wd_AnserCommentActivity.this, "评价成功");
				load();
			}
		}, this, "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		} else if (v.getId() == R.id.comment_send) {
			if (TextUtils.isEmpty(commentedt.getText().toString().trim())) {
				new MyToast(this, "请输入评价内容");
			} else if (To8toApplication.uid.length() < 2) {
				startActivityForResult(new Intent(this, To8toLoginActivity.class), LOGIN_REQUESTCODE);
			} else {
				send();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			send();
		}
	}
}
