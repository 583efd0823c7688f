/*
 * Shows a company's case pictures in a grid and opens a picture browser when one is tapped.
 * onCreate reads the subnumber and the picture list from the intent extras. init then builds a
 * second list of full-size picture addresses from the same items in the same order, so one grid
 * position indexes both lists. The image fetcher's work is paused and its cache flushed in
 * onPause, and resumed in onResume.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.CompanyWorkAdapter;
import com.lorvelia.bean.Filename;
import com.lorvelia.util.BitmapGcManager;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class CompanyWorkActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView btn_left;
	private TextView btn_right;
	private TextView title_tv;
	private CompanyWorkAdapter companyworkadapter;
	private ArrayList<Filename> companywork_list;
	/*
	 * 加载图片的工具
	 */
	private ImageFetcher mImageFetcher;
	private GridView gv_company;

	private String subnumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.companyworkactivity);
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		Bundle bundle = getIntent().getExtras();
		// The extras must hold companywork_url, because init iterates that list without a null
		// check.
		subnumber = bundle.getString("subnumber");
		companywork_list = bundle.getParcelableArrayList("companywork_url");
		init();
	}

	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		gv_company = (GridView) findViewById(R.id.gv_company);
		title_tv.setText("客户案列");
		btn_right.setBackgroundResource(R.drawable.btn_call);
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		
		// A subnumber of "0" hides the call button.
		if("0".equals(subnumber)){
			btn_right.setVisibility(View.GONE);	
		}
		list = new ArrayList<Filename>();

		for (Filename f:companywork_list) {
			// Turns a thumbnail name into the full-size one by replacing "_s." with ".", so
			// "a_s.jpg" becomes "a.jpg", then prefixes the fixed base path.
			list.add(new Filename("http://pic.decorhub.example/c_newcase/"+f.getFilename().replace("_s.", ".")));
		}
		// The grid shows thumbnails from companywork_list, while taps hand the full-size list to
		// the browser.
		companyworkadapter = new CompanyWorkAdapter(this,
				companywork_list, mImageFetcher);
		gv_company.setAdapter(companyworkadapter);
		gv_company.setOnItemClickListener(new IOnItemClickListener());
	}
	private ArrayList<Filename> list;

	public class IOnItemClickListener implements AdapterView.OnItemClickListener {

		
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle=new Bundle();
			// position indexes list directly, since list was built in grid order.
			bundle.putParcelableArrayList("filename", list);
			bundle.putInt("position", position);
			bundle.putString("title", "客户案列");		
			ScreenSwitch.switchActivity(CompanyWorkActivity.this, BrowsePic.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Recycles cached bitmaps before the screen closes.
			BitmapGcManager.recycle();
			finish();
			break;
		case R.id.btn_right:
			ToolUtil.calltelephone("4000000000P", this);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
