/*
 * Lists the sites saved under collection type 1 of ShouCangUtile and lets the user delete one or
 * all of them with a long press. The list handed to the adapter is cleared and refilled in place,
 * and tv_ts is shown whenever that list is empty.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.adapter.MYYuyueGongdiAdapter;
import com.lorvelia.bean.Build;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class MyYUyueGongdi extends Activity implements View.OnClickListener {
	private ImageView btn_left;
	private TextView btn_right, title_tv, tv_ts;
	private ArrayList<Build> gongdi_list;
	private MYYuyueGongdiAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyuyuegongdi);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);

		tv_ts = (TextView) findViewById(R.id.tv_ts);
		btn_left.setOnClickListener(this);
		btn_right.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.mygongdilist);
		title_tv.setText("预约工地");
		gongdi_list = new ArrayList<Build>();
		adapter = new MYYuyueGongdiAdapter(this, gongdi_list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ItemLongClickListener());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Reloads on every resume, so changes saved on other screens show up here. Clearing first
	 * keeps entries from being duplicated on each return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gongdi_list.clear();
		ArrayList<Build> build_list = (ArrayList<Build>) ShouCangUtile
				.getshoucang(1, this, "", "");
		if (build_list.isEmpty()) {
			tv_ts.setVisibility(View.VISIBLE);
		} else {
			tv_ts.setVisibility(View.GONE);
			gongdi_list.addAll(build_list);
		}
		adapter.notifyDataSetChanged();
	}

	public class ItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter supplies the item, and it is captured as final so the dialog callback
			// can delete that exact entry.
			final Build build = (Build) parent.getItemAtPosition(position);
			if (build != null) {
				new android.app.AlertDialog.Builder(MyYUyueGongdi.this)
						.setTitle("请选择")
						.setItems(R.array.select_dialog_items1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Item 0 deletes the chosen site from storage and from the
										// list. Item 1 deletes every type-1 entry and clears the
										// adapter.
										switch (which) {
										case 0:
											ShouCangUtile.deleteshoucang(1,
													MyYUyueGongdi.this, build,
													"");
											gongdi_list.remove(build);
											adapter.notifyDataSetChanged();
											// After a single delete, the hint is shown again once
											// the last site is gone.
											if (gongdi_list.size() == 0) {
												tv_ts.setVisibility(View.VISIBLE);
											}
											dialog.dismiss();
											break;
										case 1:
											ShouCangUtile.deleteAllshoucang(1,
													MyYUyueGongdi.this, "");
											adapter.clearList();
											adapter.notifyDataSetChanged();
											tv_ts.setVisibility(View.VISIBLE);
											dialog.dismiss();
											break;
										}
									}
								}).create().show();
			}
			// Returning false reports the long press as not consumed.
			return false;
		}

	}

}
