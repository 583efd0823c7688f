/*
 * Lists the questions the user has saved, read from the local ZhuagnxiuWendaDB when the views are
 * built. Pull gestures are switched off, so the list holds whatever that read returned. A long
 * press asks for confirmation, then removes the saved entry through ShouCangUtile and drops it
 * from qustions, which the adapter displays. Tapping a row opens the question detail screen. The
 * class also carries a paged network loader, getnosovequstion, with the same refresh and append
 * rules as the other question lists.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lorvelia.database.ZhuagnxiuWendaDB;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问答收藏
 */
public class Wd_MyCollectActivity extends FragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Becomes the "pg" parameter of getnosovequstion.
	 */
	private int pagesize = 20;
	private boolean isloading;
	private int with;
	private int height;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listview;
	private List<Question> qustions;
	private QuestionListAdapter mQuestionListAdapter;
	/**
	 * Last page number requested by getnosovequstion; it is raised before a request and lowered on
	 * failure.
	 */
	private int page;
	private int lastpage;
	private boolean loadoved;
	private ImageFetcher mImageFetcher;

	/**
	 * A message with what 1 would start a refresh load. onCreate posts no such message.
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
	}

	private void initViews() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
		mPullToRefreshListView.setOnRefreshListener(this);
		// Mode DISABLED turns off both pull gestures of the PullToRefresh list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		qustions = new ArrayList<Question>();
		new ToolUtil();
		mImageFetcher = ToolUtil.getImageFetcher(this);
		// collected questions come from the local database
		List<Question> qs = new ZhuagnxiuWendaDB(
				Wd_MyCollectActivity.this).get();
		// The database read may return null; the list then stays empty rather than failing.
		if (qs != null)
			qustions.addAll(qs);
		mQuestionListAdapter = new QuestionListAdapter(
				Wd_MyCollectActivity.this, qustions, mImageFetcher);
		listview = (ListView) mPullToRefreshListView.getRefreshableView();
		listview.setAdapter(mQuestionListAdapter);
		listview.setOnItemClickListener(this);
		// A long press asks for confirmation before deleting a saved question. Returning true
		// consumes the press, so no normal click follows.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				new AlertDialog.Builder(Wd_MyCollectActivity.this)
						.setMessage("删除此收藏？")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The entry is read and passed to deleteshoucang before it is
								// removed from the list, because the removal shifts indexes. The
								// -1 skips the header row: long-pressing the first question gives
								// position 1 and index 0.
								ShouCangUtile.deleteshoucang(5, Wd_MyCollectActivity.this,
										qustions.get(position-1), null);
								qustions.remove(position-1);
								// The adapter shares qustions, so notifying it redraws the list
								// without the removed row.
								mQuestionListAdapter.notifyDataSetChanged();
							}
						}).create().show();
				return true;
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("问答收藏");

	}

	@Override
	protected void onResume() {
		Log.i("osme", "onResume");
		mImageFetcher.setPauseWork(false);
		super.onResume();
	}

	/**
	 * Tag "1" refreshes, showing the spinner and replacing the list on success. Other tags append
	 * the next page. Network rows are added to the same list that holds the database entries.
	 */
	public void getnosovequstion(String tag) {
		if (isloading) {
			// While a request is pending, this only stops the pull indicator.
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
			// Blocks further requests until onException or onComplete clears it.
			isloading = true;
			new To8toRequestInterfaceImp().dorequest(parameters,
					new To8toResponseListener() {

						@Override
						public void onException(Exception e, String tag) {
							Log.i("osme", e.getMessage());
							// A failed page is undone. A failed refresh sets page to lastpage,
							// which this class never assigns, so page returns to 0.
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
							// A successful refresh clears everything in qustions, including rows
							// read from the database, before adding the reply.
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
		// "type" is passed as the int 1.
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
		// The refresh restarts at page 1, clearing the busy and end-of-data flags first.
		page = 0;
		isloading = false;
		loadoved = false;
		getnosovequstion("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getnosovequstion("0");
	}
}
