/*
 * Shows a paged, pull-to-refresh list of questions, filtered by a status chosen at construction.
 * Half a second after the view is built, a Handler message starts the first load. Pulling down
 * calls reload, which restarts at page 1 and replaces the rows. Pulling up appends the next page.
 * page, lastpage and isloading are shared between the request code and its callbacks: isloading
 * stops overlapping requests, and page is rolled back when a request fails. Image loading pauses
 * while the list scrolls and while the fragment is paused. Tapping a row opens its detail screen.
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

public class Wd_NoSolveFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Last page number requested, 1-based once a load has run; it is incremented before each
	 * request.
	 */
	private int page;
	/**
	 * Sent as "pg"; a response with fewer items than this sets loadoved.
	 */
	private int pagesize = 20;
	private PullToRefreshListView mPullToRefreshListView;
	private List<Question> qustions;
	private ImageFetcher mImageFetcher;
	private QuestionListAdapter mQuestionListAdapter;
	/**
	 * Page number saved by reload before it resets page to 0, restored if that refresh fails.
	 */
	private int lastpage;
	/**
	 * Set when a page comes back short, cleared by reload.
	 */
	private boolean loadoved;
	/**
	 * True from sending a request until either callback runs; getnosovequstion does nothing while
	 * it is set.
	 */
	private boolean isloading;
	/**
	 * Sent as "status"; stays -1 when the no-argument constructor is used.
	 */
	private int questionstatus = -1;
	/**
	 * height and with become the pull-to-refresh view's size in onCreateView; both are 0 with the
	 * no-argument constructor.
	 */
	private int height;
	private int with;
	/**
	 * Message 1 starts a refresh load with tag "1", so the first load goes through the same path
	 * as pull-down.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getnosovequstion("1");
			}
		};
	};
	private ListView listview;

	public Wd_NoSolveFragment() {
	}

	public Wd_NoSolveFragment(int height, int with, int questionstatus) {
		this.height = height;
		this.with = with;
		this.questionstatus = questionstatus;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wd_questionlist, null);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH enables pull-down, which reaches onPullDownToRefresh, and pull-up, which reaches
		// onPullUpToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		qustions = new ArrayList<Question>();
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(getActivity());
		// The adapter is given the same qustions list object, so clear and addAll followed by
		// notifyDataSetChanged update the rows in place.
		mQuestionListAdapter = new QuestionListAdapter(getActivity(), qustions, mImageFetcher);
		listview = mPullToRefreshListView.getRefreshableView();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Image loading is held off while the list moves and resumed once it settles.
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
		Log.i("osme", "高度:" + listview.getLayoutParams().height);
		// Argument order is width, then height.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(with, height);
		mPullToRefreshListView.setLayoutParams(lp);
		listview.setOnItemClickListener(this);
		handler.sendEmptyMessageDelayed(1, 500);
		return view;
	}

	/**
	 * Tag "1" replaces the rows and any other tag appends them. For example, with page 2 loaded, a
	 * pull-up makes page 3 and sends p=3, pg=20; 20 returned items are appended and loadoved stays
	 * false.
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
			parameters.addParam("status", String.valueOf(questionstatus));
			parameters.addParam("requestype", "get");
			isloading = true;
			new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
				@Override
				public void onException(Exception ex, String tag) {
					Log.i("osme", ex.getCause() + ex.getMessage());
					// Undoes the increment. For a refresh it then restores the old page. Example:
					// page 3, reload sets lastpage 3 and page 0, the request for page 1 fails, and
					// page goes 1 to 0 to 3. A later pull-up then asks for page 4 to follow the
					// old rows still shown.
					page--;
					if (tag.equals("1")) {
						page = lastpage;
					}
					mPullToRefreshListView.onRefreshComplete();
					isloading = false;
				}

				@Override
				public void onComplete(JSONObject json, String tag) {
					Log.i("osme", json.toString());
					// Ends the spinner and clears isloading before parsing, so a new pull can
					// start even if handling the data throws.
					mPullToRefreshListView.onRefreshComplete();
					isloading = false;
					List<Question> datas = JsonParserUtils.getquestions(json);
					Log.i("osme", "大小：" + datas.size());
					if (datas.size() < pagesize) {
						loadoved = true;
					}
					// Rows are cleared only when the refresh data arrives, so the old list stays
					// visible during the request.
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
		Log.i("osme", "onPullDownToRefresh");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getnosovequstion("0");
	}

	/**
	 * isloading is cleared first so the refresh is sent even while another request is outstanding.
	 * page is saved to lastpage and zeroed, so the request asks for p=1.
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
		// The tapped position is one ahead of the data index, so row 1 maps to qustions index 0.
		Question qst = qustions.get(position - 1);
		Intent intent = new Intent(getActivity(), Wd_QuestionDetaileActivity.class);
		intent.putExtra("type", getResources().getString(R.string.wd_type_wytw));
		intent.putExtra("title", qst.getSubject());
		intent.putExtra("user_time", qst.getAsk_username() + " | " + qst.getPutdate());
		intent.putExtra("ask_id", qst.getAsk_id());
		// The whole Question is sent along with the separate title, user_time and ask_id extras.
		intent.putExtra("question", qst);
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Image work resumes when the fragment is visible and is paused again in onPause.
		mImageFetcher.setPauseWork(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(true);
	}

}
