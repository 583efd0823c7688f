/*
 * Builds the collection screen with five entries. Four open CollectActivity with a type code, and
 * the fifth opens Wd_MyCollectActivity with no extras. When the user returns from the login
 * screen, onActivityResult picks a type from the request code and opens CollectActivity, but only
 * if To8toApplication.uid is non-empty by then. Login state is read from that shared static uid,
 * not from the returned Intent.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

/**
 * 我的收藏
 */
public class UsercenterMyCollectFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each entry opens CollectActivity with its own "type" value. Only the zxrj entry needs a
		// uid first.
		View view = inflater.inflate(R.layout.usercentermycollect, null);
		// Type 111 opens straight away with no login check, and onActivityResult also maps request
		// code 113 to this same type.
		view.findViewById(R.id.zxgs).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putInt("type", 111);
						ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data);
					}
				});
		view.findViewById(R.id.zxrj).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				// With no uid, login is started with request code 107. onActivityResult maps 107
				// back to type 110, the same screen the logged-in branch opens.
				if(To8toApplication.uid==null||"".equals(To8toApplication.uid)){
					// Started through the fragment, so the result is routed to this fragment's
					// onActivityResult below rather than only to the host activity.
					startActivityForResult(new Intent(getActivity(), To8toLoginActivity.class), 107);
				}else{
					Bundle data = new Bundle();
					data.putInt("type", 110);
					ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data);
				}
			}
		});
		view.findViewById(R.id.zxtk).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putInt("type", 129);
						ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data);
					}
				});
		view.findViewById(R.id.zxzt).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putInt("type", 130);
						ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data);
					}
				});
		view.findViewById(R.id.zxwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other entries, this one passes no extras and opens a different
				// screen.
				ScreenSwitch.switchActivity(getActivity(), Wd_MyCollectActivity.class, null);
			}
		});
		return view;
	}
	
	
	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		// Each branch tests uid instead of resultCode, so a non-empty uid opens the screen even if
		// the login screen was closed without success. The request codes are distinct, so at most
		// one branch runs per result. Of these codes, only 107 is started in this fragment.
		if ((requestCode == 106) && (!TextUtils.isEmpty(To8toApplication.uid))) {
			Bundle data2 = new Bundle();
			data2.putInt("type", 109);
			ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data2);
		}
		if ((requestCode == 108) && (!TextUtils.isEmpty(To8toApplication.uid))) {
			Bundle data3 = new Bundle();
			data3.putInt("type", 112);
			ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data3);
		}
		if ((requestCode == 107) && (!TextUtils.isEmpty(To8toApplication.uid))) {
			Bundle data2 = new Bundle();
			data2.putInt("type", 110);
			ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data2);
		}
		if ((requestCode == 113) && (!TextUtils.isEmpty(To8toApplication.uid))) {
			Bundle data3 = new Bundle();
			data3.putInt("type", 111);
			ScreenSwitch.switchActivity(getActivity(), CollectActivity.class, data3);
		}
		// Called after the branches, so any screen switch is requested before the base class sees
		// the result.
		super.onActivityResult(requestCode, resultCode, data); 
	}


}
