/*
 * Lists a company's certificates in a grid and opens a full-size viewer on tap. onCreate reads the
 * certificates and subnumber from the intent extras and builds a parallel list of full-size image
 * URLs, one per certificate in the same order, so a grid position indexes both lists. The grid
 * shows thumbnails through AddisAdapter, and a click hands the URL list and the position to
 * BrowsePic. The call button is hidden when subnumber is "0".
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.adapter.AddisAdapter;
import com.lorvelia.bean.Certificate;
import com.lorvelia.bean.Filename;
import com.lorvelia.util.BitmapGcManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class AddisActivity extends Activity implements View.OnClickListener {
	private TextView title_tv, btn_right;
	private ImageView btn_left;
	private GridView gv_addis;
	private AddisAdapter addisadapter;
	/**
	 * Certificates as received; their file names point at thumbnails.
	 */
	private ArrayList<Certificate> zhengshuList;
	/**
	 * Full-size URLs, index-aligned with zhengshuList.
	 */
	private ArrayList<Filename> list;
	private String subnumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addisactivity);
		zhengshuList = getIntent().getExtras().getParcelableArrayList(
				"zhengshuList");
		subnumber = getIntent().getExtras().getString("subnumber");
		list = new ArrayList<Filename>();
		for (Certificate certificate : zhengshuList) {
			// full-size image: drop the "_s" thumbnail suffix
			Filename filename = new Filename("http://pic.homeapp.example/c_zhengshu/"
					+ certificate.getFilename().replace("_s.", "."));
			list.add(filename);
		}
		init();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		title_tv.setText("公司资质");
		btn_right.setBackgroundResource(R.drawable.callphone);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		if ("0".equals(subnumber)) {
			btn_right.setVisibility(View.GONE);
		}
		gv_addis = (GridView) findViewById(R.id.gv_addis);
		// With no certificates, no adapter or click listener is set, so the grid stays empty and
		// only the toast appears.
		if (zhengshuList != null && !zhengshuList.isEmpty()) {
			addisadapter = new AddisAdapter(this, zhengshuList);
			gv_addis.setAdapter(addisadapter);
			gv_addis.setOnItemClickListener(new IOnItemClickListener());

		} else {
			new MyToast(this, "资质证书尚未上传");

		}
	}

	public class IOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("filename", list);
			bundle.putString("title", "公司资质");
			// The viewer gets the whole list plus the tapped index rather than a single URL.
			bundle.putInt("position", position);
			ScreenSwitch.switchActivity(
					AddisActivity.this,
					com.lorvelia.assistant.activity.BrowsePic.class,bundle);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Cached bitmaps are released before leaving; the system back key does not pass
			// through here, since onBackPressed is not overridden.
			BitmapGcManager.recycle();
			finish();
			break;
		case R.id.btn_right:
			ToolUtil.calltelephone("4000000001P",AddisActivity.this);
			break;
		default:
			break;
		}
	}

}
