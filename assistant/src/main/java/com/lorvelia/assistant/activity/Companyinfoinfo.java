/*
 * Shows a company's details as a vertical stack of title and text rows. onCreate reads an
 * ExperInfo from the "info" intent extra. bindview adds one row per non-empty field in a fixed
 * order, ending with the company introduction; null or empty fields add no row.
 */
package com.lorvelia.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.bean.CompanyInfo;
import com.lorvelia.bean.ExperInfo;
import com.lorvelia.wireless.to8to.R;

public class Companyinfoinfo extends FragmentActivity{
	private LinearLayout contaner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyinfoinfo);
		
		contaner=(LinearLayout)findViewById(R.id.container);
		// The extra must be present and hold an ExperInfo with non-null company info, otherwise
		// the following lines throw NullPointerException.
		experInfo=(ExperInfo)getIntent().getSerializableExtra("info");
		final CompanyInfo conpanyinfo=experInfo.getCompanyinfo();
		
		bindview(conpanyinfo);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// This screen has no right-side action, so that button is hidden.
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	ExperInfo experInfo;
	private void bindview(CompanyInfo conpanyinfo) {
		StringBuilder builder=new StringBuilder();
		if(conpanyinfo.gsgm!=null&&conpanyinfo.gsgm.length()>0){
			setText("公司规模", conpanyinfo.gsgm);
		}
		if(conpanyinfo.clzl!=null&&conpanyinfo.clzl.length()>0){

			setText("材料质量", conpanyinfo.clzl);
		}
		if(conpanyinfo.getZlsh()!=null&&conpanyinfo.getZlsh().length()>0){
			setText("装后服务",conpanyinfo.getZlsh());
		}
		if(conpanyinfo.cqsj!=null&&conpanyinfo.cqsj.length()>0){
			setText("初期设计", conpanyinfo.cqsj);
		}
		if(conpanyinfo.cqys_qtfs!=null&&conpanyinfo.cqys_qtfs.length()>0){
			setText("初期预算/洽谈方式", conpanyinfo.cqys_qtfs);
		}
		if(conpanyinfo.htgfx!=null&&conpanyinfo.htgfx.length()>0){
			setText("合同规范性", conpanyinfo.htgfx);
		}
		if(conpanyinfo.shsj!=null&&conpanyinfo.shsj.length()>0){
			setText("深化设计", conpanyinfo.shsj);
		}
		if(conpanyinfo.shys!=null&&conpanyinfo.shys.length()>0){
			setText("深化预算", conpanyinfo.shys);
		}
		if(experInfo.getIntroduce()!=null&&experInfo.getIntroduce().length()>0){
			setText("公司介绍", experInfo.getIntroduce());
		}
		
	}
	/**
	 * Inflates one row with a null parent, so the row root's layout parameters from XML are not
	 * applied, then appends it below the earlier rows.
	 */
	public void setText(String title,String content){
		View view=LayoutInflater.from(this).inflate(R.layout.companyinfoinfo_item, null);
		TextView titlev=(TextView)view.findViewById(R.id.title);
		TextView contentv=(TextView)view.findViewById(R.id.content);
		titlev.setText(title);
		contentv.setText(content);
		contaner.addView(view);
	}
}
