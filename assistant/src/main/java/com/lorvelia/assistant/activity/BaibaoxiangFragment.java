/*
 * Fragment form of the same menu. It inflates the activity_baibaoxiang layout and routes the seven
 * tile clicks the same way BaibaoxiangActivity does, using the host from getActivity() as context.
 * It has no back-key handling, so the two-press quit logic stays with any host that wants it.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

public class BaibaoxiangFragment extends Fragment implements View.OnClickListener{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's layout params are not resolved against a container; the
		// fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_baibaoxiang, null);
		view.findViewById(R.id.xyt).setOnClickListener(this);
		view.findViewById(R.id.zxb).setOnClickListener(this);
		view.findViewById(R.id.zxfw).setOnClickListener(this);
		view.findViewById(R.id.zxwd).setOnClickListener(this);
		view.findViewById(R.id.ycgd).setOnClickListener(this);
		view.findViewById(R.id.ybgd).setOnClickListener(this);
		view.findViewById(R.id.zxzx).setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.xyt:
			ScreenSwitch.switchActivity(getActivity(), XuyuanTuActivity.class, null);
			break;
		case R.id.zxfw:
			ScreenSwitch.switchActivity(getActivity(), GyfwActivity.class, null);
			break;
		case R.id.zxb:
			ScreenSwitch.switchActivity(getActivity(), ZXBActivity.class, null);
			break;
		case R.id.zxwd:
			ScreenSwitch.switchActivity(getActivity(), WD_IndexActivity.class, null);
			break;
		// Uses the same rule as the menu activity: an empty uid with no stored builds leads to
		// LongLoginActivity, and every other case leads to MyGongdiActivity.
		case R.id.ycgd:
			MobclickAgent.onEvent(getActivity(), "ycgd_in");
			if("".equals(To8toApplication.getInstance().getUid())){
				if(new PreferenceShareUtile(getActivity()).getBuilds().size() == 0){
					ScreenSwitch.switchActivity(getActivity(), LongLoginActivity.class, null);
				}
				else {
					ScreenSwitch.switchActivity(getActivity(), MyGongdiActivity.class, null);
				}
			}
			else {
				ScreenSwitch.switchActivity(getActivity(), MyGongdiActivity.class, null);
			}
			break;
		case R.id.ybgd:
			ScreenSwitch.switchActivity(getActivity(), YbgdActivity.class, null);
			break;
		case R.id.zxzx:
			// The dialog is tied to the host activity. Its negative button dials the fixed number,
			// and the positive button only dismisses it.
			new AlertDialog.Builder(getActivity())
			.setMessage("免费拨打400-0000-000")
			.setNegativeButton("马上咨询", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ToolUtil.calltelephone(
							"4000000000", getActivity());

				}
			})
			.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			}).create().show();
			break;
		}
	}
}
