/*
 * Shows community questions in two tabs switched by a RadioGroup, one for all or unsolved
 * questions and one for questions from the selected city. Each tab has its own container: the
 * first fragment is added in initviews, the city fragment only when its tab is first chosen, and
 * later switches just toggle the two containers' visibility. Both fragments receive the same
 * width, height and question status. The city button opens city selection, and its result updates
 * To8toApplication.wd_city and reloads the city fragment if it exists.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

/***
 * 显示的是网友的提问
 */
public class WD_NetFrendsQuestion extends FragmentActivity implements View.OnClickListener {
     private RadioGroup mRadioGroup;
     private Wd_NoSolveFragment mWd_NoSolveFragment;
     private Wd_OneCityFragment mWd_OneCityFragment;
     /**
      * Screen width in pixels, passed to both fragments' constructors.
      */
     private int fragementwith = 0;
     private int fragmentheight=0;
     private TextView cityTextView;
     private int REQUESTECODE_CITY = 2;
     private LinearLayout alllayout;//尚未回复的问题用该布局
     private LinearLayout oncitylayout;//本地用户的同城提问
     /**
      * Read from the status intent extra; the index screen sends -1 for its "all" entry, while a
      * missing extra yields 0.
      */
     private int questionstatus = -1;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_netfrendsquestion);
        initviews();
    }
    private void initviews(){
    	questionstatus = getIntent().getIntExtra("status", 0);
    	Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();        
        display.getMetrics(outMetrics);
        int sh =   outMetrics.heightPixels;//取得屏幕像素高
        fragementwith = outMetrics.widthPixels;//定义fragment的宽度值
        oncitylayout = (LinearLayout)this.findViewById(R.id.oncityquestionfragment);
        alllayout = (LinearLayout)this.findViewById(R.id.noslovequestionfragment);
    	mRadioGroup = (RadioGroup)this.findViewById(R.id.radiogroup);
    	mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.wd_nosolve){
					alllayout.setVisibility(View.VISIBLE);
					oncitylayout.setVisibility(View.GONE);
				}else{
					// Created once, on the first selection of this tab, and reused after that; it
					// reads fragmentheight at click time, which initviews has already set.
					if(mWd_OneCityFragment ==null){
						mWd_OneCityFragment = new Wd_OneCityFragment(fragmentheight, fragementwith,questionstatus);
						FragmentManager mFragmentManager = getSupportFragmentManager();
					    FragmentTransaction tr = mFragmentManager.beginTransaction();
					    tr.replace(R.id.oncityquestionfragment, mWd_OneCityFragment);
					    // commitAllowingStateLoss lets the transaction proceed even after the
					    // activity state has been saved, at the cost that it may not be restored.
					    tr.commitAllowingStateLoss();
					}
					oncitylayout.setVisibility(View.VISIBLE);
					alllayout.setVisibility(View.GONE);
				}
			}
		});
    	int locion[] =new int[2]; 
    	mRadioGroup.getLocationOnScreen(locion);
    	// Computed before either fragment is constructed, because both take the height in their
    	// constructor.
    	fragmentheight = sh - ToolUtil.dip2px(this, 108.0F);//定义fragment的高度值
    	mWd_NoSolveFragment = new Wd_NoSolveFragment(fragmentheight, fragementwith,questionstatus);
	    FragmentManager mFragmentManager = getSupportFragmentManager();
	    FragmentTransaction tr = mFragmentManager.beginTransaction();
	    tr.replace(R.id.noslovequestionfragment, mWd_NoSolveFragment);
	    tr.commitAllowingStateLoss();
	    cityTextView = (TextView)this.findViewById(R.id.btn_right);
	    // Shows the city shared through To8toApplication.wd_city, which both the index screen and
	    // this screen write.
	    cityTextView.setText(To8toApplication.wd_city);
        cityTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScreenSwitch.switchActivity(WD_NetFrendsQuestion.this, SelectCityActivity.class, null, REQUESTECODE_CITY);
				
			}
		});
        this.findViewById(R.id.btn_left).setOnClickListener(this);
        TextView toptitle = (TextView)findViewById(R.id.title_tv);
        toptitle.setText("网友的提问");
        // status -1 relabels the first tab 全部; any other value keeps the layout's label and
        // retitles the screen 我要回答.
        if(questionstatus == -1){
        	((RadioButton)this.findViewById(R.id.wd_nosolve)).setText("全部");
        }else{
        	toptitle.setText("我要回答");
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:{
			finish();
			break;
		}
			
		default:
			break;
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){//如果没有数据就不处理
			// Only result code 1000 from SelectCityActivity carries a chosen city in the name
			// extra.
			if(requestCode == REQUESTECODE_CITY && resultCode == 1000){
				//表示用户选择了城市
				cityTextView.setText(data.getStringExtra("name"));
				To8toApplication.wd_city = data.getStringExtra("name");
				// A city fragment that has not been created yet needs no reload; only an existing
				// one is refreshed.
				if(mWd_OneCityFragment !=null){
					mWd_OneCityFragment.reload();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
