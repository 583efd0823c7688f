/*
 * Menu screen whose seven tiles open feature screens through ScreenSwitch, passing no extras. One
 * tile opens a call dialog instead. The ycgd tile logs an analytics event, then picks its target
 * from the login state and the stored builds. The back key needs two presses within two seconds to
 * quit, and quitting ends the whole process rather than only this activity.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.lorvelia.util.MyToast;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

public class BaibaoxiangActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Time in milliseconds of the last back press that showed the hint. It starts at zero, so the
	 * first press always shows the hint.
	 */
	private long exitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baibaoxiang);
		findViewById(R.id.xyt).setOnClickListener(this);
		findViewById(R.id.zxb).setOnClickListener(this);
		findViewById(R.id.zxfw).setOnClickListener(this);
		findViewById(R.id.zxwd).setOnClickListener(this);
		findViewById(R.id.ycgd).setOnClickListener(this);
		findViewById(R.id.ybgd).setOnClickListener(this);
		findViewById(R.id.zxzx).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xyt:
			ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
					XuyuanTuActivity.class, null);
			break;
		case R.id.zxfw:
			ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
					GyfwActivity.class, null);
			break;
		case R.id.zxb:
			ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
					ZXBActivity.class, null);
			break;
		case R.id.zxwd:
			ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
					WD_IndexActivity.class, null);
			break;
		case R.id.ycgd:
			MobclickAgent.onEvent(this, "ycgd_in");
			// An empty uid with no saved builds sends the user to LongLoginActivity. A uid or at
			// least one stored build leads straight to MyGongdiActivity.
			if ("".equals(To8toApplication.getInstance().getUid())) {
				if (new PreferenceShareUtile(BaibaoxiangActivity.this)
						.getBuilds().size() == 0) {
					ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
							LongLoginActivity.class, null);
				} else {
					ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
							MyGongdiActivity.class, null);
				}
			} else {
				ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
						MyGongdiActivity.class, null);
			}
			break;
		case R.id.ybgd:
			ScreenSwitch.switchActivity(BaibaoxiangActivity.this,
					YbgdActivity.class, null);
			break;
		case R.id.zxzx:
			// The negative button dials the fixed number; the positive button only closes the
			// dialog.
			new AlertDialog.Builder(this)
					.setMessage("免费拨打400-0000-000")
					.setNegativeButton("马上咨询",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									ToolUtil.calltelephone("4000000000",
											BaibaoxiangActivity.this);

								}
							})
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							}).create().show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10000 and 11500 ms are 1500 apart, so the second press quits. A
			// press at 13000 after one at 10000 only shows the hint again and resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				new MyToast(BaibaoxiangActivity.this,
						"再按一次退出");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// Killing the process and then calling System.exit after finish takes down the
				// whole app process, not just this screen.
				android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
				System.exit(0);
			}
			// Returning true consumes the back key, so the default handling, which would only
			// finish this activity, does not run.
			return true;
		} else {
			// Any other key, or a back key event that is not ACTION_DOWN, keeps the default
			// behavior.
			return super.onKeyDown(keyCode, event);
		}
	}
}
