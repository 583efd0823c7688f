/*
 * Shows two review buttons for a project received as the serializable extra "prj". Each button's
 * text and state follow a flag on that project, where 1 means already reviewed. Tapping an
 * unreviewed button opens UserCenterCompanyCommentActivity with a "commentype" code and the
 * project's yid. The same code is used as the request code. A returned result code 2 marks that
 * flag on the local project and disables the button.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lorvelia.bean.MProject;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

public class UercenterNozxbCompanyCommentActivity extends Activity {
	private MProject project;
	private String tocommentprjid;
	Button sjfa;
	Button gczl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenternozxbcomment);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra must be present: a null project fails at the first flag check.
		project = (MProject) getIntent().getSerializableExtra("prj");

		sjfa = (Button) findViewById(R.id.sjfacomment);
		gczl = (Button) findViewById(R.id.gczlcomment);
		// Any value other than 1 leaves the button active with the not-reviewed label.
		if (project.getSjcomment() == 1) {
			sjfa.setText("已评");
			sjfa.setClickable(false);
			sjfa.setBackgroundResource(R.drawable.btn_graynoconner);
		} else {
			sjfa.setText("未评");
			sjfa.setClickable(true);
		}
		if (project.getSgcomment() == 1) {
			gczl.setText("已评");
			gczl.setClickable(false);
			gczl.setBackgroundResource(R.drawable.btn_graynoconner);
		} else {
			gczl.setText("未评");
			gczl.setClickable(true);
		}
		sjfa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setOnClickListener below makes the view clickable again, so this check, not
				// setClickable(false), stops a second launch.
				if (project.getSjcomment() != 1) {
					Bundle bundle = new Bundle();
					// 115 serves as both the comment type and the request code that
					// onActivityResult matches.
					bundle.putInt("commentype", 115);
					bundle.putSerializable("yid", project.getYid());
					ScreenSwitch.switchActivity(
							UercenterNozxbCompanyCommentActivity.this,
							UserCenterCompanyCommentActivity.class, bundle,
							115);
				}
			}
		});
		gczl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (project.getSgcomment() != 1) {

					// The tip dialog appears only when zxbyh is 1 and end is 0. For example, zxbyh
					// 1 with end 1 still opens the comment screen.
					if (project.getZxbyh() != 1 || project.getEnd() != 0) {
						Bundle bunlde = new Bundle();
						bunlde.putSerializable("yid", project.getYid());
						bunlde.putInt("commentype", 114);
						ScreenSwitch.switchActivity(
								UercenterNozxbCompanyCommentActivity.this,
								UserCenterCompanyCommentActivity.class, bunlde,
								114);

					} else {
						// The dialog has only a title and one button, which just dismisses it.
						new AlertDialog.Builder(
								UercenterNozxbCompanyCommentActivity.this)
								.setTitle("温馨提示")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create().show();

					}

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("osme", "" + requestCode);
		// Only result code 2 is handled. The change is made to this activity's copy of the project
		// and is not sent back.
		if (requestCode == 115 && resultCode == 2) {
			project.setSjcomment(1);
			sjfa.setText("已评");
			sjfa.setBackgroundResource(R.drawable.btn_graynoconner);
			sjfa.setClickable(false);
		}
		if (requestCode == 114 && resultCode == 2) {
			project.setSgcomment(1);
			gczl.setText("已评");
			gczl.setClickable(false);
			gczl.setBackgroundResource(R.drawable.btn_graynoconner);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
