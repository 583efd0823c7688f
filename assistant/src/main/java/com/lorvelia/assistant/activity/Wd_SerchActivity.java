/*
 * Hosts the search fragment in a box sized from the screen. It reads the "keyword" extra, computes
 * the available width and height, and places a SerchFragment built with them into the container.
 * The right title button is hidden and the left one closes the screen.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

public class Wd_SerchActivity extends FragmentActivity{
	private int fragmentheight;
	private int fragementwith;
	public String keyword;
	SerchFragment serchFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_serch);
		 keyword=getIntent().getStringExtra("keyword");
		 Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			int sh=outMetrics.heightPixels;
			fragementwith=outMetrics.widthPixels;
			// Height is the screen height minus dip2px of 108. For example, if dip2px gives 324, a
			// 1920-pixel screen leaves 1596.
			fragmentheight=sh-ToolUtil.dip2px(this, 108);
		 serchFragment=new SerchFragment(fragmentheight,fragementwith,keyword);
		 FragmentTransaction tr=getSupportFragmentManager().beginTransaction();
		 // replace swaps out any fragment already in the container.
		 tr.replace(R.id.serchfragmentlayout, serchFragment);
		 tr.commit();
		 findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		 findViewById(R.id.btn_left).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Wd_SerchActivity.this.finish();
				}
			});
	}
}
