/*
 * Shows the signed-in user's answered questions as a paged list with pull-down refresh and pull-up
 * paging. A delayed handler message starts the first load, and both pull gestures go through
 * getnosovequstion. That method sends a type 3 list request and either replaces or extends the
 * shared qustions list, which backs the adapter. The page, lastpage and requestid counters track
 * where paging stands and which response is still current. Tapping a row opens
 * Wd_QuestionDetaileActivity for that question.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.QuestionListAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.MyQuestion;
import com.lorvelia.bean.Question;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的回答
 */
public class Wd_MyAnserActivity extends FragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Sent as the "pg" parameter; a reply with fewer rows than this sets loadoved.
	 */
	private int pagesize=20;
	private boolean isloading=false;
	private int with;
	private int height;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listview;
	private List<Question> qustions;
	private QuestionListAdapter mQuestionListAdapter;
	/**
	 * Number of the last page requested. It is raised before each request, so 0 means nothing has
	 * been requested since the last reset.
	 */
	private int page;
	/**
	 * Last page whose request succeeded. It is set only in onComplete and restored when a refresh
	 * fails.
	 */
	private int lastpage;
	/**
	 * Each request captures ++requestid; a callback whose captured id no longer matches was
	 * overtaken by a newer request and does nothing.
	 */
	private int requestid;
	private boolean loadoved;
	private ImageFetcher mImageFetcher;

	/**
	 * A message with what 1 starts the first load as a refresh ("1").
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1)
			{
				getnosovequstion("1");			
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_myask);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		initViews();
		// The first load runs 500 ms after onCreate rather than inside it.
		handler.sendEmptyMessageDelayed(1, 500);
	
	}

	private void initViews() {
		mPullToRefreshListView=(PullToRefreshListView)findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		qustions = new ArrayList<Question>();
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		mQuestionListAdapter = new QuestionListAdapter(Wd_MyAnserActivity.this,qustions,mImageFetcher);
		listview=(ListView)mPullToRefreshListView.getRefreshableView();
		listview.setAdapter(mQuestionListAdapter);
		listview.setOnItemClickListener(this);
		((TextView)findViewById(R.id.title_tv)).setText("我的回答");
		

	}

    /**
     * Tag "1" means refresh: the spinner is shown and, on success, the list is replaced. Any other
     * tag appends the next page. The tag comes back unchanged in the listener callbacks.
     */
    public void getnosovequstion(String tag)
	{
		// While a request is pending, the call is only logged; no request is made and the pull
		// indicator is not ended here.
		if(isloading)
		{
			Log.i("osme","拦截了");
		}
		else
		{
			if(tag.equals("1"))
			{
				mPullToRefreshListView.setRefreshing(true);
			}
			page=page+1;
			To8toParameters parameters=new To8toParameters();
			parameters.addParam("url",Confing.getuserinfolist);
			parameters.addParam("p", String.valueOf(page));
			parameters.addParam("pg",String.valueOf(pagesize));
			parameters.addParam("uid", To8toApplication.uid);
			parameters.addParam("type", String.valueOf(3));
			parameters.addParam("requestype", "get");			
			isloading=true;
			// The id is final so both callbacks can compare it with the current requestid.
			final int id=++requestid;
			new To8toRequestInterfaceImp().dorequest(parameters,new To8toResponseListener() {
				
				@Override
				public void onException(Exception e, String tag) {
					if(id!=requestid)
					{
						return;
					}
					Log.i("osme",e.getMessage());
					// Undoes the increment. On a failed refresh, page returns to lastpage instead:
					// with pages 1-3 loaded, a refresh sets page 0→1, fails, and page becomes 3,
					// so the next pull-up asks for 4.
					page=page-1;
					if(tag.equals("1"))
					{
					  page=lastpage;	
					}
					mPullToRefreshListView.onRefreshComplete();
					isloading=false;
				}
				
				@Override
				public void onComplete(JSONObject json, String tag) {
					if(id!=requestid)
					{
						return;
					}
					Log.i("osme",json.toString());
					mPullToRefreshListView.onRefreshComplete();
					isloading=false;
					// Only a successful reply moves lastpage forward.
					lastpage=page;
					List<MyQuestion> datas=JsonParserUtils.getmyquestions(json);
					Log.i("osme","大小："+datas.size());
					// A short page, for example 12 rows against 20, marks the end of the data.
					if(datas.size()<pagesize)
					{
						loadoved=true;
					}
					// The old rows stay on screen until the refresh reply arrives and only then
					// are cleared.
					if(tag.equals("1"))
					{
						qustions.clear();	
					}
					Log.i("osme","大小s："+qustions.size());
					qustions.addAll(datas);
					Log.i("osme","大小s："+qustions.size());
					Log.i("osme", "高度sss:"+listview.getLayoutParams().height);	
					mQuestionListAdapter.notifyDataSetChanged();
					Log.i("osme", "高度:"+listview.getLayoutParams().height);
				}
			},this,tag);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		Question qst = qustions.get(position-1);
		Intent intent = new Intent(this,Wd_QuestionDetaileActivity.class);
		// Here "type" is a String taken from a resource.
		intent.putExtra("type", getResources().getString(R.string.wd_type_wytw));
		intent.putExtra("title", qst.getSubject());
		intent.putExtra("user_time", qst.getAsk_username()+" | "+qst.getPutdate());
		intent.putExtra("ask_id", qst.getAsk_id());
		intent.putExtra("question", qst);
		startActivity(intent);
	}

    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i("osme","onPullDownToRefresh");
	    // Clearing isloading lets a refresh start even while a page request is pending. That older
	    // reply is then dropped by the requestid check.
	    page=0;
		isloading=false;
		loadoved=false;
		getnosovequstion("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getnosovequstion("0");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Image loading resumes when the screen is visible and is paused again in onPause.
		mImageFetcher.setPauseWork(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(true);
	}

}
