package com.lorvelia.assistant.activity;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Comment;
import com.lorvelia.bean.ZhuanTi;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专题详情：图片、标题、评论列表，可收藏、可发表评论。
 * 返回结果码 2，带 "position" 和最新评论数 "count"。
 */
public class ZhuanTiDetailActivity extends FragmentActivity implements View.OnClickListener {
	private static final String COMMENT_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getzhuanticomment";
	private static final String SEND_COMMENT_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setzhuanticomment";
	private static final int LOGIN_REQUESTCODE = 1;
	private ZhuanTi zhuanTi;
	private int position;
	private int count;
	private final List<String> comments = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView collect, countview;
	private EditText commentedt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuantidetail);
		zhuanTi = (ZhuanTi) getIntent().getSerializableExtra("zhuanti");
		if (zhuanTi == null) {
			zhuanTi = new ZhuanTi();
			zhuanTi.setId(getIntent().getStringExtra("id"));
		}
		position = getIntent().getIntExtra("position", 0);
		count = parse(zhuanTi.getCommentnumber());
		((TextView) findViewById(R.id.title_tv)).setText("专题详情");
		findViewById(R.id.btn_left).setOnClickListener(this);
		collect = (TextView) findViewById(R.id.btn_right);
		collect.setOnClickListener(this);
		showcollect();
		View head = getLayoutInflater().inflate(R.layout.zhuti_item, null);
		((TextView) head.findViewById(R.id.title)).setText(zhuanTi.getTitle());
		if (!TextUtils.isEmpty(zhuanTi.getPic())) {
			ImageFetcher fetcher = ToolUtil.getImageFetcher(this);
			fetcher.loadImage(zhuanTi.getPic(), (ImageView) head.findViewById(R.id.img));
		}
		countview = (TextView) findViewById(R.id.comment_count);
		countview.setText("评论(" + count + ")");
		ListView list = (ListView) findViewById(R.id.comment_list);
		list.addHeaderView(head, null, false);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments);
		list.setAdapter(adapter);
		commentedt = (EditText) findViewById(R.id.comment_edt);
		findViewById(R.id.comment_send).setOnClickListener(this);
		loadcomments();
	}

	static int parse(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The reply's comments as the list shows them, one row each: name, text and time. */
	static void rows(JSONObject json, List<String> comments) {
		comments.clear();
		for (Comment c : JsonParserUtils.getInstance().getZhutiComment(json)) {
			comments.add(c.getUsername() + "：" + c.getContent() + "\n" + c.getPuttime());
		}
	}

	private void showcollect() {
		collect.setText(ShouCangUtile.hascollectzhuti(this, zhuanTi) ? "已收藏" : "收藏");
	}

	private void loadcomments() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", COMMENT_URL);
		params.addParam("id", "" + zhuanTi.getId());
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				new MyToast(ZhuanTiDetailActivity.this, "网络不佳,请稍后再试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				rows(json, comments);
				adapter.notifyDataSetChanged();
			}
		}, this, "");
	}

	private void sendcomment() {
		final String content = commentedt.getText().toString().trim();
		if (content.length() == 0) {
			new MyToast(this, "请输入评论内容");
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url", SEND_COMMENT_URL);
		params.addParam("id", "" + zhuanTi.getId());
		params.addParam("uid", To8toApplication.uid);
		params.addParam("content", content);
		params.addParam("requestype", "post");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				new MyToast(ZhuanTiDetailActivity.this, "评论失败,请重试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				commentedt.setText("");
				count++;
				zhuanTi.setCommentnumber("" + count);
				countview.setText("评论(" + count + ")");
				new MyToast(ZhuanTiDetailActivity.this, "评论成功");
				loadcomments();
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
			if (ShouCangUtile.hascollectzhuti(this, zhuanTi)) {
				ShouCangUtile.deletezhuanti(this, zhuanTi);
				new MyToast(this, "已取消收藏");
			} else {
				ShouCangUtile.addZhuanti(this, zhuanTi);
				new MyToast(this, "收藏成功");
			}
			showcollect();
			break;
		case R.id.comment_send:
			if (To8toApplication.uid.length() < 2) {
				startActivityForResult(new Intent(this, To8toLoginActivity.class), LOGIN_REQUESTCODE);
			} else {
				sendcomment();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_REQUESTCODE && To8toApplication.uid.length() > 1) {
			sendcomment();
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("position", position);
		data.putExtra("count", count);
		setResult(2, data);
		super.finish();
	}
}
