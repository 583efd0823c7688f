/*
 * Shows a list of page numbers sized by the "totalpage" extra; tapping a row returns that page to
 * the caller with result code 1000 and closes.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvelia.adapter.SelectPageAdapter;
import com.lorvelia.wireless.to8to.R;

public class DialogActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView select_lv;
	private SelectPageAdapter selectpageadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectpageview);
		// The list length comes from this extra, so the caller must supply it.
		int totalpage=getIntent().getExtras().getInt("totalpage");
		select_lv = (ListView) findViewById(R.id.select_lv);
		selectpageadapter = new SelectPageAdapter(this);
		selectpageadapter.setSize(totalpage);
		select_lv.setAdapter(selectpageadapter);
		select_lv.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		// Row positions start at 0, so the first row returns page 1.
		intent.putExtra("page", arg2 + 1);
		setResult(1000,intent);
		finish();
	}

}
