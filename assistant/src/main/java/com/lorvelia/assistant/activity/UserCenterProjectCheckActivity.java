/*
 * Shows a read-only list of projects from the "data" extra, each row giving the applicant, phone,
 * times and a result label colored by getStatus. The title comes from the "title" extra when
 * present, the back button closes the screen, and the rows have no click handling.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.DiaryType;
import com.lorvelia.bean.MProject;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class UserCenterProjectCheckActivity extends Activity {

	private ListView listview;
	private List<DiaryType> diarytypelist;
	private ProjectCheckAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenterprojectchek);

		init();

	}

	@SuppressWarnings("unchecked")
	private void init() {
		TextView title=(TextView)findViewById(R.id.title_tv);
		// Without a "title" extra the layout's own title text stays.
		if(getIntent().hasExtra("title")){
			title.setText(getIntent().getStringExtra("title"));
		}
		listview = (ListView) findViewById(R.id.listview);
		// This screen reads the "data" key, not "prj", so callers must put the list under that
		// key; the adapter calls size() on it.
		List<MProject> projects = (List<MProject>) getIntent()
				.getSerializableExtra("data");
		adapter = new ProjectCheckAdapter(projects, this);
		listview.setAdapter(adapter);

		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	class ProjectCheckAdapter extends BaseAdapter {

		private List<MProject> projects;
		private LayoutInflater layoutInflater;

		ProjectCheckAdapter(List<MProject> projects, Context context) {
			layoutInflater = (LayoutInflater) LayoutInflater.from(context);
			this.projects = projects;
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

			// Reuses a recycled row when given one, and rebinds its fields below.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.usercenterprojectchekitem, null);
			}

			TextView username = (TextView) convertView
					.findViewById(R.id.username);
			TextView result = (TextView) convertView.findViewById(R.id.result);
			TextView phone = (TextView) convertView.findViewById(R.id.phone);
			TextView putime = (TextView) convertView.findViewById(R.id.putime);
			TextView updatime = (TextView) convertView
					.findViewById(R.id.updatime);
			MProject project = projects.get(position);
			username.setText("申请人：" + project.getChenghu());
			// status。状态(0:待审核1:申请成功-1:申请失败)
			int state = project.getStatus();
			// Statuses 1, 0 and -1 each set both the text and the color; any other value sets
			// neither.
			if (state == 1) {
				result.setText("申请成功");
				result.setTextColor(getResources().getColor(
						R.color.mainstyleclor));
			}

			if (state == 0) {
				result.setText("待审核");
				result.setTextColor(getResources().getColor(
						R.color.text_leveltwo));
			}

			if (state == -1) {
				result.setText("申请失败");
				result.setTextColor(getResources().getColor(R.color.rednormal));
			}

			phone.setText("联系电话：" + project.getPhone());
			putime.setText("申请时间：" + project.getPuttime());
			updatime.setText("更新时间：" + project.getUptime());
			return convertView;
		}
	}
}
