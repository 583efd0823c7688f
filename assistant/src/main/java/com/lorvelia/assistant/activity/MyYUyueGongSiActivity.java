/*
 * Shows the entries saved under ShouCangUtile type 2 and keeps the list in step with storage.
 * onCreate wires the header and binds an ExperAdapter to gongsi_list. onResume reloads gongsi_list
 * from storage each time the screen returns and uses tv_ts as the empty hint. A tap opens
 * ExperInfoActivity with the chosen Exper, and a long press offers deleting one entry or all of
 * them, with storage updated before the list. The ImageFetcher made in onCreate is resumed in
 * onResume, halted and flushed in onPause, and closed in onDestroy.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.ExperAdapter;
import com.lorvelia.bean.Exper;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

/**
 * Lists saved entries from ShouCangUtile (type 2) and lets them be opened or removed with a long
 * press.
 */
public class MyYUyueGongSiActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView btn_left;
	private TextView btn_right, title_tv, tv_ts;
	/**
	 * Rows for the adapter; filled only in onResume and trimmed by the long-press dialog.
	 */
	private ArrayList<Exper> gongsi_list;
	private ExperAdapter adapter;
	private ListView listView;
	/**
	 * Image loader handed to the adapter; its state follows this activity's onResume, onPause and
	 * onDestroy.
	 */
	private ImageFetcher mFetcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myyuyuegongsiactivity);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv = (TextView) findViewById(R.id.title_tv);

		tv_ts = (TextView) findViewById(R.id.tv_ts);
		btn_left.setOnClickListener(this);
		title_tv.setText(R.string.myyuyuegongsi);
		btn_right.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.mygongdilist);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
		gongsi_list = new ArrayList<Exper>();
		ToolUtil toolUtil = new ToolUtil();
		// The fetcher has to exist before the adapter is built, because the adapter takes it as an
		// argument.
		mFetcher = toolUtil.getImageFetcher(this);
		adapter = new ExperAdapter(this, gongsi_list, mFetcher);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new ItemLongClickListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes image loading that onPause halted.
		mFetcher.setExitTasksEarly(false);
		// Cleared before reloading so each resume shows storage as it is now, not a second copy
		// appended to the old rows.
		gongsi_list.clear();
		ArrayList<Exper> exper_list = (ArrayList<Exper>) ShouCangUtile
				.getshoucang(2, this, "", "2");
		if (exper_list.isEmpty()) {
			tv_ts.setVisibility(View.VISIBLE);
		} else {
			tv_ts.setVisibility(View.GONE);
			gongsi_list.addAll(exper_list);
		}
		// Runs whether or not anything was loaded, so a list emptied since the last visit is
		// redrawn as empty.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("exper", gongsi_list.get(position));
		// Passes "no" under "canshoucang" to ExperInfoActivity, since the entry is already saved.
		bundle.putString("canshoucang", "no");
		ScreenSwitch.switchActivity(this, ExperInfoActivity.class, bundle);
	}

	public class ItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item is read back through the adapter and then used both for deleteshoucang and
			// for remove on gongsi_list.
			final Exper exper = (Exper) parent.getItemAtPosition(position);
			if (exper != null) {
				new android.app.AlertDialog.Builder(MyYUyueGongSiActivity.this)
						.setTitle("请选择")
						.setItems(R.array.select_dialog_items1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// which is the index into R.array.select_dialog_items1: 0
										// removes this entry from storage and the list, and 1
										// removes every saved entry of this kind.
										switch (which) {
										case 0:
											// Storage is changed before the in-memory row, so the
											// next onResume reload matches what the list now
											// shows.
											ShouCangUtile.deleteshoucang(2,
													MyYUyueGongSiActivity.this,
													exper, "2");
											gongsi_list.remove(exper);
											adapter.notifyDataSetChanged();
											// Shows the empty hint once the last entry is removed.
											if (gongsi_list.size() == 0) {
												tv_ts
														.setVisibility(View.VISIBLE);
											}
											dialog.dismiss();
											break;
										case 1:
											ShouCangUtile.deleteAllshoucang(2,
													MyYUyueGongSiActivity.this,
													"2");
											adapter.clearExperList();
											adapter.notifyDataSetChanged();
											tv_ts.setVisibility(View.VISIBLE);
											dialog.dismiss();
											break;
										}
									}
								}).create().show();
			}
			// Returning true consumes the long press, so the dialog is the only response to it.
			return true;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops pending image work and writes the cache out while the screen is hidden. closeCache
		// in onDestroy then releases it.
		mFetcher.setExitTasksEarly(true);
		mFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// By now onPause has already flushed the cache, and this releases it when the activity
		// goes away.
		mFetcher.closeCache();
	}

}
