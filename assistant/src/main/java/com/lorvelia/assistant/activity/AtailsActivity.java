/*
 * Shows one company's details as a list of title and text rows, with a back button and a call
 * button. onCreate reads the ExperInfo extra and wires the views in init. An AsyncTask then builds
 * one row map for each company field that is not empty, off the main thread. onPostExecute binds
 * those maps to the ListView through a SimpleAdapter. The call button dials a fixed prefix
 * followed by the record's subnumber, and it is hidden when that subnumber is "0".
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorvelia.bean.CompanyInfo;
import com.lorvelia.bean.ExperInfo;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AtailsActivity extends Activity implements View.OnClickListener{
	private ImageView btn_back;
	private Button btn_call;
	private ListView lv_atails;
	private ExperInfo experinfo;
	private ArrayList<HashMap<String, String>> list;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atailsactivity);
		// The extra must be an ExperInfo stored under the key "experInfo"; init reads its
		// subnumber at once, before the null check further down.
		experinfo = (ExperInfo) getIntent().getExtras().get("experInfo");
		init();
		// Takes an ExperInfo as input, reports no progress, and returns the row list, which
		// reaches onPostExecute on the main thread.
		AsyncTask<ExperInfo, Object, ArrayList<HashMap<String, String>>> task = new AsyncTask<ExperInfo, Object, ArrayList<HashMap<String, String>>>(){

			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(
					ExperInfo... params) {
				ExperInfo experinfo = params[0];
				CompanyInfo companyinfo = experinfo.getCompanyinfo();
				// Each row map has two keys, "title" and "info", which match the adapter's
				// from-array. A null or empty field adds no row, so the rows keep this fixed order
				// with only the filled fields. Example: if only getGsgm and getClzl are set, the
				// list has two rows, company size first.
				list = new ArrayList<HashMap<String,String>>();
				if(companyinfo.getGsgm()!=null&&companyinfo.getGsgm().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "公司规模");
					map.put("info", companyinfo.getGsgm());
					list.add(map);
				}
				if(companyinfo.getZlsh()!=null&&companyinfo.getZlsh().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "装后服务");
					map.put("info", companyinfo.getZlsh());
					list.add(map);
				}
				if(companyinfo.getCqsj()!=null&&companyinfo.getCqsj().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "初期设计/量房");
					map.put("info", companyinfo.getCqsj());
					list.add(map);
				}
				if(companyinfo.getCqys_qtfs()!=null&&companyinfo.getCqys_qtfs().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "初期预算/洽谈方式");
					map.put("info", companyinfo.getCqys_qtfs());
					list.add(map);
				}
				if(companyinfo.getShsj()!=null&&companyinfo.getShsj().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "深化设计");
					map.put("info", companyinfo.getShsj());
					list.add(map);
				}
				if(companyinfo.getShys()!=null&&companyinfo.getShys().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "深化预算");
					map.put("info", companyinfo.getShys());
					list.add(map);
				}
				if(companyinfo.getClzl()!=null&&companyinfo.getClzl().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "材料质量");
					map.put("info", companyinfo.getClzl());
					list.add(map);
				}
				if(companyinfo.getHtgfx()!=null&&companyinfo.getHtgfx().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "合同规范性");
					map.put("info", companyinfo.getHtgfx());
					list.add(map);
				}
				// This last row comes from the ExperInfo itself, not from its CompanyInfo.
				if(experinfo.getIntroduce()!=null&&experinfo.getIntroduce().length()>0){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", "公司介绍");
					map.put("info", experinfo.getIntroduce());
					list.add(map);
				}
				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
				
				super.onPostExecute(result);
				// SimpleAdapter copies "title" into tv_title and "info" into tv_info of each
				// atails_item row, so the two arrays must stay in the same order.
				SimpleAdapter adapter = new SimpleAdapter(AtailsActivity.this, result, R.layout.atails_item,
						new String[] { "title","info" }, new int[] {
								R.id.tv_title, R.id.tv_info });
				lv_atails.setAdapter(adapter);
			
			}
			
		};
		// With no ExperInfo the task never runs, and the list gets no adapter.
		if(experinfo!=null){
			task.execute(new ExperInfo[]{experinfo});
		}
		

		
	}
	private void init() {
		btn_back = (ImageView) findViewById(R.id.btn_left);
		btn_call = (Button) findViewById(R.id.btn_right);
		lv_atails = (ListView) findViewById(R.id.lv_atails);
		btn_back.setOnClickListener(this);
		btn_call.setOnClickListener(this);
		
		btn_call.setBackgroundResource(R.drawable.btn_call);
		// A subnumber of "0" removes the call button from the layout, so no call can be started
		// with that subnumber.
		if("0".equals(experinfo.getSubnumber()))
		{
			btn_call.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// The dialed string is the fixed prefix with the record's subnumber appended, so each
			// company is reached through its own subnumber.
			ToolUtil.calltelephone("4000000001P"+experinfo.getSubnumber(), AtailsActivity.this);
			break;
		}
		
	}
}
