/*
 * Lists the projects received in the "prj" extra with each one's getBzje amount and a status
 * button driven by getIscostbzj. Codes 0 and 3 make the button open UsercenterCheckBZJActivity for
 * that project; other codes only style it. When a project has code 0, the title bar's right button
 * opens a picker of all listed titles. The choice is passed through a Handler message that starts
 * the same check screen with request code 12. A result with resultCode 2 carrying a "yid" sets the
 * matching project's code to 4 and redraws the list.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.bean.MProject;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;
import java.util.List;

public class UserCenterMybzjActivity extends FragmentActivity {

	private ListView listview;
	private ProjectCheckAdapter adapter;
	/**
	 * The adapter, the picker, the handler and onActivityResult all use this one list object, so a
	 * code changed in onActivityResult shows on the next redraw.
	 */
	private List<MProject> projectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentermybzjprojects);
		TextView title=(TextView)findViewById(R.id.title_tv);
        title.setText("我的装修保障金");
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {

		projectList = (List<MProject>) getIntent().getSerializableExtra("prj");
		listview = (ListView) findViewById(R.id.listview);

		adapter = new ProjectCheckAdapter(projectList, this);
		listview.setAdapter(adapter);
		
		
		 findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The right button gets a listener only if some project has code 0. Each further match
		// replaces it with an identical listener, and with no match no listener is set here.
		for (MProject project : projectList) {
			if (project.getIscostbzj() == 0) {
				final TextView textview = (TextView) findViewById(R.id.btn_right);
				textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The picker offers every listed project, not only those with code 0.
						showbzjproject(projectList);
					}
				});
			}
		}

	}

	public void showbzjproject(List<MProject> projects) {

		// Titles are copied in list order so the dialog's which index maps straight back to
		// projectList.
		String[] stris = new String[projects.size()];

		for (int i = 0; i < projects.size(); i++) {

			stris[i] = projects.get(i).getTitle();
		}
		new AlertDialog.Builder(this).setTitle("选择项目")
				.setItems(stris, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Bundle bundle = new Bundle();
						// The choice is posted to the handler rather than acted on here: arg1
						// carries the chosen index and what 1 marks it as a selection, which
						// handleMessage checks.
						Message message = handler.obtainMessage();
						message.arg1 = which;
						message.what = 1;
						handler.sendMessage(message);
						dialog.dismiss();
					}

				}).show();
	}

	/**
	 * Built during construction on the main thread, so its messages are handled there after the
	 * dialog click returns.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				Bundle bundle = new Bundle();
				// arg1 indexes projectList in the same order as the picker titles; for example,
				// tapping the second title sends arg1 1.
				bundle.putSerializable("prj", projectList.get(msg.arg1));
				// Request code 12 belongs to the picker path; the row button below starts the same
				// screen without a request code.
				ScreenSwitch.switchActivity(UserCenterMybzjActivity.this,
						UsercenterCheckBZJActivity.class, bundle,
						12);

			}
			super.handleMessage(msg);
		}

	};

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Reuses a recycled row when given one; only the item layout is inflated here.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.usercentermybzjitem, null);
			}

			TextView username = (TextView) convertView
					.findViewById(R.id.username);
			final TextView result = (TextView) convertView
					.findViewById(R.id.result);
			TextView phone = (TextView) convertView.findViewById(R.id.phone);
			TextView putime = (TextView) convertView.findViewById(R.id.putime);
			TextView jine = (TextView) convertView.findViewById(R.id.jine);
			TextView projectname = (TextView) convertView
					.findViewById(R.id.projectname);

			final MProject project = projects.get(position);

			username.setText("申请人：" + project.getChenghu());
			projectname.setText(project.getTitle());
			// Codes 4, 1 and 2 get a grey background, codes 0 and 3 get the red submit button, and
			// any other value clears the background with resource 0.
			if (project.getIscostbzj() == 4) {
				result.setText("待审核");
				result.setBackgroundResource(R.drawable.btn_graynoconner);
			} else if (project.getIscostbzj() == 1) {
				result.setText("已交");
				result.setBackgroundResource(R.drawable.btn_graynoconner);
			}

			else if (project.getIscostbzj() == 2) {
				result.setText("已退");
				result.setBackgroundResource(R.drawable.btn_graynoconner);
			}

			else if (project.getIscostbzj() == 0 || project.getIscostbzj()==3) {
				result.setBackgroundResource(R.drawable.btn_red);
				result.setText("提交申请");
			} else {
				result.setBackgroundResource(0);
			}

			result.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The code is checked again at tap time. Once onActivityResult sets it to 4
					// and the list redraws, the row no longer opens the check screen.
					if (project.getIscostbzj() == 0|| project.getIscostbzj()==3) {
						Bundle bundle = new Bundle();

						bundle.putSerializable("prj",
								(Serializable) projects.get(position));

						ScreenSwitch.switchActivity(
								UserCenterMybzjActivity.this,
								UsercenterCheckBZJActivity.class, bundle);
					}

				}
			});

			phone.setText("联系电话：" + project.getPhone());
			putime.setText("申请时间：" + project.getPuttime());
			// Appending "" makes the value a String, so setText never treats a numeric amount as a
			// resource id.
			jine.setText(project.getBzje() + "");
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("appdebug", "设置" + requestCode + "  " + resultCode + " " + data);
		// Only resultCode 2 with a returned Intent counts; any other result, including a cancel,
		// leaves the list unchanged.
		if ((resultCode == 2) && (data != null)) {
			String yid = data.getStringExtra("yid");
			Log.i("appdebug", "设置" + yid);

			// mark the returned project as pending review
			for (MProject project : projectList) {

				// Every project whose yid matches is updated, so duplicate yids all become 4.
				if (yid.equals(project.getYid())) {
					Log.i("appdebug", "设置");
					project.setIscostbzj(4);
				}
			}
			// The adapter holds the same list and re-reads it only after this notification.
			adapter.notifyDataSetChanged();

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
