/*
 * Settings screen: it shows whether QQ and Sina accounts are bound, shares the app, opens
 * feedback, terms and more-apps pages, clears the cache and logs out. onCreate sets the exit
 * button and the two binding labels from the current login state, and onClick sends each row to
 * its action. The qqbind and sinabind methods either start a login screen for a result or unbind
 * at once. onActivityResult then sets the matching label from the result code that comes back.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.util.Confing;
import com.lorvelia.util.LoginManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.RemoveCachFile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SetActivity extends FragmentActivity implements View.OnClickListener {
	private long exitTime = 0;
	/**
	 * Request codes for the QQ and Sina login screens; onActivityResult tells the two replies
	 * apart by these values, so they must stay different.
	 */
	private int qq_requst = 2;
	private int sina_requst = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting);
		ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView rightview = (TextView) findViewById(R.id.btn_right);
		rightview.setVisibility(View.INVISIBLE);
		
		TextView titleview=(TextView)findViewById(R.id.title_tv);
		titleview.setText(R.string.setitle);
		if(!TextUtils.isEmpty(To8toApplication.uid)){//判断是否是登陆状况
			findViewById(R.id.exit).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.exit).setVisibility(View.GONE);
		}
		Button clearcach = (Button) findViewById(R.id.exit);
		LinearLayout aboutus = (LinearLayout) findViewById(R.id.aboutus);
		LinearLayout yijianfankui = (LinearLayout) findViewById(R.id.yijianfankui);
		LinearLayout moreapp = (LinearLayout) findViewById(R.id.moreapp);
		Button callme = (Button) findViewById(R.id.callme);
		findViewById(R.id.shareapp).setOnClickListener(this);
		findViewById(R.id.tiaokuan).setOnClickListener(this);
		clearcach.setOnClickListener(this);
		aboutus.setOnClickListener(this);
		callme.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		yijianfankui.setOnClickListener(this);
		// Each label reads "bound" only when LoginManager holds stored SNS info for that platform;
		// a null return means the account was never bound or was unbound.
		LoginManager lg=new LoginManager(this);
		TextView qqbind= (TextView) findViewById(R.id.qqbindt);
		if(lg.getSnsQQinfo()==null){
			qqbind.setText("未绑定");
		}else{
			qqbind.setText("已绑定");
		}
		TextView sinabind= (TextView) findViewById(R.id.sinabindt);
		if(lg.getSnsSinainfo()==null){
			sinabind.setText("未绑定");
		}else{
			sinabind.setText("已绑定");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.callme:
			ToolUtil.calltelephone("4001234567", this);
			break;
		case R.id.shareapp:
			// The old "dialog" fragment is removed before a new one is shown, so repeated taps
			// leave one share dialog, and adding to the back stack lets Back close it.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			// navimg stays null if any asset or file step throws IOException; the dialog is still
			// shown, with no local image path.
			String navimg=null;
			String text="发现一个很实用的装修应用——家装宝，@家装宝装修家居。"
					+ "汇聚海量装修信息，创新装修保障，中国装修一站式服务平台，赶快下一个试试吧>>"+"http://www.appvendor.example/mobileapp/appdownload.php";
			String neturl="http://www.appvendor.example/mobileapp/appdownload.php";
			try {
				// The asset is decoded into a bitmap and the stream is closed in finally, even if
				// decoding fails.
				InputStream assetin=getResources().getAssets().open("app_zxgj_appshare.png");
				Bitmap bitmap;
				try {
					bitmap=BitmapFactory.decodeStream(assetin);
				} finally {
					assetin.close();
				}
				File fdir=new File(Confing.to8to_cach);
				if(!fdir.exists()){
					fdir.mkdir();
				}
				File outfile=new File(fdir,"app_zxgj_appshare.png");
				// The image is written to the cache directory only on the first share; later
				// shares reuse the existing file and skip the decode-and-write cost.
				if(!outfile.exists()){
					
					outfile.createNewFile();
					FileOutputStream fileout=new FileOutputStream(outfile);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);
						fileout.flush();
					} finally {
						fileout.close();
					}
				}
				// The path is handed on only if the file is really on disk, so a failed
				// createNewFile leaves navimg null.
				if(outfile.exists()){
					navimg=outfile.getPath();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			SNSSelectFragMentDialog  pd=new SNSSelectFragMentDialog(text, "最实用的装修应用——家装宝", navimg, "http://img.appvendor.example/front_end/pic/welcome480.png", neturl);
			pd.setFromshareapplication(true);
			pd.setStyle(android.R.style.Theme_Light_NoTitleBar, 0);
			pd.show(ft,"dialog");
			break;
		case R.id.yijianfankui:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.tiaokuan:
			Intent intent=new Intent(this,PublicSendWebActivity.class);
			intent.putExtra("title","服务条款");
			intent.putExtra("url","http://appvendor.example/mobileapp/law.html");
			this.startActivity(intent);
			break;
		case R.id.moreapp:
			Intent mintent = new Intent();
			mintent.setClass(this, MoreAppActivity.class);
			startActivity(mintent);
			break;
		case R.id.aboutus:
			new MyToast(this, "已开始清除缓存");
			cleancach();
			break;
		case R.id.exit:
			AlertDialog adialog = new AlertDialog.Builder(this).setMessage("退出家装宝？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Logging out clears the stored login, empties the shared uid and drops the
					// cached user info. That matches the empty-uid check onCreate uses to hide
					// this button on the next visit.
					new LoginManager(SetActivity.this).removeLogin();
					To8toApplication.uid = "";
					To8toApplication.getInstance().userInfo = null;
					findViewById(R.id.exit).setVisibility(View.INVISIBLE);
					new LoginManager(SetActivity.this).removeLogin();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
			
			adialog.show();
		default :
			break;
		}
	}


	public void cleancach() {

		new RemoveCachFile().start();
	}
	
	
	/**
	 * 绑定qq 和解绑qq
	 * @param view
	 */
	
	public void qqbind(View view){
		// When no QQ info is stored this starts the QQ login screen with request code 2 and leaves
		// the label to onActivityResult. Otherwise it unbinds right away and sets the label
		// itself.
		LoginManager lg=new LoginManager(this);
		if(lg.getSnsQQinfo() == null){
			ScreenSwitch.switchActivity(this, QQLoginActivity.class, null, qq_requst);
		}else{
			lg.snsDeBindQQ();
			TextView qqbind= (TextView) findViewById(R.id.qqbindt);
			qqbind.setText("未绑定");
		}
	}
	/**
	 * 绑定sina 和解绑新浪
	 * @param view
	 */
	public void sinabind(View view){
		// Works like qqbind, using the Sina login screen and request code 3.
		LoginManager lg=new LoginManager(this);
		if(lg.getSnsSinainfo() == null){
			ScreenSwitch.switchActivity(this, SinaLoginActivity.class, null, sina_requst);
		}else{
			lg.snsDeBindSina();
			TextView sinabind= (TextView) findViewById(R.id.sinabindt);
			sinabind.setText("未绑定");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == qq_requst) {
			Log.i("osme", "sinal回来了");

			TextView qqbind = (TextView) findViewById(R.id.qqbindt);
			// Only result code 2 with a non-null intent counts as bound. SinaLoginActivity's error
			// path also returns 2, but with no intent, so a failed or cancelled login sets the
			// label back to unbound.
			if (resultCode == 2 && data != null) {
				qqbind.setText("已绑定");
			} else {
				qqbind.setText("未绑定");
			}

		}
		if (requestCode == sina_requst) {
			Log.i("osme", "sinal回来了");

			TextView sinabind= (TextView) findViewById(R.id.sinabindt);
			if (resultCode == 2 && data != null) {
				sinabind.setText("已绑定");
			} else {
				sinabind.setText("未绑定");
			}
			
		}
		// Passing the result on to the superclass lets the fragment manager deliver results that
		// fragments started.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
