/*
 * A company user-center fragment that fills six text views with figures from a UserCompanyInfo and
 * guards the project screen behind a server password check. The info comes from the one-argument
 * constructor or from resetdata, and onCreateView copies it into the views. Tapping myproject
 * opens a password prompt, and non-empty input goes to checkpassword, which posts the password and
 * uid. A response whose "title" is 1 opens UserCenterCompanyProjectActivity with the uid and
 * designers; any other response shows an error toast. The progress dialog that checkpassword shows
 * is built in onCreateView, so that method must run first.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.UserCompanyInfo;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.util.Confing;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCentergjcmpFragment extends Fragment implements
		View.OnClickListener {

	private TextView liangfangshu;
	private TextView lundanshu;
	private TextView qianduanshu;
	private TextView qiandangongli;
	private TextView liangfanggongli;
	private TextView zhanneipaiming;
	private LinearLayout mygongdi, myproject;
	private UserCompanyInfo userInfo;
	private Dialog pdlog;

	public UserCentergjcmpFragment() {
		super();
	}
	/**
	 * Casts the argument to UserCompanyInfo, so any other UserInfo subtype throws
	 * ClassCastException. When Android recreates the fragment it uses the no-argument constructor
	 * instead, and userInfo stays null until resetdata is called.
	 */
	public UserCentergjcmpFragment(UserInfo userInfo2) {
		userInfo=(UserCompanyInfo) userInfo2;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.usercentergjcompanyfragment, null);
		liangfangshu=(TextView) v.findViewById(R.id.liangfangshu);
		lundanshu=(TextView) v.findViewById(R.id.lundanshu);
		qianduanshu=(TextView) v.findViewById(R.id.qiandanshu);
		qiandangongli=(TextView) v.findViewById(R.id.qiandangongli);
		liangfanggongli=(TextView) v.findViewById(R.id.liangfanggongli);
		zhanneipaiming=(TextView) v.findViewById(R.id.zhanneipaiming);
		// With no info yet, the views keep their layout text rather than failing on a null.
		if(userInfo!=null){
			liangfangshu.setText(userInfo.getLfnum());
			qianduanshu.setText(userInfo.getQdnum());
			qiandangongli.setText(userInfo.getQtrate());
			liangfanggongli.setText(userInfo.getLfrate());
			zhanneipaiming.setText(userInfo.getSiteorder());
			lundanshu.setText(userInfo.getLdnum());
		}
		mygongdi = (LinearLayout) v.findViewById(R.id.mygongdi);
		myproject = (LinearLayout) v.findViewById(R.id.myproject);
		myproject.setOnClickListener(this);
		mygongdi.setOnClickListener(this);
		// This is the only place pdlog is set, and checkpassword shows it without a null check.
		pdlog=new ToolUtil().createDialog(getActivity(), null);
		return v;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.mygongdi:
			ScreenSwitch.switchActivity(getActivity(),
					MyGongdiActivity.class, null);
			break;
		case R.id.myproject:
			// A new EditText is made on each tap; the button listener captures it to read the
			// typed password.
			final EditText mEdit = new EditText(getActivity());
			new AlertDialog.Builder(getActivity())
					.setView(mEdit)
					.setNegativeButton("验证密码",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									String passsword=mEdit.getText().toString().trim();
									// Input that is empty after trimming raises a toast and sends
									// no request. The AlertDialog closes on the button press in
									// both branches.
									if(TextUtils.isEmpty(passsword)){
										new MyToast(getActivity(), "密码不能为空");
									}else{
										checkpassword(passsword);
									}
								}
							}).setTitle("请输入密码").create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * The uid comes from To8toApplication rather than from userInfo. The progress dialog stays up
	 * until one of the listener callbacks dismisses it.
	 */
	public void checkpassword(String paaword) {
		pdlog.show();
		To8toParameters toparm=new To8toParameters();
		toparm.addParam("url", "https://www.appservice.example/mobileapp/xnjz/index.php?controller=zxgj&action=verifyidentity");
		toparm.addParam("requestype", "post");
		toparm.addParam("password", paaword);
		toparm.addParam("uid", To8toApplication.uid.trim());
		To8toRequestInterfaceImp imp=new To8toRequestInterfaceImp();
		imp.dorequest(toparm, new To8toResponseListener() {
			
			@Override
			public void onException(Exception e, String tag) {
				// A null activity means the fragment has detached, so no dialog or UI work is
				// done.
				if(getActivity()!=null){
					pdlog.dismiss();
				}
			}
			
			@Override
			public void onComplete(JSONObject json, String tag) {
				Log.i("osme", json.toString());
				try {
					// A "title" of 1 means verified and any other integer means a wrong password.
					// A missing or non-integer field throws and is handled by the catch below.
					if(json.getInt("title")==1){
						if(getActivity()!=null){
							// Without the loaded user info, the uid that this request sent stands in.
							Bundle b=new Bundle();
							b.putString("uid", userInfo!=null?userInfo.getUid():To8toApplication.uid.trim());
							if(userInfo!=null){
								b.putSerializable(Confing.DESIGNERS, (Serializable)userInfo.getDesigners());
							}
							ScreenSwitch.switchActivity(getActivity(), UserCenterCompanyProjectActivity.class,b);
							// The dialog is dismissed only after the switch to the next screen has
							// been requested.
							pdlog.dismiss();
						}
					}else{
						if(getActivity()!=null){
							pdlog.dismiss();
							new MyToast(getActivity(), "密码错误!");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(getActivity()!=null){
						pdlog.dismiss();
						new MyToast(getActivity(), "验证失败");
					}
				}
			}
		}, getActivity(), "");
	}
	
	/**
	 * Unlike onCreateView it has no null guard, so it needs views already inflated and a non-null
	 * UserCompanyInfo argument.
	 */
	public void resetdata(UserInfo muserInfo){
		userInfo=(UserCompanyInfo) muserInfo;
		liangfangshu.setText(userInfo.getLfnum());
		qianduanshu.setText(userInfo.getQdnum());
		qiandangongli.setText(userInfo.getQtrate());
		liangfanggongli.setText(userInfo.getLfrate());
		zhanneipaiming.setText(userInfo.getSiteorder());
		lundanshu.setText(userInfo.getLdnum());
	}

}
