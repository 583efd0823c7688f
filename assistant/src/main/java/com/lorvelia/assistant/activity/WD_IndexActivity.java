/*
 * Shows the Q&A home screen: a search box, a running count of solved questions, and buttons that
 * lead to asking, answering and the user's own Q&A list. The count is first read from
 * SharedPreferences and shown with thousands separators. gethavesolved then replaces it with a
 * server count and stores that count, so the next launch starts from it. Actions that need a
 * logged-in user open the login screen with a request code, and onActivityResult re-checks
 * To8toApplication.uid to continue to the intended screen.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.util.Confing;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WD_IndexActivity extends FragmentActivity implements View.OnClickListener {
    private TextView cityTextView;
    private EditText wtedt;
    private TextView todaytextView;
    /**
     * Overwritten in onCreate by the stored count before anything is rendered, so this initial
     * value is never displayed.
     */
    private int totalnumber = 13865;
    private final int CITY_SELECT_REQUESTCODE = 2;
    /**
     * Request codes passed to the login screen; onActivityResult compares against them to decide
     * which screen to open once a uid exists.
     */
    private final int WDTW = 3;
    private final int WDHD = 4;
    private final int WDWD = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_index);
        // Must run before initviews, which renders totalnumber; when nothing has been stored yet
        // the preference default of 21812 is shown.
        totalnumber = getsovednumber();
        initviews();
        gethavesolved();
        MobclickAgent.onEvent(this,"wd_in");
    }
    private void initviews() {
        todaytextView = (TextView)findViewById(R.id.todynumber);
        todaytextView.setText(Html.fromHtml("今日累积解决<font color='#fcc953'>" + getformatnumberstr(totalnumber) + "</font>个问题"));
        findViewById(R.id.wdwytw).setOnClickListener(this);
        findViewById(R.id.wdwdhd).setOnClickListener(this);
        findViewById(R.id.wdtw).setOnClickListener(this);
        cityTextView = (TextView)findViewById(R.id.btn_right);
        cityTextView.setOnClickListener(this);
        cityTextView.setText("我的问答");
        wtedt = (EditText)findViewById(R.id.wdedit);
        wtedt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        wtedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v,
					int arg1, KeyEvent arg2) {
				boolean handled = false;
				// A hardware Enter arrives as IME_NULL for both key-down and key-up; consuming the
				// key-up here leaves only the key-down to reach the search branch below, so the
				// question screen opens once per press.
				if (arg1 == EditorInfo.IME_NULL && arg2 != null && arg2.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				 if (arg1 == EditorInfo.IME_ACTION_SEARCH || arg1 == EditorInfo.IME_NULL) {
					 // Blank or whitespace-only input shows a prompt and is consumed without
					 // navigating; otherwise the untrimmed text is sent as the title extra.
					 if(TextUtils.isEmpty(wtedt.getText().toString().trim())){
						  Toast.makeText(WD_IndexActivity.this, "请输入您的问题", 1000).show();
						 return true;
					 }
				     Bundle bundl = new Bundle();
			         // The search button below builds the same from and title extras, so both
			         // entry points open Wd_AboutQuestionActivity identically.
			         bundl.putInt("from", 1);
			         bundl.putString("title", wtedt.getText().toString());
			         MobclickAgent.onEvent(WD_IndexActivity.this,"wd_serch");
			         ScreenSwitch.switchActivity(WD_IndexActivity.this, Wd_AboutQuestionActivity.class,bundl);
	                 handled = true;
				 }
				return handled;
			}});
        findViewById(R.id.serch).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(TextUtils.isEmpty(wtedt.getText().toString().trim())){
					  Toast.makeText(WD_IndexActivity.this, "请输入您的问题", 1000).show();
					 return ;
				 }
			     Bundle bundl = new Bundle();
		         bundl.putInt("from", 1);
		         bundl.putString("title", wtedt.getText().toString());
		         MobclickAgent.onEvent(WD_IndexActivity.this,"wd_serch");
		         ScreenSwitch.switchActivity(WD_IndexActivity.this, Wd_AboutQuestionActivity.class,bundl);
			}
		});
        findViewById(R.id.btn_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_tv)).setText("装修问答");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:{
                finish();
                break;
            }
            case R.id.btn_right:{
                // An empty uid means no logged-in user, so login is opened with WDWD and
                // onActivityResult continues to the user's Q&A list afterwards.
                if(To8toApplication.uid.equals("")){ 
                    ScreenSwitch.switchActivity(this, To8toLoginActivity.class, null, WDWD);
                }else{
                    ScreenSwitch.switchActivity(this, Wd_MyWdActivity.class, null);
                }
                break;
            }
            case R.id.wdwytw:{
            	Bundle bl = new Bundle();
            	// status -1 makes WD_NetFrendsQuestion relabel its first tab 全部; the wdwdhd branch
            	// passes no bundle, so there status reads as 0 and the title becomes 我要回答.
            	bl.putInt("status", -1);
                ScreenSwitch.switchActivity(this, WD_NetFrendsQuestion.class,bl);
                break;
            }
            case R.id.wdtw:{
                if(To8toApplication.uid.equals("")){
                    ScreenSwitch.switchActivity(this, To8toLoginActivity.class, null, WDTW);
                }else{
                    ScreenSwitch.switchActivity(this, Wd_toAskActivity.class, null);
                }
                break;
            }
            case R.id.wdwdhd:{
                ScreenSwitch.switchActivity(this, WD_NetFrendsQuestion.class,null);
                break;
            }
            default:
                break;            
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city result needs data; the login follow-ups below run even when data is null,
        // because they depend on uid alone.
        if (data != null) {
            if (requestCode == CITY_SELECT_REQUESTCODE && resultCode == 1000) {
                cityTextView.setText(data.getStringExtra("name"));
                To8toApplication.wd_city = data.getStringExtra("name");
            }
        }
        // If login was cancelled uid stays empty, this length check fails, and nothing further
        // opens.
        if(requestCode == WDTW && To8toApplication.uid.length()>1) 
            ScreenSwitch.switchActivity(this, Wd_toAskActivity.class, null);
        if(requestCode == WDWD && To8toApplication.uid.length()>1)
            ScreenSwitch.switchActivity(this, Wd_MyWdActivity.class, null);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /***
     * 获取已经解决的问题数量并显示在页面上
     */
    public void gethavesolved(){
    	To8toParameters parametes = new To8toParameters();
    	parametes.addParam("url",Confing.getsolvepronumber);
    	parametes.addParam("requestype", "get");
    	new To8toRequestInterfaceImp().dorequest(parametes, new To8toResponseListener(){

			@Override
			public void onException(Exception e, String tag) {
				Log.i("osme","请求回来了?"+e.getMessage());
				
			}

			@Override
			public void onComplete(JSONObject json, String tag) {
				// Only a response whose status is "ok" updates the count; a missing or other
				// status, or a JSON error, leaves the cached number on screen, and request
				// exceptions are only logged.
				try {
					if(!json.isNull("status")){
						if(json.getString("status").equals("ok")){
							totalnumber = json.getInt("count");
							// Persisting the count lets the next onCreate show it at once, before
							// the network replies.
							setsovednumber(totalnumber);
							todaytextView.setText(Html.fromHtml("今日累积解决<font color='#fbca54'>" + getformatnumberstr(totalnumber) + "</font>个问题"));
						}
					}
				} catch (JSONException e) {
				}
			}},this,"");    	
    }
    public String getformatnumberstr(int total){
    	// Inserts a comma before every group of three digits counted from the right, e.g. 13865
    	// becomes 13,865.
    	String orignstr = String.valueOf(total);
        Log.i("osme","格式化前："+orignstr);
    	char[] mchar = new char[orignstr.length()];
    	int mindex = orignstr.length();
    	// Reverses the digits, e.g. 13865 gives revstr 56831.
    	for(int i=0;i<orignstr.length();i++){
    		mchar[mindex-1] = orignstr.charAt(i);
    		mindex--;
    	}
    	String revstr = String.copyValueOf(mchar);
    	// 起始值使第一组的位数为剩余位数对3取余，之后每三位加一个逗号
    	int formatindex = 1 - (revstr.length() - 1) % 3;
    	StringBuffer sb = new StringBuffer();
    	for(int j= revstr.length()-1;j >-1;j--){
    		if(formatindex == 2 && j > 0){
                sb.append(",").append(revstr.charAt(j));
    			formatindex = 0;
    		}else{
    			sb.append(revstr.charAt(j));
    			formatindex+=1;
    		}
    	}
        Log.i("osme","格式化后："+sb.toString());

    	return sb.toString();
    }
	@Override
	protected void onResume() {
		super.onResume();
	}
	public int getsovednumber(){
		// Mode 0 is MODE_PRIVATE; setsovednumber writes the same file and key.
		SharedPreferences sp = getSharedPreferences("solvednumber", 0);
		return sp.getInt("number",21812);
	}
	public void setsovednumber(int number){
		SharedPreferences sp = getSharedPreferences("solvednumber", 0);
		SharedPreferences.Editor  edtor = sp.edit();
		edtor.putInt("number", number);
		// commit writes synchronously on the calling thread before returning.
		edtor.commit();
	}
}
