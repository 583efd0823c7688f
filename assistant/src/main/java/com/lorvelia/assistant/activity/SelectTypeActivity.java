/*
 * Lists diary categories for the user to pick. onCreate builds the list around an empty adapter,
 * then runs DiaryTypeApi on a new thread with the handler and ftype. Message 8195 carries the api
 * object back, and its list is appended and the adapter refreshed. A row tap returns that
 * category's typeid and name with result code 200; the back button returns 100 with no data.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.adapter.SelectTypeAdapter;
import com.lorvelia.assistant.activity.api.DiaryTypeApi;
import com.lorvelia.bean.DiaryType;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日记类别
 * 
 */
public class SelectTypeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * 返回
	 */
	private ImageView btn_left;
	/**
	 * 完成
	 */
	private TextView btn_right;
	/**
	 * 头部的文字
	 */
	private TextView title_tv;
	/**
	 * 显示日记类型的listview
	 */
	private ListView xrz_lv_type;
	/**
	 * The adapter holds this same list. It is only appended to, never replaced, so
	 * notifyDataSetChanged shows new rows.
	 */
	private List<DiaryType> diarytypelist;
	private SelectTypeAdapter selectTypeAdapter;
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is the DiaryTypeApi instance itself. Other message codes are ignored, and a
			// null list leaves the screen empty.
			case 8195:// 日记类型加载成功
				DiaryTypeApi api = (DiaryTypeApi) msg.obj;
				List<DiaryType> list = api.diarytypelist;
				if (list != null) {
					diarytypelist.addAll(list);
					selectTypeAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	/**
	 * Passed to the request; it stays 0 in the code shown.
	 */
	private int ftype = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selecttypeactivity);
		// Must be created before init, which wraps it in the adapter.
		diarytypelist = new ArrayList<DiaryType>();
		init();
		new Thread(new DiaryTypeApi(handler, ftype)).start();
	}

	private void init() {
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);
		xrz_lv_type = (ListView) findViewById(R.id.xrz_lv_type);
		selectTypeAdapter = new SelectTypeAdapter(SelectTypeActivity.this,
				diarytypelist);
		xrz_lv_type.setAdapter(selectTypeAdapter);
		xrz_lv_type.setOnItemClickListener(this);
		title_tv.setText("日记分类");
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(this);
	}

	/**
	 * Only the back button is registered, so every click here ends with result code 100.
	 */
	public void onClick(View v) {
		setResult(100);
		finish();

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's item is cast to DiaryType, and its id and name go into a Bundle under "typeid"
		// and "name".
		DiaryType diaryType = (DiaryType) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("typeid", diaryType.getTypeid());
		bundle.putString("name", diaryType.getName());
		intent.putExtras(bundle);
		setResult(200, intent);
		finish();

	}
}
