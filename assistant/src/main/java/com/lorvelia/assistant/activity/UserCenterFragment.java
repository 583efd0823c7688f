package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.AsyncTask;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.assistant.activity.view.CornerImageView;
import com.lorvelia.assistant.activity.view.FloatScrollView;
import com.lorvelia.bean.UserInfo;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONObject;

public class UserCenterFragment extends Fragment implements View.OnClickListener{
	private UserInfo userInfo;
	private FloatScrollView mObservableScrollView;
	private View mPlaceholderView;
	private TextView noreadmsg;
	private Fragment gjFragment;
	private Fragment wdFragment;
	private Fragment scFragment;
	private Fragment gjcompFragment;
	private ImageFetcher imageFetcher;
	private CornerImageView headImageView;
	private TextView usernameTextView;
	private TextView creditsTextView ;
	private TextView gjTextView;
	private TextView scTextView;
	private TextView wdTextView;
	private ImageView gjImageView;
	private ImageView scImageView;
	private ImageView wdImageView ;
	private View view;
	private View top ;
	private View titlelayout;
	private static int currentposition= 0; 
	private long exitTime = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mview = inflater.inflate(R.layout.usercenteractivity, null);
		view = mview;
		init(mview);
		return mview;
	}
	private void init(View view) {
		Log.i("osmd","ddddd:::::");
		view.findViewById(R.id.gjlayout).setOnClickListener(this);
		view.findViewById(R.id.sclayout).setOnClickListener(this);
		view.findViewById(R.id.wdlayout).setOnClickListener(this);
		view.findViewById(R.id.rgjlayout).setOnClickListener(this);
		view.findViewById(R.id.rsclayout).setOnClickListener(this);
		view.findViewById(R.id.rwdlayout).setOnClickListener(this);
		view.findViewById(R.id.msglayout).setOnClickListener(this);
		view.findViewById(R.id.utc_seting).setOnClickListener(this);
		noreadmsg = (TextView)view.findViewById(R.id.msgnumber);
		headImageView = (CornerImageView)view.findViewById(R.id.headicon);
		usernameTextView = (TextView)view.findViewById(R.id.username);
		creditsTextView = (TextView)view.findViewById(R.id.grade);
		gjTextView = (TextView)view.findViewById(R.id.gjtxt);
		scTextView = (TextView)view.findViewById(R.id.sctxt);
		wdTextView = (TextView)view.findViewById(R.id.wdtxt);
		gjImageView = (ImageView)view.findViewById(R.id.gjimg);
		scImageView = (ImageView)view.findViewById(R.id.scimg);
		wdImageView = (ImageView)view.findViewById(R.id.wdimg);
		top =view.findViewById(R.id.top);
		titlelayout =view.findViewById(R.id.titlelayout);
		mPlaceholderView = view.findViewById(R.id.replace);
		mObservableScrollView = (FloatScrollView)view.findViewById(R.id.scroll_view);
		mObservableScrollView.setFloatView(titlelayout, mPlaceholderView);
		imageFetcher = ToolUtil.getImageFetcher(getActivity());
		view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle =new Bundle();
				bundle.putBoolean("fromlogin", true);
				currentposition = 0;
				Intent intent = new Intent(getActivity(),To8toLoginActivity.class);
				intent.putExtras(bundle);
				UserCenterFragment.this.startActivity(intent);
			}
		});
		view.findViewById(R.id.msglayout).setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msglayout:
			Bundle bundle = new Bundle();
			bundle.putString("msgid", userInfo.getMessageidstr());
			bundle.putString("msgreadedid", userInfo.getMessagereadedstr());
			ScreenSwitch.switchActivity(getActivity(), MessageCenterActivity.class, bundle);
			break;
		case R.id.utc_seting:
			ScreenSwitch.switchActivity(getActivity(), SetActivity.class, null);
			break;
		case R.id.gjlayout :
		case R.id.rgjlayout:
			currentposition = 0;
			resetState();
			gjTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
			gjImageView.setImageResource(R.drawable.uct_zxgjpress);
			getActivity().findViewById(R.id.sccontaner).setVisibility(View.GONE);
			getActivity().findViewById(R.id.wdcontaner).setVisibility(View.GONE);
			if(TextUtils.isEmpty(To8toApplication.uid.trim())){
				getActivity().findViewById(R.id.nologinlayout).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.gjcontaner).setVisibility(View.GONE);
			}else{
				switchlayout(R.id.gjcontaner);
			}
			break;
		case R.id.sclayout:
		case R.id.rsclayout:
			currentposition = 1;
			resetState();
			scTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
			scImageView.setImageResource(R.drawable.uct_scpress);
			getActivity().findViewById(R.id.nologinlayout).setVisibility(View.GONE);
			getActivity().findViewById(R.id.gjcontaner).setVisibility(View.GONE);
			getActivity().findViewById(R.id.wdcontaner).setVisibility(View.GONE);
			switchlayout(R.id.sccontaner);
			if (scFragment == null) {
				scFragment = new UsercenterMyCollectFragment();
				bindFragment(R.id.sccontaner, scFragment,true);
			}
			break;
		case R.id.wdlayout:
		case R.id.rwdlayout:
			getActivity().findViewById(R.id.nologinlayout).setVisibility(View.GONE);
			currentposition = 2;
			resetState();
			wdTextView.setTextColor(getResources().getColor(R.color.mainstyleclor));
			wdImageView.setImageResource(R.drawable.uct_myanserpress);
			switchlayout(R.id.wdcontaner);
			if (wdFragment == null) {
				wdFragment = new Wd_MywdFragment();
				bindFragment(R.id.wdcontaner, wdFragment,true);
			}
			break;
		default:
			break;
		}
	}
	public void resetState(){
		gjImageView.setImageResource(R.drawable.uct_zxgjnormal);
		scImageView.setImageResource(R.drawable.uct_scnormal);
		wdImageView.setImageResource(R.drawable.uct_myansernormal);
		gjTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
		scTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
		wdTextView.setTextColor(getResources().getColor(R.color.text_leveltwo));
	}
	public void  bindFragment(int id ,Fragment fragment ,boolean show){
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		
		transaction.replace(id, fragment);
		transaction.commitAllowingStateLoss();
		if(show){
			getActivity().findViewById(id).setVisibility(View.VISIBLE);
		}else{
			getActivity().findViewById(id).setVisibility(View.GONE);
		}
	}
	public void LoadUserInfor(){
		final To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", "http://www.decoration-app.example/mobileapp/xnjz/index.php?controller=zxgj&action=userinfo");
		parameters.addParam("requestype", "get");
		parameters.addParam("uid", To8toApplication.uid);
		new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
			
			@Override
			public void onException(Exception e, String strUrl) {
			}
			
			@Override
			public void onComplete(JSONObject jRoot, String strUrl) {
				final UserInfo muserInfo = new JsonParserUtils().geUserCompanyinfo(jRoot);
				Log.i("osme", ""+"这里了"+currentposition);
				if(muserInfo!=null){
					To8toApplication.getInstance().userInfo = muserInfo;
					userInfo =muserInfo;
					if(To8toApplication.getInstance().userInfo==null){
						Log.i("osmedd", "这里了大爷的晒晒工的");
					}
					if(userInfo==null){
						
						Log.i("osmedd", "这里了dd");
					}
					initerinfo();
					new PreferenceShareUtile(getActivity()).replacemsgreadedids(userInfo.getMessagereadedstr());
					Log.i("osme", "indentity:"+userInfo.getIndentity());
					if(!userInfo.getIndentity().equals("2")){
						if(gjFragment!=null){
							((UserCentergjFragment)gjFragment).refreshdata(userInfo);
						}else{
							gjFragment =new UserCentergjFragment(userInfo);
							bindFragment(R.id.gjcontaner, gjFragment,false);
						}
						if(currentposition == 0){
							getActivity().findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
						}
						
						getActivity().findViewById(R.id.nologinlayout).setVisibility(View.GONE);
					}else{
						if(gjcompFragment==null){
							gjcompFragment = new UserCentergjcmpFragment(userInfo);
							bindFragment(R.id.gjcontaner, gjcompFragment,true);
						}else{
							((UserCentergjcmpFragment)gjcompFragment).resetdata(userInfo);
						}
						getActivity().findViewById(R.id.nologinlayout).setVisibility(View.GONE);
						if(currentposition == 0){
							getActivity().findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
						}
					}
					computemessage();
				}
			}
		}, getActivity(), "");
	}
	public void initerinfo() {
		if(userInfo!=null){
			Log.i("osme", "设置了");
			headImageView.setTag(R.string.tag_headicon, userInfo.getHeadphoto()+"");
			usernameTextView.setText(userInfo.getNick());
			creditsTextView.setText("积分："+userInfo.getCredits());
			new LoadUserIcon().execute(userInfo.getHeadphoto());
		}
	}
	public void switchlayout(int visibleid){
		getActivity().findViewById(R.id.gjcontaner).setVisibility(View.GONE);
		getActivity().findViewById(R.id.wdcontaner).setVisibility(View.GONE);
		getActivity().findViewById(R.id.sccontaner).setVisibility(View.GONE);
		getActivity().findViewById(visibleid).setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("osme", "osmeosme   "+currentposition);
		switch (currentposition) {
		case 0:
			if (TextUtils.isEmpty(To8toApplication.uid.trim())) {
				view.findViewById(R.id.nologinlayout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.gjcontaner).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.gjcontaner).setVisibility(View.VISIBLE);
				view.findViewById(R.id.nologinlayout).setVisibility(View.GONE);
			}
			
			break;
		case 1:
			view.findViewById(R.id.nologinlayout).setVisibility(View.GONE);
			view.findViewById(R.id.sccontaner).setVisibility(View.VISIBLE);
			view.findViewById(R.id.gjcontaner).setVisibility(View.GONE);
			Log.i("osmd","这个：：：："+view.findViewById(R.id.gjcontaner).getVisibility());
			break;
		case 2:
			view.findViewById(R.id.nologinlayout).setVisibility(View.GONE);
			view.findViewById(R.id.wdcontaner).setVisibility(View.VISIBLE);
			view.findViewById(R.id.gjcontaner).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		computemessage();
		if(TextUtils.isEmpty(To8toApplication.uid.trim())){
			getActivity().findViewById(R.id.msglayout).setVisibility(View.INVISIBLE);
			usernameTextView.setText("未登录");
			creditsTextView.setText("");
		}else{
			LoadUserInfor();
			if(userInfo == null){
				Log.i("osme", "oksekdso 空的而空的空的");
				
			}
		}
	}

	// Shows the number of unread messages: all message ids minus the ids stored as read.
	public void computemessage(){
		Log.i("osme", ""+"-565656565");
		if(userInfo == null){
			Log.i("osmedd","空的呀");
		}
		if(To8toApplication.getInstance().userInfo==null){
			Log.i("osmedd","空dddddddddd的呀");
			view.findViewById(R.id.msglayout).setVisibility(View.INVISIBLE);
		}else{
			Log.i("osmedd","空dddddddddd的呀");
			if(userInfo!=null && userInfo.getMessageidstr()!=null){
				String[] msgids = userInfo.getMessageidstr().split(",");
				int state = msgids.length;
				if(To8toApplication.getInstance().userInfo.getMessageidstr()!=null &&"".equals(To8toApplication.getInstance().userInfo.getMessageidstr().trim())){
					state = 0;
				} 
				int size = 0;
				if(!new PreferenceShareUtile(getActivity()).getmsgid().trim().equals("")){
					size = new PreferenceShareUtile(getActivity()).getmsgid().trim().split(",").length;
				}
				size =state - size;
				
				noreadmsg.setText(""+size);
				
				view.findViewById(R.id.msglayout).setVisibility(View.VISIBLE);
				Log.i("osme",""+"haohaohaohaohao");
				
				if(size>0){
					view.findViewById(R.id.msglayout).findViewById(R.id.msgnumber).setVisibility(View.VISIBLE);
				}else{
					view.findViewById(R.id.msglayout).findViewById(R.id.msgnumber).setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	class LoadUserIcon extends AsyncTask<String,Object,Object>{
		@Override
		protected Object doInBackground(String... params) {
			String path = params[0];
			Bitmap bitmap =WebUtils.getbitmap(path);
			return bitmap;
		}
		@Override
		protected void onPostExecute(Object result) {
			headImageView.setImageBitmap((Bitmap)result);
			super.onPostExecute(result);
		};
	}
	
}
