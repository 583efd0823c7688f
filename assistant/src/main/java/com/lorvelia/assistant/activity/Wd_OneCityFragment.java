/*
 * Same paged pull-to-refresh question list as the unsolved list, but restricted to
 * To8toApplication.wd_city and fetched 10 at a time. A delayed Handler message starts the first
 * refresh. Pull-down restarts from page 1 and pull-up appends the next page. page, lastpage and
 * isloading are shared between the request and its callbacks to prevent overlapping loads and roll
 * back failures. The image fetcher pauses during scrolling and while the fragment is paused, and a
 * row tap opens the question's detail screen.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.QuestionListAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Question;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Wd_OneCityFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Number of the last page requested; increased before each request and reduced again if it
	 * fails.
	 */
	private int page;
	/**
	 * Sent as "pg"; a response shorter than 10 items sets loadoved.
	 */
	private int pagesize = 10;
	private PullToRefreshListView mPullToRefreshListView;
	private List<Question> qustions;
	private ImageFetcher mImageFetcher;
	private QuestionListAdapter mQuestionListAdapter;
	/**
	 * Holds the page reached before reload reset it, so a failed refresh can put it back.
	 */
	private int lastpage;
	private boolean loadoved;
	/**
	 * Set while a request is in flight; getnosovequstion ignores calls until a callback clears it.
	 */
	private boolean isloading;
	/**
	 * Sent as "status"; -1 unless the three-argument constructor sets it.
	 */
	private int questionstatus = -1;
	/**
	 * height and with size the pull-to-refresh view in onCreateView; they are 0 when the
	 * no-argument constructor is used.
	 */
	private int height;
	private int with;
	/**
	 * What 1 runs the refresh path with tag "1", used for the first load.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getnosovequstion("1");
			}
		};
	};
	private ListView listview;

	public Wd_OneCityFragment() {
	}

	public Wd_OneCityFragment(int height, int with, int questionstatus) {
		this.height = height;
		this.with = with;
		this.questionstatus = questionstatus;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wd_questionlist, null);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH lets the list be pulled down to reload and pulled up to fetch more.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		qustions = new ArrayList<Question>();
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(getActivity());
		// The adapter shares the qustions list, so changing it and calling notifyDataSetChanged
		// redraws the rows.
		mQuestionListAdapter = new QuestionListAdapter(getActivity(), qustions, mImageFetcher);
		listview = mPullToRefreshListView.getRefreshableView();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading is paused during touch scrolling and flinging and resumed when the list
				// is idle.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					mImageFetcher.setPauseWork(true);
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mImageFetcher.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listview.setAdapter(mQuestionListAdapter);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(with, height);
		mPullToRefreshListView.setLayoutParams(lp);
		listview.setOnItemClickListener(this);
		// The first load runs 500 ms later through the handler.
		handler.sendEmptyMessageDelayed(1, 500);
		return view;
	}

	/**
	 * Tag "1" replaces the rows and other tags append. The city is read from
	 * To8toApplication.wd_city at request time, so a change there takes effect on the next load.
	 * Example: after page 1 a pull-up sends p=2, pg=10; 7 items come back, so they are appended
	 * and loadoved is set.
	 */
	public void getnosovequstion(final String tag) {
		if (!isloading) {
			if (tag.equals("1")) {
				mPullToRefreshListView.setRefreshing(true);
			}
			page++;
			To8toParameters parameters = new To8toParameters();
			parameters.addParam("url", Confing.getquestionlist);
			parameters.addParam("p", String.valueOf(page));
			parameters.addParam("pg", String.valueOf(pagesize));
			parameters.addParam("city", To8toApplication.wd_city);
			Log.i("osme", "城市"+To8toApplication.wd_city);
			parameters.addParam("status", String.valueOf(questionstatus));
			parameters.addParam("requestype", "get");
			isloading = true;
			new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
				@Override
				public void onException(Exception ex, String tag) {
					// Rolls back the increment; a failed refresh restores the page saved in
					// lastpage, so the next pull-up continues after the rows still shown.
					page--;
					if (tag.equals("1")) {
						page = lastpage;
					}
					mPullToRefreshListView.onRefreshComplete();
					isloading = false;
				}

				@Override
				public void onComplete(JSONObject json, String tag) {
					// Spinner and isloading are reset before parsing, so another pull is accepted
					// even if handling the data fails.
					mPullToRefreshListView.onRefreshComplete();
					isloading = false;
					List<Question> datas = JsonParserUtils.getquestions(json);
					if (datas.size() < pagesize) {
						loadoved = true;
					}
					// The old rows are removed only once the refresh result is in, just before the
					// new items are added.
					if (tag.equals("1")) {
						qustions.clear();
					}

					Log.i("osme", "大小s：" + qustions.size());
					qustions.addAll(datas);
					Log.i("osme", "大小s：" + qustions.size());
					Log.i("osme", "高度sss:" + listview.getLayoutParams().height);
					mQuestionListAdapter.notifyDataSetChanged();
					Log.i("osme", "高度:" + listview.getLayoutParams().height);

				}

			}, getActivity(), tag);

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getnosovequstion("0");
	}

	/**
	 * Clears isloading so the refresh goes out even during another request. It keeps the current
	 * page in lastpage and zeroes page, so the request is for p=1.
	 */
	public void reload() {
		isloading = false;
		lastpage = page = page;
		page = 0;
		loadoved = false;
		getnosovequstion("1");
		mPullToRefreshListView.setRefreshing(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The data index is one less than the tapped position, so the second row maps to qustions
		// index 1.
		Question qst = qustions.get(position - 1);
		Intent intent = new Intent(getActivity(), Wd_QuestionDetaileActivity.class);
		intent.putExtra("type", getResources().getString(R.string.wd_type_wytw));
		intent.putExtra("title", qst.getSubject());
		intent.putExtra("user_time", qst.getAsk_username() + " | " + qst.getPutdate());
		intent.putExtra("ask_id", qst.getAsk_id());
		// The full Question travels with the separate title, user_time and ask_id extras.
		intent.putExtra("question", qst);
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets images load while visible; onPause pauses them again.
		mImageFetcher.setPauseWork(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(true);
	}

}
