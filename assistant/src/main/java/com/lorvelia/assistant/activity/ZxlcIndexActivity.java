/*
 * Builds a bottom-tab home screen with five tabs, each hosting its own activity, and switches
 * between them from five clickable layouts. Each click first resets the four icons to their normal
 * images, then marks the chosen one pressed and selects the tab by tag. The first tab added is the
 * one shown at start.
 */
package com.lorvelia.assistant.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.lorvelia.wireless.to8to.R;

public class ZxlcIndexActivity extends TabActivity implements View.OnClickListener{
	private ImageView img_zhangmu,img_baojia,img_mingpian,img_set;
	/**
	 * The tags also serve as the indicator labels; onClick selects tabs by these same strings, so
	 * each tag must match its addTab call.
	 */
	private String TAG_ZM="zhuangmu",TAG_BAOJIA="baojia" ,TAG_JZ ="jz", TAG_MPJ = "mingpianjia",TAG_SET = "seting";
	/**
	 * Static, so it holds the host of the most recently created instance; init reassigns it each
	 * time.
	 */
	private static TabHost mHost = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxlcindex);
		init();
	}
	
	private void init(){
		img_zhangmu =  (ImageView) findViewById(R.id.img_zmb);
		img_baojia = (ImageView) findViewById(R.id.img_bj);
		img_mingpian = (ImageView) findViewById(R.id.img_mpj);
		img_set = (ImageView) findViewById(R.id.img_seting);
		findViewById(R.id.layout_zmb).setOnClickListener(this);
		findViewById(R.id.layout_bj).setOnClickListener(this);
		findViewById(R.id.layout_mpj).setOnClickListener(this);
		findViewById(R.id.layout_set).setOnClickListener(this);
		findViewById(R.id.layout_jz).setOnClickListener(this);
		
		mHost = getTabHost(); 
		mHost.addTab(mHost.newTabSpec(TAG_ZM)
	                      .setIndicator(TAG_ZM)  
	                      .setContent(new Intent(ZxlcIndexActivity.this,ZxlczmbActivity.class)));  
		mHost.addTab(mHost.newTabSpec(TAG_BAOJIA)
	                .setIndicator(TAG_BAOJIA)  
	                      .setContent(new Intent(ZxlcIndexActivity.this,ZxlcbjActivity.class))); 
		Intent intent = new Intent(ZxlcIndexActivity.this,Zxlcjz2Activity.class);
		// The jz tab's activity is started with canfinish set to false, unlike the other tabs,
		// which get no extras.
		intent.putExtra("canfinish", false);
		mHost.addTab(mHost.newTabSpec(TAG_JZ)
		                      .setIndicator(TAG_JZ)  
		                      .setContent(intent));
		mHost.addTab(mHost.newTabSpec(TAG_MPJ)
		                      .setIndicator(TAG_MPJ)  
		                      .setContent(new Intent(ZxlcIndexActivity.this,ZxlcMpActivity.class)));
		mHost.addTab(mHost.newTabSpec(TAG_SET)
                      .setIndicator(TAG_SET)  
                      .setContent(new Intent(ZxlcIndexActivity.this,ZxlcsetingActivity.class)));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_zmb:
			setbackground();
			img_zhangmu.setImageResource(R.drawable.lc_zmpress);
			mHost.setCurrentTabByTag(TAG_ZM);
			break;
		case R.id.layout_bj:
			setbackground();
			img_baojia.setImageResource(R.drawable.lc_bjpress);
			mHost.setCurrentTabByTag(TAG_BAOJIA);
			break;
		case R.id.layout_jz:
			setbackground();
			// The jz layout has no icon of its own, so selecting it leaves all four icons in their
			// normal state.
			mHost.setCurrentTabByTag(TAG_JZ);
			break;
		case R.id.layout_mpj:
			setbackground();
			img_mingpian.setImageResource(R.drawable.lc_mppress);
			mHost.setCurrentTabByTag(TAG_MPJ);
			break;
		case R.id.layout_set:
			setbackground();
			img_set.setImageResource(R.drawable.lc_setpress);
			mHost.setCurrentTabByTag(TAG_SET);
			break;
		}
	}
	/**
	 * 设置背景图片
	 */
	public void setbackground(){
		img_zhangmu.setImageResource(R.drawable.lc_zmnormal);
		img_baojia.setImageResource(R.drawable.lc_bjnormal);
		img_mingpian.setImageResource(R.drawable.lc_mpnormal);
		img_set.setImageResource(R.drawable.lc_setnormal);
	}
}
