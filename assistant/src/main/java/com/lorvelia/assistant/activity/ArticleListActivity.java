/*
 * Shows a list of article titles of one type and opens the tapped one in ArticleDetailActivity.
 * onCreate binds an initially empty dataList to a SimpleAdapter and calls Loadarticls, which sends
 * a GET request carrying the type from the intent. The response listener parses the articles, and
 * inertdata appends them to dataList. Each row map carries both the title and the content, so the
 * click handler can forward both without another request. A dialog is shown for the request and
 * dismissed in both callbacks.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Article;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ArticleListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private SimpleAdapter simpleAdapter;
	/**
	 * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged, so
	 * the adapter keeps the same reference.
	 */
	private List<Map<String, String>> dataList;
	private Dialog pdlog;
	private List<Article> articles;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articles);
		ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
		TextView btn_right = (TextView) findViewById(R.id.btn_right);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.articlelist);
		listView.setOnItemClickListener(this);
		dataList = new ArrayList<Map<String, String>>();
		// Only "name" is bound to a view; "content" rides along in the same map for onItemClick.
		simpleAdapter = new SimpleAdapter(this, dataList, R.layout.articles_item,
				new String[] { "name" }, new int[] { R.id.textView1 });
		listView.setAdapter(simpleAdapter);
		type = getIntent().getExtras().getString("type");
		title_tv.setText(getIntent().getExtras().getString(
			"typename"));
		ToolUtil util = new ToolUtil();
		pdlog = util.createDialog(this, null);
		Loadarticls("");
	}

	/**
	 * Appends rather than replaces, so calling it twice shows both batches.
	 */
	public void inertdata(List<Article> articles) {

		for (Article article : articles) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", article.getTitle());
			map.put("content", article.getContent());
			dataList.add(map);
		}
		simpleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes dataList directly because rows map one-to-one to maps.
		bundle.putCharSequence("content", dataList.get(position).get("content"));
		bundle.putCharSequence("title", dataList.get(position).get("name"));
		ScreenSwitch.switchActivity(this, ArticleDetailActivity.class, bundle);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * tag is passed through to dorequest unchanged; onCreate passes "".
	 */
	public void Loadarticls(String tag) {
		To8toParameters parameters = new To8toParameters();
		// Target URL, method and query values all travel together as parameters; stype carries the
		// type read from the intent.
		parameters.addParam("url",
				"http://wwww.homeapp.example/mobileapp/zxhelper.php?action=getread");
		parameters.addParam("requestype", "get");
		parameters.addParam("p", "1");
		parameters.addParam("pg", "3");
		parameters.addParam("stype", type);
		// Shown before the request starts; each listener callback dismisses it before anything
		// else.
		pdlog.show();

		To8toRequestInterfaceImp requestInterfaceImp = new To8toRequestInterfaceImp();
		requestInterfaceImp.dorequest(parameters,
				new To8toResponseListener() {

					@Override
					public void onComplete(JSONObject json, String tag) {
						pdlog.dismiss();
						articles = JsonParserUtils.getInstance().getArticles(
								json);
						// A null parse result is treated like a network failure, with the same
						// toast as onException.
						if (articles == null) {
							Toast.makeText(ArticleListActivity.this,
									"您的网络不佳，请稍后再试", 2000).show();
						} else
							inertdata(articles);

					}

					@Override
					public void onException(Exception e, String tag) {
						pdlog.dismiss();
						Toast.makeText(ArticleListActivity.this,
								"您的网络不佳，请稍后再试", 2000).show();

					}
				}, this, tag);
	}

}
