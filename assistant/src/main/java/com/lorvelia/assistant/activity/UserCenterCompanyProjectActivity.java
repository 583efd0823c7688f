/*
 * Shows the user's projects as a paged pull-to-refresh list and opens a project's detail screen
 * from each row. Loadprojects fetches one page of pageSize items for uid. Tag "1" restarts from
 * page 1 and clears the list, while tag "2" appends the next page. The isloading and loadover
 * flags gate Loadprojects, and pulls that cannot start a load just end the refresh animation
 * through the handler. onNewIntent re-runs init with the new intent and reloads from page 1.
 */
package com.lorvelia.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.CompanyProject;
import com.lorvelia.util.Confing;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserCenterCompanyProjectActivity extends FragmentActivity
{

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private List<CompanyProject> projectList;
	private ProjectAdapter adapter;
	private String uid;
	/**
	 * Set once a page returns fewer than pageSize items; it blocks pull-up loads until reload
	 * clears it.
	 */
	private boolean loadover;
	/**
	 * True while a request is in flight, so Loadprojects refuses to start another.
	 */
	private boolean isloading;
	/**
	 * Number of the last requested page, which is 1 after a first-page load; lastpage keeps the
	 * previous value so a failed request can roll back.
	 */
	private int page=0;
	private int lastpage;
	private int pageSize=15;
	private ImageFetcher imageFetcher;
	/**
	 * Message 1, posted with a 400ms delay, ends the refresh animation when a pull could not start
	 * a load.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==1)
			{
				pullToRefreshListView.onRefreshComplete();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentercompanyprojects);
	
		init();
		Loadprojects("1");
		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
	}
	
	
	private void init()
	{
		
		TextView textView=(TextView)findViewById(R.id.title_tv);
		textView.setText("我的项目");
		pullToRefreshListView=(PullToRefreshListView)findViewById(R.id.pulltorefreshlistview);
		listView=pullToRefreshListView.getRefreshableView();
		// The adapter holds this same list, so clearing or adding to it and then calling
		// notifyDataSetChanged updates the rows.
		projectList=new ArrayList<CompanyProject>();
		adapter=new ProjectAdapter(projectList, this);
		listView.setAdapter(adapter);
	    // The starting intent must carry extras that include uid.
	    uid=getIntent().getExtras().getString("uid");
	
	    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	    pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down during a load does not queue a reload; the spinner is simply closed
				// after 400ms.
				if (isloading) {
					handler.sendEmptyMessageDelayed(1, 400);
				} else {
					reload();
				}
			}

		

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (loadover) {
					handler.sendEmptyMessageDelayed(1, 400);
				} else {
					Loadprojects("2");
				}
			}
		});
			
			
			findViewById(R.id.btn_left).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
	} 
	/**
	 * Clears both flags so the guard in Loadprojects lets a fresh first-page load through, even
	 * after the last page was reached.
	 */
	public void reload() {	 
		isloading = false;
		loadover = false;
		Loadprojects("1");
	}
	public void Loadprojects(String tag)
	{
		if( !isloading&&!loadover)
		{
		  // lastpage saves the page number before it changes. A "1" load resets page to 0 and then
		  // to 1, while a "2" load moves it on by one, e.g. from 3 to 4.
		  lastpage=page;
		  isloading=true;
		 if(tag.equals("1"))
		 {
			 pullToRefreshListView.setRefreshing();
			 page=0;
		 }
		 page++;
		 
		To8toParameters parameters=new To8toParameters();
	
		parameters.addParam("url", "http://www.example/mobileapp/xnjz/index.php?controller=zxgj&action=myprojects");
		parameters.addParam("requestype", "get");
		
		parameters.addParam("uid",uid);
		parameters.addParam("p", page+"");
		parameters.addParam("pg", pageSize+"");
		To8toRequestInterfaceImp iInterfaceImp=new To8toRequestInterfaceImp();
		iInterfaceImp.dorequest(parameters, new To8toResponseListener()
		{
			
			
			@Override
			public void onException(Exception e, String tag) {
				// On failure, page returns to lastpage, so the next pull-up asks for the same page
				// again.
				pullToRefreshListView.onRefreshComplete();
				isloading=false;
				page=lastpage;
			}

			@Override
			public void onComplete(JSONObject json,String tag)
			{
				Log.i("osme", json.toString()+"");
				List<CompanyProject>projects=JsonParserUtils.getcompanyProject(json);
				pullToRefreshListView.onRefreshComplete();
				isloading=false;
				// A first-page result replaces the list; later pages are appended to it.
				if(tag.equals("1"))
				{
					 projectList.clear();
		        }
				if(projects.size()>0)
				 projectList.addAll(projects);
	
			    // A short page marks the end: a full page of 15 may have more after it, while a
			    // page of 7 sets loadover.
			    if(projects.size()<pageSize)
			    {
			       loadover=true;
			       Log.i("osme", "大小："+projects.size()+"");
			    }
				else
					loadover=false;
				adapter.notifyDataSetChanged();
			}
		},UserCenterCompanyProjectActivity.this,tag);
	  }
  }

	/**
	 * Binds CompanyProject rows into reused item views, working on the list it was given, which is
	 * the activity's own list.
	 */
	class ProjectAdapter extends BaseAdapter
	{

		private List<CompanyProject> projects;
		private LayoutInflater layoutInflater;

		ProjectAdapter(List<CompanyProject> projects, Context context)
		{
			this.layoutInflater = LayoutInflater.from(context);
			this.projects = projects;
		}

		@Override
		public int getCount()
		{
			return projects.size();
		}

		@Override
		public Object getItem(int position)
		{
			return projects.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (null == convertView)
			{
				convertView = layoutInflater.inflate(R.layout.usercentercompanyprojectitem, null);
			}
			TextView projnmame=(TextView)convertView.findViewById(R.id.projectname);
			TextView projid=(TextView)convertView.findViewById(R.id.prjid);
			TextView prjys=(TextView)convertView.findViewById(R.id.prjys);
			TextView prjpram=(TextView)convertView.findViewById(R.id.prjparam);
			TextView prjputime=(TextView)convertView.findViewById(R.id.prjputime);
			TextView prjmoreinfo=(TextView)convertView.findViewById(R.id.moreinfo);
			final CompanyProject project=projects.get(position);
			projid.setText("项目Id："+project.getYid());
            projnmame.setText(project.getTitle());
            prjys.setText("预算："+project.getZxys());
            prjpram.setText("参数："+project.getZxtype()+"/"+project.getHometype()+"/"+project.getOarea());
            prjputime.setText("发布时间："+project.getPuttime());
            prjmoreinfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// Passes yid and the designer as strings, and forwards the designers extra
					// that this activity was started with.
					Bundle bundle=new Bundle();
					bundle.putString("yid",""+project.getYid());
					bundle.putString("mdesigner",""+project.getDesigner());
					bundle.putSerializable(Confing.DESIGNERS,getIntent().getSerializableExtra(Confing.DESIGNERS));
					ScreenSwitch.switchActivity(UserCenterCompanyProjectActivity.this, UserCenterCmpprjDetailActivity.class, bundle);
				}
			});
			return convertView;
		}

	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that init reads the new uid; init also builds a new list and
		// adapter before reload fetches page 1.
		setIntent(intent);
		init();
		reload();
		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

}
