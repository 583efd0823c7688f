package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.DefineApi;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.MyToast;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多应用：推荐应用列表（名称、简介），点击打开下载地址
 */
public class MoreAppActivity extends Activity {
	private final List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private TextView loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp);
		((TextView) findViewById(R.id.title_tv)).setText("更多应用");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loading = (TextView) findViewById(R.id.loading);
		ListView list = (ListView) findViewById(R.id.moreapp_list);
		adapter = new SimpleAdapter(this, apps, android.R.layout.simple_list_item_2,
				new String[] { "name", "desc" }, new int[] { android.R.id.text1, android.R.id.text2 });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = apps.get(position).get("url");
				if (url != null && url.length() > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		load();
	}

	private void load() {
		To8toParameters params = new To8toParameters();
		params.addParam("url", DefineApi.HTTP_URL);
		params.addParam("requestype", "get");
		new To8toRequestInterfaceImp().dorequest(params, new To8toResponseListener() {
			@Override
			public void onException(Exception e, String tag) {
				loading.setText("加载失败");
				new MyToast(MoreAppActivity.this, "网络不佳,请稍后再试");
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				JSONArray array = json.optJSONArray("content");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject app = array.optJSONObject(i);
					if (app == null) {
						continue;
					}
					Map<String, String> item = new HashMap<String, String>();
					item.put("name", app.optString("name"));
					item.put("desc", app.optString("desc"));
					item.put("url", app.optString("url"));
					apps.add(item);
				}
				loading.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
				loading.setText("暂无推荐应用");
				adapter.notifyDataSetChanged();
			}
		}, this, "");
	}
}
