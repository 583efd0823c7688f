/*
 * Shows the projects passed in the "prj" intent extra, one row per project, and routes a tap on
 * each row's result button by the project's getIscostbzj code. Codes 0 and 4 open
 * UserCenterMybzjActivity with those of the signed-in user's projects whose getZxbyh is 1. Any
 * other code opens the progress screen, unless getSjcomment is 0, in which case a dialog first
 * offers the comment screen. The adapter only reads the list it was given.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCenterJianliYanshouActivity extends Activity {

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
		listview = (ListView) findViewById(R.id.listview);
		// Callers must put a List of MProject under "prj". The cast is unchecked, which is why
		// init carries @SuppressWarnings, and the adapter calls size() on this list.
		List<MProject> projects = (List<MProject>) getIntent()
				.getSerializableExtra("prj");
		adapter = new ProjectCheckAdapter(projects, this);
		listview.setAdapter(adapter);
		((TextView)findViewById(R.id.title_tv)).setText("申请监理验收");

		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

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

			// Rows are recycled: a non-null convertView already holds the item layout, so every
			// text and the listener are rebound below for the new position.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.usercenteryanliyanshouitem, null);
			}

			TextView username = (TextView) convertView
					.findViewById(R.id.username);
			final TextView result = (TextView) convertView
					.findViewById(R.id.result);
			TextView phone = (TextView) convertView.findViewById(R.id.phone);
			TextView putime = (TextView) convertView.findViewById(R.id.putime);
			TextView updatime = (TextView) convertView
					.findViewById(R.id.updatime);
			TextView projectname = (TextView) convertView
					.findViewById(R.id.projectname);
			TextView address = (TextView) convertView
					.findViewById(R.id.address);
			final MProject project = projects.get(position);
			projectname.setText(project.getTitle());
			username.setText("申请人：" + project.getChenghu());
			// Default label. Codes 0 and 4 replace it with the same alternate text and code 2 with
			// another, so any other code, such as 1 or 3, keeps this one.
			result.setText("申请验收");

			if (project.getIscostbzj() == 0) {
				result.setText("核实保障金");
			}
			if (project.getIscostbzj() == 2) {
				result.setText("查看");
			}
			if (project.getIscostbzj() == 4) {
				result.setText("核实保障金");
			}

			// A fresh listener is set on each bind so a recycled row acts on the project it now
			// shows; project is final so the listener captures this row's item.
			result.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					if (project.getIscostbzj() == 0
							|| project.getIscostbzj() == 4) {
						List<MProject> bzjprojects = new ArrayList<MProject>();
						// The search covers the user held by the application singleton, not the
						// list on this screen. With no user info or no projects, an empty list is
						// passed on.
						if (To8toApplication.getInstance().userInfo != null
								&& To8toApplication.getInstance().userInfo
										.getProjects().size() > 0) {

							// Keeps projects whose getZxbyh is exactly 1; for example, three
							// projects with values 1, 0, 1 yield a list of two.
							for (MProject project : To8toApplication
									.getInstance().userInfo.getProjects()) {
								if (project.getZxbyh() == 1) {
									bzjprojects.add(project);
								}
							}

						}
						Bundle bundl = new Bundle();
						// The list goes under the same "prj" key that UserCenterMybzjActivity
						// reads in init.
						bundl.putSerializable("prj",
								(Serializable) bzjprojects);
						ScreenSwitch.switchActivity(
								UserCenterJianliYanshouActivity.this,
								UserCenterMybzjActivity.class, bundl);
					} else {
						if (project.getIscostbzj() == 2) {
							// Only code 2 adds candoaction false; for other codes the flag is left
							// out of the bundle.
							bundle.putBoolean("candoaction", false);
						}
						bundle.putSerializable("prj", project);
						// A project with getSjcomment 0 must pass through the dialog; any other
						// value goes straight to the progress screen.
						if (project.getSjcomment() == 0) {

							new AlertDialog.Builder(UserCenterJianliYanshouActivity.this).setTitle("温馨提示")
									.setPositiveButton("去评价",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													Bundle bundle = new Bundle();
													// The value 115 is sent both as the commentype extra
													// and as the request code given to ScreenSwitch.
													bundle.putInt("commentype",
															115);
													bundle.putSerializable(
															"yid",
															project.getYid());
													ScreenSwitch.switchActivity(
															UserCenterJianliYanshouActivity.this,
															UserCenterCompanyCommentActivity.class,
															bundle,
															115);
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).setMessage("您还未对该项目进行设计评价")
									.create().show();
						} else {
							ScreenSwitch
									.switchActivity(
											UserCenterJianliYanshouActivity.this,
											UserCenterProjectProgresssActivity.class,
											bundle);
						}
					}
				}
			});

			phone.setText("联系电话：" + project.getPhone());
			putime.setText("申请时间：" + project.getPuttime());
			updatime.setText("更新时间：" + project.getUptime());
			address.setText("房屋地址：" + project.getAddress());
			return convertView;
		}
	}
}
