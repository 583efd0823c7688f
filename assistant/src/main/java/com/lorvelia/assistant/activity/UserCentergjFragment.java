/*
 * Builds a user-center screen whose badges, counts and panels come from the static userInfo
 * project list, and whose taps open other screens. onCreateView inflates the layout, hides the
 * three badge views and the three collapsible containers, and pushes each container out of sight
 * with a negative bottom margin. setdata runs from onResume and refreshdata and fills the badges
 * and the no-project and has-project panels. onClick dispatches on view id: several cases filter
 * the projects by one field and pass the result through ScreenSwitch in a Bundle. The three header
 * rows call visibleorhid, which runs ExpandAnimation and blocks header taps until the animation
 * ends.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.bean.MProject;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCentergjFragment extends Fragment implements View.OnClickListener {
	private LinearLayout zxqlayout;
	private LinearLayout zxzlayout;
	private LinearLayout zxhlayout;
	private LinearLayout zxqContainer, zxzContainer, zxhContainer;
	private View fbxqlayout;
	private TextView zxxq_msgTextView, jlys_msgTextView, zxgs_msgTextview;
	private TextView zxq_xqshTextView, zxq_writeTextView, zxq_selectTextView;
	private TextView zxz_mygongdiTextView, zxz_commentTextView;
	/**
	 * Static, so every instance shares one value and it outlives a fragment instance. The
	 * constructor, refreshdata and the second half of setdata all write it.
	 */
	public static UserInfo userInfo;
	private View noprojectlayout, hasprojectlayout;
	private View manageproject;

	private TextView bzjTextView, bzjnumberTextView;

	/**
	 * Stores into the static field rather than arguments. When Android recreates the fragment
	 * through the no-arg constructor, the last stored value is what setdata sees.
	 */
	public UserCentergjFragment(UserInfo inf) {
		super();
		userInfo = inf;
	}

	public UserCentergjFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing a null parent means the root's layout_ attributes from the XML are not applied
		// against the container.
		View view = inflater.inflate(R.layout.usercentergjfragment, null);
		zxxq_msgTextView = (TextView) view.findViewById(R.id.zxxq_msg);
		jlys_msgTextView = (TextView) view.findViewById(R.id.jlys_msg);
		zxgs_msgTextview = (TextView) view.findViewById(R.id.zxgs_msg);
		bzjnumberTextView = (TextView) view.findViewById(R.id.bzjnumber);

		// Badges start hidden; setdata makes them visible only when its counts are above zero.
		zxxq_msgTextView.setVisibility(View.GONE);
		jlys_msgTextView.setVisibility(View.GONE);
		zxgs_msgTextview.setVisibility(View.GONE);

		bzjTextView = (TextView) view.findViewById(R.id.baozhangjian);
		view.findViewById(R.id.jlys).setOnClickListener(this);
		view.findViewById(R.id.bzjlayout).setOnClickListener(this);

		view.findViewById(R.id.share).setOnClickListener(this);
		zxq_xqshTextView = (TextView) view.findViewById(R.id.zxqxqsh);
		zxq_writeTextView = (TextView) view.findViewById(R.id.writediary);
		zxq_selectTextView = (TextView) view.findViewById(R.id.zxqselect);
		zxz_mygongdiTextView = (TextView) view.findViewById(R.id.mygongdi);
		zxz_commentTextView = (TextView) view.findViewById(R.id.comment);
		zxq_xqshTextView.setOnClickListener(this);
		zxq_selectTextView.setOnClickListener(this);
		zxq_writeTextView.setOnClickListener(this);
		zxz_mygongdiTextView.setOnClickListener(this);
		zxz_commentTextView.setOnClickListener(this);

		zxqlayout = (LinearLayout) view.findViewById(R.id.zxqlayout);
		zxzlayout = (LinearLayout) view.findViewById(R.id.zxzlayout);
		zxhlayout = (LinearLayout) view.findViewById(R.id.zxhlayout);

		zxqlayout.setOnClickListener(this);
		zxzlayout.setOnClickListener(this);
		zxhlayout.setOnClickListener(this);

		zxqContainer = (LinearLayout) view.findViewById(R.id.zxqcontainer);
		zxzContainer = (LinearLayout) view.findViewById(R.id.zxzcontainer);
		zxhContainer = (LinearLayout) view.findViewById(R.id.zxhcontainer);

		// Each container starts GONE and gets a bottom margin of minus ToolUtil.dip2px(136).
		// ExpandAnimation reads that nonzero margin as "closed" and animates it toward 0.
		zxqContainer.setVisibility(View.GONE);
		zxzContainer.setVisibility(View.GONE);
		zxhContainer.setVisibility(View.GONE);

		view.findViewById(R.id.findoutproject).setOnClickListener(this);

		LinearLayout.LayoutParams zxqlayoutparams = (LinearLayout.LayoutParams) zxqContainer
				.getLayoutParams();
		zxqlayoutparams.bottomMargin = -ToolUtil.dip2px(getActivity(),136);
		LinearLayout.LayoutParams zxzlayoutparams = (LinearLayout.LayoutParams) zxzContainer
				.getLayoutParams();
		zxzlayoutparams.bottomMargin = -ToolUtil.dip2px(getActivity(),136);
		LinearLayout.LayoutParams zxhlayoutparams = (LinearLayout.LayoutParams) zxhContainer
				.getLayoutParams();
		zxhlayoutparams.bottomMargin = -ToolUtil.dip2px(getActivity(),136);
		noprojectlayout = view.findViewById(R.id.noprojectlayout);
		hasprojectlayout = view.findViewById(R.id.hasprojectlayout);
		manageproject = view.findViewById(R.id.manageproject);
		fbxqlayout = view.findViewById(R.id.fbxqlayout);
		return view;
	}



	/**
	 * Writes the application-wide userInfo first, then reads it back into the static field, so
	 * both agree before setdata runs. setdata touches views, so call this only after onCreateView.
	 */
	public void refreshdata(UserInfo muserInfo) {
		To8toApplication.getInstance().userInfo = muserInfo;
		userInfo = To8toApplication.getInstance().userInfo;
		setdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Any fragment already tagged "dialog" is removed in the same transaction, so only one
			// share dialog is shown. addToBackStack lets Back pop the dialog.
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			Fragment prev = getActivity().getSupportFragmentManager()
					.findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			String navimg = null, text, navtitle, neturl;

			text = "发现一个很实用的装修应用——示例装修，@示例装修家居。汇聚海量装修信息，创新装修保障，中国装修一站式服务平台，赶快下一个试试吧>>http://www.decoapp.example/mobileapp/appdownload.php";
			navtitle = "最实用的装修应用——示例装修";
			neturl = "http://www.decoapp.example/mobileapp/appdownload.php";
			// Decodes the bundled asset and copies it into the cache directory once; later taps
			// reuse the existing file without rewriting it.
			try {
				InputStream assetin = getResources().getAssets()
						.open("app_zxgj_appshare.png");
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(assetin);
				} finally {
					assetin.close();
				}
				// mkdir creates only the last directory level, so the parent of Confing.to8to_cach
				// must already exist.
				File fdir = new File(Confing.to8to_cach);
				if (!fdir.exists()) {
					fdir.mkdir();
				}
				File outfile = new File(fdir, "app_zxgj_appshare.png");
				if (!outfile.exists()) {
					outfile.createNewFile();
					FileOutputStream fileout = new FileOutputStream(outfile);
					try {
						// The bitmap is written as JPEG at quality 100, whatever the file's
						// extension.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);
						fileout.flush();
					} finally {
						fileout.close();
					}
				}
				// On an IOException navimg stays null, and the dialog below still opens with no
				// local image path.
				if (outfile.exists()) {
					navimg = outfile.getPath();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			SNSSelectFragMentDialog pd = new SNSSelectFragMentDialog(text,
					navtitle, navimg,
					"http://img.decoapp.example/front_end/pic/welcome480.png",
					neturl);
			pd.setFromshareapplication(true);
			pd.setStyle(android.R.style.Theme_Light_NoTitleBar, 0);
			pd.show(ft, "dialog");
			break;
		case R.id.mygongdi:
			ScreenSwitch.switchActivity(getActivity(), MyGongdiActivity.class,
					null);
			break;
		case R.id.comment:// 评价装修公司
			// Keeps the projects whose getZbrecord() is 1, then opens the company-selection screen
			// with the tocomment flag and a title.
			List<MProject> mprojects = new ArrayList<MProject>();
			List<MProject> dprojects = userInfo.getProjects();
			for (int i = 0; i < dprojects.size(); i++) {
				if (dprojects.get(i).getZbrecord() == 1) {
					mprojects.add(dprojects.get(i));
				}
			}
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("data", (Serializable) mprojects);
			bundle4.putBoolean("tocomment", true);
			bundle4.putString("title", "评价装修公司");
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterSelectCompanyActivity.class, bundle4);
			break;
		case R.id.findoutproject:
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterFindoutProject.class, null);
			break;
		// Keeps projects with status 1. It opens the same activity as the comment case but sends
		// only "data", with no flag or title.
		case R.id.zxqselect:
			Bundle mbundle = new Bundle();
			List<MProject> projects1 = new ArrayList<MProject>();
			for (MProject prj : userInfo.getProjects()) {
				if (prj.getStatus() == 1 || prj.getStatus() == 1) {
					projects1.add(prj);
				}
			}
			mbundle.putSerializable("data", (Serializable) projects1);
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterSelectCompanyActivity.class, mbundle);
			break;
		case R.id.bzjlayout:
			// Projects with getZxbyh() equal to 1 go under the key "prj".
			List<MProject> bzjprojects = new ArrayList<MProject>();
			for (MProject project : userInfo.getProjects()) {
				if (project.getZxbyh() == 1) {
					Log.i("osme", "状细胞项目" + project.getTitle());
					bzjprojects.add(project);
				}
			}
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("prj", (Serializable) bzjprojects);
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterMybzjActivity.class, bundle2);
			break;
		// Child index 1 of each header row is taken as the TextView that shows "+" or "-"; the
		// layout must keep that order.
		case R.id.zxqlayout:
			visibleorhid(zxqContainer, (TextView) zxqlayout.getChildAt(1),
					zxqlayout);
			break;
		case R.id.zxqxqsh:
			Bundle bundle = new Bundle();
			List<MProject> projects = new ArrayList<MProject>();
			// Null userInfo, a null list or an empty list all lead to navigation with an empty
			// list.
			if (userInfo != null && userInfo.getProjects() != null) {
				if (userInfo.getProjects().size() > 0) {
					for (MProject project : userInfo.getProjects()) {
						// Status 0 or -1 selects the projects sent for review. For example,
						// statuses 1, 0 and -1 yield the last two.
						if (project.getStatus() == 0
								|| project.getStatus() == -1) {
							projects.add(project);
						}
					}
				}
			}
			bundle.putSerializable("data", (Serializable) projects);
			bundle.putSerializable("title", "装修需求审核");
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterProjectCheckActivity.class, bundle);
			break;
		case R.id.writediary:
			ScreenSwitch.switchActivity(getActivity(),
					XierizhiActivity.class, null);
			break;
		case R.id.zxzlayout:
			Log.i("osme", "osme:::zxzlayout");
			visibleorhid(zxzContainer, (TextView) zxzlayout.getChildAt(1),
					zxzlayout);
			break;
		case R.id.jlys:
			// Both conditions must hold: progress 3 or 4, and getZxbyh() equal to 1.
			List<MProject> prjc = new ArrayList<MProject>();
			for (MProject p : userInfo.getProjects()) {
				if (p.getProgress() == 3 || p.getProgress() == 4) {
					if (p.getZxbyh() == 1)
						prjc.add(p);
				}
			}
			if (prjc.size() == 0) {
			}
			Bundle bundl = new Bundle();
			bundl.putSerializable("prj", (Serializable) prjc);
			ScreenSwitch.switchActivity(getActivity(),
					UserCenterJianliYanshouActivity.class, bundl);
			break;
		case R.id.zxhlayout:
			visibleorhid(zxhContainer, (TextView) zxhlayout.getChildAt(1),
					zxhlayout);
			break;
		}
	}

	/**
	 * Toggles mview: a GONE view expands and shows "-", any other collapses and shows "+". The
	 * tapped header is made unclickable, and setcanclick in onAnimationEnd re-enables it.
	 */
	public void visibleorhid(final View mview, TextView textView,
			final View clicklayout) {
		clicklayout.setClickable(false);

		if (mview.getVisibility() == View.GONE) {
			textView.setText("-");
			mview.clearAnimation();
			Animation expandAni = new ExpandAnimation(mview, 400);
			expandAni.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mview.setVisibility(View.VISIBLE);
					setcanclick();
				}
			});
			mview.startAnimation(expandAni);
			// The view is made visible right away so it draws while its margin grows toward 0.
			mview.setVisibility(View.VISIBLE);

		} else {
			textView.setText("+");
			// In the collapse path the margin runs from 0 down to minus the view height.
			// ExpandAnimation hides the view on its last frame, and the listener sets GONE again.
			mview.clearAnimation();
			zxzlayout.setClickable(false);
			Animation expandAni = new ExpandAnimation(mview, 400);
			expandAni.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mview.setVisibility(View.GONE);
					setcanclick();
				}
			});
			mview.startAnimation(expandAni);
		}
	}

	/**
	 * Re-enables all three header rows, not just the one that was tapped.
	 */
	public void setcanclick() {
		zxqlayout.setClickable(true);
		zxzlayout.setClickable(true);
		zxhlayout.setClickable(true);
	}

	/**
	 * titles is filled in list order, so the dialog's which index maps straight to projects. The
	 * whole list and that index go to the next screen; an empty list shows a dialog with no items.
	 */
	public void showbzjproject(final List<MProject> projects) {
		String[] titles = new String[projects.size()];
		for (int i = 0; i < projects.size(); i++) {
			titles[i] = projects.get(i).getTitle();
		}
		new AlertDialog.Builder(getActivity()).setTitle("选择项目").setItems(titles,

		new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("projects", (Serializable) projects);
				mbundle.putInt("index", which);
				ScreenSwitch.switchActivity(getActivity(),
						UsercenterCheckBZJActivity.class, mbundle);
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Slides a view by animating its LinearLayout bottom margin; the direction is chosen once, in
	 * the constructor, from the margin at that moment.
	 */
	class ExpandAnimation extends Animation {
		private View mAnimatedView;
		private LinearLayout.LayoutParams mViewLayoutParams;
		private int mMarginStart, mMarginEnd;
		private boolean mIsVisibleAfter = false;
		private boolean mWasEndedAlready = false;

		/**
		 * Initialize the animation
		 * 
		 * @param view
		 *            The layout we want to animate
		 * @param duration
		 *            The duration of the animation, in ms
		 */
		public ExpandAnimation(View view, int duration) {

			setDuration(duration);
			mAnimatedView = view;
			mViewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// True when the margin is 0, i.e. the view is fully open; this run then collapses it
			// and hides it on the final frame.
			mIsVisibleAfter = (mViewLayoutParams.bottomMargin == 0);
			mMarginStart = mViewLayoutParams.bottomMargin;
			// Open view of height 272 px: end is -272. Closed view with any nonzero margin: end is
			// 0.
			mMarginEnd = (mMarginStart == 0 ? (0 - view.getHeight()) : 0);
			// Made visible up front so an expanding view is measured and drawn from the first
			// frame.
			view.setVisibility(View.VISIBLE);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation of the margin. With start -272 and end 0, at time 0.25 the
			// margin is -272 + 272 * 0.25 = -204.
			if (interpolatedTime < 1.0f) {
				mViewLayoutParams.bottomMargin = mMarginStart
						+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
				mAnimatedView.requestLayout();
			} else if (!mWasEndedAlready) {
				mViewLayoutParams.bottomMargin = mMarginEnd;
				mAnimatedView.requestLayout();
				if (mIsVisibleAfter) {
					mAnimatedView.setVisibility(View.GONE);
				}
				mWasEndedAlready = true;

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// When userInfo is still null, the views keep the defaults from onCreateView.
		if (userInfo != null) {
			setdata();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Works in two passes. The first uses the current static userInfo: cash text, panel switch and
	 * the bzj badge. The second replaces userInfo with the application's copy and computes the
	 * zxxq and zxgs badges.
	 */
	public void setdata() {
		if (userInfo != null) {
			bzjTextView.setText(userInfo.getCach() + "元");
			if (userInfo.getProjects().size() == 0) {
				noprojectlayout.setVisibility(View.VISIBLE);
				hasprojectlayout.setVisibility(View.GONE);
				// These listeners are attached only on the no-project path; the has-project path
				// leaves them as they were.
				manageproject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ScreenSwitch.switchActivity(getActivity(),
								UserCenterFindoutProject.class, null);
					}
				});
				fbxqlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ScreenSwitch.switchActivity(getActivity(),
								XuyuanTuActivity.class, null);
					}
				});

			} else {
				hasprojectlayout.setVisibility(View.VISIBLE);
				noprojectlayout.setVisibility(View.GONE);
			}

			List<MProject> projects = userInfo.getProjects();
			int number = 0;
			if (projects != null) {
				for (MProject p : projects) {
					// A project counts only with getZxbyh() 1 and getIscostbzj() 3 or 0. For
					// example, two such projects with iscostbzj 0 and 2 give a count of 1.
					if (p.getZxbyh() == 1
							&& (p.getIscostbzj() == 3 || p.getIscostbzj() == 0)) {
						number++;
					}
				}
			}

			if (number > 0) {
				bzjnumberTextView.setText("" + number);
				bzjnumberTextView.setVisibility(View.VISIBLE);
			} else {
				bzjnumberTextView.setText("");
				// INVISIBLE, not GONE, so the badge keeps its space in the layout.
				bzjnumberTextView.setVisibility(View.INVISIBLE);
			}

		}
		// Set even when userInfo was null; onDestroy clears it.
		hasinited = true;
		if (To8toApplication.getInstance().userInfo != null) {
			userInfo = To8toApplication.getInstance().userInfo;
			List<MProject> projects = userInfo.getProjects();
			int selectzxgsnumber = 0, zxxqnumber = 0;
			for (MProject project : projects) {
				// selectzxgsnumber counts progress 2 with zbrecord -1 and submited 0. zxxqnumber
				// counts progress 1 with any status other than 1.
				if (project.getProgress() == 2 && project.getZbrecord() == -1
						&& project.getSubmited() == 0) {
					selectzxgsnumber++;
				}
				if (project.getProgress() == 1 && project.getStatus() != 1) {
					zxxqnumber++;
				}
			}
			zxxq_msgTextView.setText(zxxqnumber + "");
			zxgs_msgTextview.setText("" + selectzxgsnumber);
			// When some projects await a choice, the label switches to the select text and the dot
			// turns red. Otherwise the label shows the view text, and the gray dot counts status-1
			// projects or is hidden when there are none.
			if (selectzxgsnumber > 0) {
				zxq_selectTextView.setText("选择");
				zxgs_msgTextview.setBackgroundResource(R.drawable.dot_red);
				zxgs_msgTextview.setVisibility(View.VISIBLE);
			} else {
				zxq_selectTextView.setText("查看");
				zxgs_msgTextview.setBackgroundResource(R.drawable.dot_gray);
				int progressnumber = 0;
				for (MProject project : projects) {
					if (project.getStatus() == 1) {
						progressnumber++;
					}
				}
				if (progressnumber > 0) {
					zxgs_msgTextview.setVisibility(View.VISIBLE);
					zxgs_msgTextview.setBackgroundResource(R.drawable.dot_gray);
					Log.i("osme", "dd" + progressnumber);
					zxgs_msgTextview.setText("" + progressnumber);
				} else {
					zxgs_msgTextview.setVisibility(View.GONE);
				}
			}
			if (zxxqnumber > 0) {
				zxxq_msgTextView.setVisibility(View.VISIBLE);
			} else {
				zxxq_msgTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True once setdata has run, false after onDestroy.
	 */
	private boolean hasinited;

	@Override
	public void onDestroy() {
		hasinited = false;
		super.onDestroy();
	}
}
