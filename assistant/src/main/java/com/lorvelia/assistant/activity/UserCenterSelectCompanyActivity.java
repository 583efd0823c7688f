/*
 * Lists the projects passed in the "data" extra, one row per project, each with a result button
 * whose label comes from the project's progress, submitted flag and record value, or from the
 * comment-mode flag. The label text alone decides what a tap opens: the company selection screen
 * (started for a result), the project detail screen, or the comment screen. When the selection
 * screen returns result code 2 with an id, the matching project in the shared list gets progress 1
 * and the list rebinds, so that row now shows 详情. In comment mode the comment screen gets the
 * application's own copy of the project when one exists.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.DiaryType;
import com.lorvelia.bean.MProject;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class UserCenterSelectCompanyActivity extends Activity{
	private List<MProject> data;
	private ListView listview;
	private List<DiaryType> diarytypelist;
	private ProjectCheckAdapter adapter;
	/**
	 * Request code used both when starting the selection screen and when filtering results in
	 * onActivityResult.
	 */
	private final int SELECTCOMPANY=1010;
	/**
	 * Read once in init. When true, every row button shows 评价 and each resume rebinds the list.
	 */
	private boolean tocomment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenterprojectchek);
		init();
	}
	private void init() {
		TextView title=(TextView) findViewById(R.id.title_tv);
		title.setText("我的装修需求");
		if(getIntent().hasExtra("title"))
			title.setText(getIntent().getStringExtra("title"));
		listview=(ListView)findViewById(R.id.listview);
		// The adapter keeps this same list reference, so onActivityResult's in-place progress
		// change shows up on rebind. A null extra would make getCount throw.
		data=(List<MProject>) getIntent().getSerializableExtra("data");
		adapter=new ProjectCheckAdapter(data, this);
		listview.setAdapter(adapter);
		tocomment=getIntent().getBooleanExtra("tocomment", false);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		// In comment mode each resume calls getView again for visible rows, using the projects'
		// current values.
		if(tocomment)
			adapter.notifyDataSetChanged();
		super.onResume();
	}
	class ProjectCheckAdapter extends BaseAdapter{
		private LayoutInflater layoutInflater;
		private List<MProject> projects;
		ProjectCheckAdapter(List<MProject> projects,Context context){
			layoutInflater=LayoutInflater.from(context);
			this.projects=projects;
		}
		@Override
		public int getCount() {
			return projects.size();
		}

		@Override
		public Object getItem(int position) {
			return projects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=layoutInflater.inflate(R.layout.usercenterselectcompanyitem, null);
				TextView initialResult=(TextView)convertView.findViewById(R.id.result);
				// Each newly inflated row keeps the layout's default label and background in its
				// tag. A recycled row can then be reset before the state rules run; without this,
				// a reused row that showed 选择 would keep it.
				initialResult.setTag(new Object[]{initialResult.getText(), initialResult.getBackground()});
			}
			TextView username=(TextView)convertView.findViewById(R.id.username);
			final TextView result=(TextView)convertView.findViewById(R.id.result);
			TextView phone=(TextView)convertView.findViewById(R.id.phone);
			TextView putime=(TextView)convertView.findViewById(R.id.putime);
			TextView updatime=(TextView)convertView.findViewById(R.id.updatime);
			TextView projectname=(TextView)convertView.findViewById(R.id.projectname);
			final MProject project=projects.get(position);
			projectname.setText(project.getTitle());
			username.setText("申请人："+project.getChenghu());
			int state=project.getProgress();
			// Reset to layout defaults first, since convertView may carry another project's label.
			Object[] initial=(Object[])result.getTag();
			result.setText((CharSequence)initial[0]);
			result.setBackgroundDrawable((Drawable)initial[1]);
			if(state==2){
				result.setText("选择");
				result.setBackgroundResource(R.drawable.btn_red);
			}

			// Runs after the state-2 check, so it wins. For example, state 2 with zbrecord 5 ends
			// up as 详情, not 选择.
			if(state==1||state==3||state==4||project.getSubmited()==1||project.getZbrecord()!=-1){
				result.setText("详情");
				result.setBackgroundResource(R.drawable.btn_red);
			}
			// Only the text changes here; the background stays whatever the earlier steps set.
			if(tocomment)
				result.setText("评价");
			result.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dispatches on the label text, so any change to the label strings above must
					// be matched here.
					if(result.getText().toString().equals("选择")){
						Bundle bundle=new Bundle();
						bundle.putString("yid",""+project.getYid());
						Log.i("osme","点击");
						ScreenSwitch.switchActivity(UserCenterSelectCompanyActivity.this, UserCenterCompanySelectActivity.class, bundle,SELECTCOMPANY);
					}else if(result.getText().toString().equals("详情")){
						Bundle bundle=new Bundle();
						bundle.putString("yid",""+project.getYid());
						ScreenSwitch.switchActivity(UserCenterSelectCompanyActivity.this, UserCenterProjDetailActivity.class, bundle);
					}else{
						if(tocomment){
							Bundle bundle=new Bundle();
							MProject mProject=project;
							// Prefers the application's copy with the same yid and falls back to
							// this row's project when none is found.
							MProject pp=getprjbyid(project.getYid());
							if(pp!=null)
								mProject=pp;
							bundle.putSerializable("prj", mProject);
							ScreenSwitch.switchActivity(UserCenterSelectCompanyActivity.this, UercenterNozxbCompanyCommentActivity.class, bundle);
						}else{
							Bundle bundle=new Bundle();
							bundle.putString("yid",""+project.getYid());
							ScreenSwitch.switchActivity(UserCenterSelectCompanyActivity.this, UserCenterProjDetailActivity.class, bundle);
						}
					}
				}
			});
			phone.setText("联系电话："+project.getPhone());
			putime.setText("申请时间："+project.getPuttime());
			updatime.setText("更新时间："+project.getUptime());
			return convertView;
		}
		
	}
	/**
	 * Scans the logged-in user's projects in order, so with duplicate yids the last match wins.
	 * Returns null when there is no user info or no match.
	 */
	public MProject getprjbyid(String yid){
		MProject project=null;
		if(To8toApplication.getInstance().userInfo!=null){
			List<MProject> projects=To8toApplication.getInstance().userInfo.getProjects();
			for(MProject prj:projects){
				if(prj.getYid().equals(yid))
					project=prj;
			}
		}
		return project;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mdata) {
		super.onActivityResult(requestCode, resultCode, mdata);
		// Only result code 2 with a non-null intent counts; the first project whose yid equals the
		// "id" extra is marked progress 1.
		if(resultCode==2&&requestCode==SELECTCOMPANY&&mdata!=null){
			String id=mdata.getStringExtra("id");
			for(MProject project:data){
				if(project.getYid().equals(id)){
					project.setProgress(1);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
