/*
 * Shows questions matching keyword in a pull-to-refresh list with paging. 500 ms after the view is
 * created, the handler starts the first load; pulling down resets paging through reload, and
 * pulling up fetches the next page. getnosovequstion increments page and sends a GET request with
 * page, pagesize, the keyword as title and status 0. Its listener either adds the parsed
 * questions, clearing first when tag is "1", or rolls the page back on failure. isloading keeps a
 * second request from starting while one is pending.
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

public class SerchFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	private ListView listview;
	private PullToRefreshListView mPullToRefreshListView;
	private ImageFetcher mImageFetcher;
	private QuestionListAdapter mQuestionListAdapter;
	/**
	 * Held by the adapter and changed in place, so a notify is enough to redraw.
	 */
	private List<Question> qustions;
	private int page;
	/**
	 * Set when a page returns fewer than pagesize items; reset by reload.
	 */
	private boolean loadoved;
	private boolean isloading;
	private int pagesize = 20;
	/**
	 * The page count saved by reload, restored if the refresh request fails.
	 */
	private int lastpage;
	private String keyword;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getnosovequstion("1");
			}
		}
	};

	/**
	 * Set only by the three-argument constructor; with the empty constructor, height and with stay
	 * 0.
	 */
	private int height;
	private int with;

	/**
	 * Leaves keyword null, so the request is sent with a null title.
	 */
	public SerchFragment() {
	}

	public SerchFragment(int height, int with, String keyword) {
		this.height = height;
		this.with = with;
		this.keyword = keyword;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wd_questionlist, null);
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		qustions = new ArrayList<Question>();
		mImageFetcher = new ToolUtil().getImageFetcher(getActivity());
		mQuestionListAdapter = new QuestionListAdapter(getActivity(), qustions,
				mImageFetcher);
		listview = mPullToRefreshListView.getRefreshableView();
		listview.setAdapter(mQuestionListAdapter);
		Log.i("osme", "高度:" + listview.getLayoutParams().height);
		// Replaces the list view's layout params with the width and height given to the
		// constructor.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(with, height);
		mPullToRefreshListView.setLayoutParams(lp);
		listview.setOnItemClickListener(this);
		// Delivers message 1 after 500 ms, which starts the first load as a refresh.
		handler.sendEmptyMessageDelayed(1, 500);
		return view;

	}

	/**
	 * Tag "1" replaces the list and shows the refresh spinner; tag "0" appends the next page.
	 * Example: with 2 pages loaded, reload sets lastpage to 2 and page to 0, and this call makes
	 * page 1. On failure, page-- gives 0 and then page is set back to lastpage, 2.
	 */
	public void getnosovequstion(String tag) {
		if (isloading)
			return;
		if (tag.equals("1")) {
			mPullToRefreshListView.setRefreshing(true);
		}
		page++;
		To8toParameters parameters = new To8toParameters();
		parameters.addParam("url", Confing.getserchquestion);
		parameters.addParam("p", String.valueOf(page));
		parameters.addParam("pg", String.valueOf(pagesize));
		parameters.addParam("title", keyword);
		parameters.addParam("status", "0");
		parameters.addParam("requestype", "get");
		// Set before the request goes out and cleared in both callbacks.
		isloading = true;
		new To8toRequestInterfaceImp().dorequest(parameters,
				new To8toResponseListener() {

					// Tests the callback's own tag parameter, not the outer one. A failed append
					// only steps page back by one.
					public void onException(Exception e, String tag) {
						Log.i("osme", e.getMessage());
						page--;
						if (tag.equals("1")) {
							page = lastpage;
						}
						mPullToRefreshListView.onRefreshComplete();
						isloading = false;
					}

					public void onComplete(JSONObject json, String tag) {
						Log.i("osme", json.toString());
						mPullToRefreshListView.onRefreshComplete();
						isloading = false;
						List<Question> datas = JsonParserUtils
								.getquestions(json);
						Log.i("osme", "大小：" + datas.size());
						// A short page, fewer than 20 items, marks the results as fully loaded.
						if (datas.size() < pagesize) {
							loadoved = true;
						}
						if (tag.equals("1")) {
							qustions.clear();
						}
						Log.i("osme", "大小s：" + qustions.size());
						qustions.addAll(datas);
						Log.i("osme", "大小s：" + qustions.size());
						Log.i("osme",
								"高度sss:" + listview.getLayoutParams().height);
						mQuestionListAdapter.notifyDataSetChanged();
						Log.i("osme", "高度:" + listview.getLayoutParams().height);
					}
				}, getActivity(), tag);
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
		Log.i("osme", "onPullDownToRefresh");
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getnosovequstion("0");
	}

	public void reload() {
		// Clears isloading so a refresh can start even while an earlier request is still marked as
		// loading.
		isloading = false;
		lastpage = page;
		page = 0;
		loadoved = false;
		getnosovequstion("1");
		mPullToRefreshListView.setRefreshing(true);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of qustions, so position 1 is the first question.
		Question qst = qustions.get(position - 1);
		Intent intent = new Intent(getActivity(),
				Wd_QuestionDetaileActivity.class);
		intent.putExtra("type",
				getResources().getString(R.string.wd_type_wytw));
		intent.putExtra("title", qst.getSubject());
		intent.putExtra("user_time", qst.getAsk_username() + " | "
				+ qst.getPutdate());
		intent.putExtra("ask_id", qst.getAsk_id());
		intent.putExtra("question", qst);
		startActivity(intent);
	}

	public void onResume() {
		super.onResume();
		// Image loading is paused in onPause and resumed here, so images load only while the
		// fragment is active.
		mImageFetcher.setPauseWork(false);
	}

	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(true);
	}
}
