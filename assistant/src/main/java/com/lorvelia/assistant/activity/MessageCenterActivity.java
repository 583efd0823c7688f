/*
 * Shows the user's server messages in a pull-to-refresh list, 15 to a page. Pull-down reloads page
 * 1 and pull-up appends the next page. Read message ids are kept in preferences, plus an in-memory
 * list that greys out rows. Expanded rows are tracked only in memory. On finish, the stored read
 * ids are posted to the server in one request, and its result is only logged.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.Message;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.PreferenceShareUtile;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MessageCenterActivity extends Activity {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private List<Message> msglist;
	private MessageAdapter adapter;
	/**
	 * Number of the last page requested, starting at 1 after the first increment. lastpage keeps
	 * the previous value so a failed request can roll back.
	 */
	private int page = 0;
	/**
	 * A response with fewer items than this is treated as the last page.
	 */
	private int pageSize = 15;
	private int lastpage;
	/**
	 * isloading stops a second request from starting while one is in flight.
	 */
	private boolean loadoverd, isloading;
	/**
	 * Ids that get the read colour: those saved in preferences at start plus those clicked in this
	 * screen.
	 */
	private List<String> readedids = new ArrayList<String>();
	/**
	 * Ids of rows currently expanded; not persisted.
	 */
	private List<String> openids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentermessage);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		listView = refreshListView.getRefreshableView();
		((TextView) findViewById(R.id.title_tv)).setText("消息中心");
		msglist = new ArrayList<Message>();
		adapter = new MessageAdapter(msglist, this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(1);
		// Preferences hold the read ids as one comma-separated string.
		String[] idss = new PreferenceShareUtile(MessageCenterActivity.this)
				.getmsgid().trim().split(",");
		Collections.addAll(readedids, idss);
		 listView.setDivider(new ColorDrawable(getResources().getColor(R.color.linepading_color))); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// the pull-to-refresh header occupies position 0
				if (!TextUtils.isEmpty(msglist.get(pos - 1).getLink())) {
					Bundle bundle = new Bundle();
					bundle.putString("url", msglist.get(pos - 1).getLink());
					// Saved only to preferences, so the id is included in the upload made by
					// finish.
					new PreferenceShareUtile(MessageCenterActivity.this)
							.addreadedmsgid(msglist.get(pos - 1).getPid());
					ScreenSwitch.switchActivity(MessageCenterActivity.this,
							PublicSendWebActivity.class, bundle);
				}

			}
		});
		getmsgdata("1");
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts from page 1; pull-up fetches the next page with tag
						// "2".
						reload();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getmsgdata("2");

					}

				});
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
	}

	/**
	 * Tag "1" resets page to 0 and increments it to 1; any other tag just increments. Example:
	 * with two pages loaded, a pull-up sends p=3, and on failure page returns to 2. The tag also
	 * goes to dorequest and comes back in each callback.
	 */
	public void getmsgdata(final String tag) {
		if (isloading) {
			return;
		}
		isloading = true;
		lastpage = page;
		if (tag.equals("1")) {
			// Shows the refresh header for first loads and reloads.
			refreshListView.setRefreshing();
			page = 0;
		}
		page++;
		To8toParameters params = new To8toParameters();
		params.addParam("requestype", "get");
		params.addParam("url",
				"http://wwww.lorvelia.com/mobileapp/xnjz/index.php?controller=zxgj&action=messagelist");
		params.addParam("p", page + "");
		params.addParam("pg", pageSize + "");
		params.addParam("uid", To8toApplication.uid);
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		imp.dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception error, String tag) {
				isloading = false;
				page = lastpage;
				refreshListView.onRefreshComplete();

			}

			@Override
			public void onComplete(JSONObject jsonobj, String tag) {
				isloading = false;
				Log.i("osme", jsonobj.toString());
				refreshListView.onRefreshComplete();
				List<Message> msgs = JsonParserUtils.getmssges(jsonobj);
				// A null or empty result keeps the current rows and pull mode, even on a reload.
				if (msgs != null && msgs.size() > 0) {
					if (tag.equals("1")) {
						msglist.clear();
					}
					// Example: 12 items is under 15, so only pull-down stays enabled; 15 items
					// leaves both directions on.
					if (msgs.size() < pageSize) {
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					msglist.addAll(msgs);

				}
				// Called on every success, so the refresh header and list stay in sync even when
				// nothing was added.
				adapter.notifyDataSetChanged();
			}
		}, this, tag);

	}

	/**
	 * Clears isloading first, so a pull-down runs even while a page load is still pending.
	 */
	public void reload() {
		isloading = false;
		loadoverd = false;
		getmsgdata("1");
	}
	
	@Override
	public void finish() {
		savereadedmsg();
		super.finish();
	}

	public void savereadedmsg() {
		To8toParameters params = new To8toParameters();
		Log.i("osme","大家商量的距离是大家来说的距离圣诞节");
		params.addParam("requestype", "post");
		params.addParam(
				"url",
				"http://wwww.lorvelia.com/mobileapp/xnjz/index.php?controller=zxgj&action=updatemessage");
		String ids = new PreferenceShareUtile(this).getmsgid();
		
		// With no stored ids, no request is sent.
		if(ids.length() == 0){
			return ;		
		}
		
		params.addParam("msgids", ""+ids);
		Log.i("osme","大家商量的距离是大家来说的距离圣诞节"+ids);
		params.addParam("uid", To8toApplication.uid);
		
		To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
		// Fire-and-forget: neither outcome changes local state.
		imp.dorequest(params, new To8toResponseListener() {

			@Override
			public void onException(Exception error, String tag) {
				Log.i("osme", error.toString());

			}

			@Override
			public void onComplete(JSONObject jsonobj, String tag) {
				Log.i("osme", jsonobj.toString());
			}
		}, this, "");
	}

	/**
	 * Holds the same list object as msglist, so rows added there appear after
	 * notifyDataSetChanged.
	 */
	class MessageAdapter extends BaseAdapter {
		private List<Message> messages;
		private Context context;
		private LayoutInflater inflater;

		MessageAdapter(List<Message> messages, Context context) {
			this.messages = messages;
			this.context = context;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int pos) {
			return messages.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {

			// Views are recycled, so every bind below resets visibility, listeners, arrow and
			// colours for the current message.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.usercentermsgitem,
						null);
			}

			final TextView title = (TextView) convertView
					.findViewById(R.id.title);
			final TextView content = (TextView) convertView
					.findViewById(R.id.content);

			final TextView content2 = (TextView) convertView
					.findViewById(R.id.content2);

			final TextView time = (TextView) convertView.findViewById(R.id.time);
			final Message msg = messages.get(position);

			final ImageView arrow = (ImageView) convertView
					.findViewById(R.id.arrow);

			title.setText(msg.getTitle());
			content.setText(msg.getMessage());
			content2.setText(msg.getMessage());
			time.setText(msg.getPuttime());
			// Expanded rows, those in openids, show content2; collapsed rows show content. Both
			// carry the same message text.
			content2.setVisibility(openids.contains(msg.getPid()) ? View.VISIBLE : View.GONE);
			content.setVisibility(openids.contains(msg.getPid()) ? View.GONE : View.VISIBLE);
			convertView.findViewById(R.id.detaile).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (!readedids.contains(msg.getPid())) {
								readedids.add(msg.getPid());
							}
							new PreferenceShareUtile(MessageCenterActivity.this).addreadedmsgid(msg.getPid());
							Bundle bundle = new Bundle();
							bundle.putString("title", msg.getTitle());
							bundle.putString("url", msg.getLink());
							ScreenSwitch.switchActivity(context,
									PublicSendWebActivity.class, bundle);
							adapter.notifyDataSetChanged();

						}
					});

			// Rows without a link hide the detail button, so its listener cannot open an empty
			// url.
			if (TextUtils.isEmpty(msg.getLink())) {
				convertView.findViewById(R.id.detaile).setVisibility(View.GONE);

			} else {
				convertView.findViewById(R.id.detaile).setVisibility(
						View.VISIBLE);

			}

			// Rebinding after notifyDataSetChanged sets the arrow from this rule: collapsed rows
			// get list_open_arrow, expanded rows list_close_arrow.
			if (content2.getVisibility() == View.GONE) {
				arrow.setImageResource(R.drawable.list_open_arrow);
			} else {
				arrow.setImageResource(R.drawable.list_close_arrow);
			}
			// A tap on the row marks it read and flips its id in openids; the rebind then redraws
			// it expanded or collapsed.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!readedids.contains(msg.getPid())) {
						readedids.add(msg.getPid());
					}
					new PreferenceShareUtile(MessageCenterActivity.this).addreadedmsgid(msg.getPid());
					if (content2.getVisibility() == View.GONE) {
						openids.add(msg.getPid());
						content2.setVisibility(View.VISIBLE);
						content.setVisibility(View.GONE);
						arrow.setImageResource(R.drawable.list_open_arrow);
					} else {
						openids.remove(msg.getPid());
						content.setVisibility(View.VISIBLE);
						content2.setVisibility(View.GONE);
						arrow.setImageResource(R.drawable.list_close_arrow);
					}

					adapter.notifyDataSetChanged();
				}
			});

			// Read rows use text_leveltwo for all four texts; unread rows use
			// question_item_title_color.
			if (readedids != null) {
				if (readedids.contains(msg.getPid())) {
					content.setTextColor(getResources().getColor(R.color.text_leveltwo));
					content2.setTextColor(getResources().getColor(R.color.text_leveltwo));
					title.setTextColor(getResources().getColor(R.color.text_leveltwo));
					time.setTextColor(getResources().getColor(R.color.text_leveltwo));
				} else {
					content.setTextColor(getResources().getColor(R.color.question_item_title_color));
					content2.setTextColor(getResources().getColor(R.color.question_item_title_color));
					title.setTextColor(getResources().getColor(R.color.question_item_title_color));
					time.setTextColor(getResources().getColor(R.color.question_item_title_color));
				}
			}

			return convertView;
		}

	}

	@Override
	public void onBackPressed() {
		// Goes through the overridden finish, so read ids are uploaded on a hardware back press
		// too.
		finish();
		super.onBackPressed();
	}

}
