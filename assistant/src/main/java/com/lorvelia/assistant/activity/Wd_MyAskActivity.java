/*
 * Shows the signed-in user's own questions as a paged list with pull-down refresh and pull-up
 * paging. The first load runs after a 500 ms handler message. Each load goes through
 * getnosovequstion, which sends a type 2 list request and replaces or extends qustions, the list
 * behind the adapter. The page and lastpage counters let a failed request roll paging back. A
 * pending request blocks new ones until one of its callbacks clears isloading. Tapping a row opens
 * the question detail screen.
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
 * 我的提问
 */
public class Wd_MyAskActivity extends FragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Becomes the "pg" parameter and is the threshold below which a reply is treated as the final
	 * page.
	 */
	private int pagesize = 20;
	private boolean isloading;
	private int with;
	private int height;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listview;
	private List<Question> qustions;
	private QuestionListAdapter mQuestionListAdapter;
	private int page;
	/**
	 * Page held before the latest pull-down. It is saved in onPullDownToRefresh so that a failed
	 * refresh can return to it.
	 */
	private int lastpage;
	private boolean loadoved;
	private ImageFetcher mImageFetcher;

	/**
	 * A message with what 1 triggers the initial refresh load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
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
		// The first data load is deferred 500 ms after layout setup.
		handler.sendEmptyMessageDelayed(1, 500);
	}

	private void initViews() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		qustions = new ArrayList<Question>();
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		mQuestionListAdapter = new QuestionListAdapter(Wd_MyAskActivity.this,
				qustions,mImageFetcher);
		listview = (ListView) mPullToRefreshListView.getRefreshableView();
		listview.setAdapter(mQuestionListAdapter);
		listview.setOnItemClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("我的提问");
		Log.i("osme", "oncrteate");
	}

	@Override
	protected void onResume() {
		Log.i("osme", "onResume");
		mImageFetcher.setPauseWork(false);
		super.onResume();
	}
	
	/**
	 * Tag "1" is a refresh, which shows the spinner and clears the list on success. Other tags
	 * append the next page. The page counter is raised before the request and lowered again if it
	 * fails.
	 */
	public void getnosovequstion(String tag) {
		if (isloading) {
			// When a request is already pending, only the pull indicator is stopped, so the
			// gesture does not leave it spinning.
			mPullToRefreshListView.onRefreshComplete();
		} else {
			if (tag.equals("1")) {
				mPullToRefreshListView.setRefreshing(true);
			}
			page = page + 1;
			To8toParameters parameters = new To8toParameters();
			parameters.addParam("url", Confing.getuserinfolist);
			parameters.addParam("p", String.valueOf(page));
			parameters.addParam("pg", String.valueOf(pagesize));
			parameters.addParam("uid", To8toApplication.uid);
			parameters.addParam("type", String.valueOf(2));
			parameters.addParam("requestype", "get");
			// Set before the request goes out; each callback clears it, so no second request can
			// start in between.
			isloading = true;
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {

						@Override
						public void onException(Exception e, String tag) {
							Log.i("osme", e.getMessage());
							// Undoes the increment for a failed page. For a failed refresh, page
							// goes back to the value saved before the pull, for example 3, so
							// paging continues at 4.
							page = page - 1;
							if (tag.equals("1")) {
								page = lastpage;
							}
							mPullToRefreshListView.onRefreshComplete();
							isloading = false;
						}

						@Override
						public void onComplete(JSONObject json, String tag) {
							Log.i("osme", json.toString());
							mPullToRefreshListView.onRefreshComplete();
							isloading = false;
							List<MyQuestion> datas = JsonParserUtils
									.getmyquestions(json);
							Log.i("osme", "大小：" + datas.size());
							if (datas.size() < pagesize) {
								loadoved = true;
							}
							// On refresh the old rows are dropped only after a successful reply,
							// so a failed refresh keeps them on screen.
							if (tag.equals("1")) {
								qustions.clear();
							}

							Log.i("osme", "大小s：" + qustions.size());
							qustions.addAll(datas);
							Log.i("osme", "大小s：" + qustions.size());
							Log.i("osme", "高度sss:"
									+ listview.getLayoutParams().height);
							mQuestionListAdapter.notifyDataSetChanged();
							Log.i("osme", "高度:"
									+ listview.getLayoutParams().height);
						}
					}, this, tag);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		Question qst = qustions.get(position - 1);
		Intent intent = new Intent(this, Wd_QuestionDetaileActivity.class);
		// Here "type" is the int 1.
		intent.putExtra("type", 1);
		intent.putExtra("title", qst.getSubject());
		intent.putExtra("user_time",
				qst.getAsk_username() + " | " + qst.getPutdate());
		intent.putExtra("ask_id", qst.getAsk_id());
		intent.putExtra("question", qst);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down while a page load is pending only ends the pull animation. page
		// 0 becomes p=1 in the request.
		if (isloading) {
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		// lastpage keeps the pre-refresh page for the failure path in onException.
		lastpage = page;
		page = 0;
		isloading = false;
		loadoved = false;
		getnosovequstion("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Tag "0" appends; if a request is pending, the call only ends the pull indicator.
		getnosovequstion("0");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Background image work stops while the screen is paused.
		mImageFetcher.setPauseWork(true);
	}

}
