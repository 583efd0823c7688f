/*
 * Shows a paged, pull-to-refresh list of subjects and opens a web detail page for a tapped item.
 * onActivityCreated runs in a fixed order. It takes the context and event stats, then initRequest
 * builds the API, the paging loader and the adapter over the loader's data list. Then initViews
 * binds them to the views and starts the first refresh. Loaded pages flow through the static
 * Callback, which fills the list when it is still empty and stops the refresh indicator.
 */
package com.lorvelia.steward.ui.subject;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.lorvelia.api.TSubjectApi;
import com.lorvelia.api.request.ApiUrls;
import com.lorvelia.api.entity.knowledge.TSubject;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.steward.ToolbarActivity;
import com.lorvelia.steward.adapter.SubjectAdapter;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.custom.TRefreshView;
import com.lorvelia.steward.loader.BaseCallback;
import com.lorvelia.steward.loader.paging.PagedDataSource;
import com.lorvelia.steward.loader.paging.PagedListLoader;
import com.lorvelia.steward.ui.web.TWebCollectDetailActivity;
import com.lorvelia.steward.util.DisplayUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SubjectListFragment extends ToolbarActivity implements TRefreshView.OnRefreshListener{
    private Context context;
    private ListView listView;
    private TRefreshView refreshView;
    private TSubjectApi api;
    private EventStats userConfig;
    private SubjectAdapter adapter;
    private PagedListLoader<TSubject> dataSource;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_fragment,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Must be set before initRequest, which passes it to the adapter.
        context = getActivity();
        userConfig = CoreManager.getInstance().getEventStats();
        initFragment();
        // initViews needs dataSource and adapter, so initRequest must come first.
        initRequest();
        initViews();
    }

    private void initRequest(){
        api = new TSubjectApi();
        dataSource = new PagedListLoader<>(new PagedDataSource.LoadPageCallback<List<TSubject>>() {
            @Override
            public void loadPage(int page, boolean loadMore, ResultCallback<List<TSubject>> callback) {
                // Every page is requested with a size of 30; loadMore is not passed on.
                api.loadSubjects(true,page,30,callback);
            }
        }, new Callback(SubjectListFragment.this));
        // Built over the loader's data list and registered back on the loader.
        adapter = new SubjectAdapter(context,dataSource.getDataList());
        dataSource.setAdapter(adapter);
    }

    private void initViews(){
        refreshView = (TRefreshView) getView().findViewById(R.id.refresh_view);
        listView = (ListView) getView().findViewById(R.id.subject_list);
        View header = new View(context);
        // A blank 12dp view, added as a footer to pad the end of the list.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(12,getResources())));
        listView.addFooterView(header);
        refreshView.setEmptyContent(R.drawable.empty_diary,R.string.empty_subject);
        refreshView.setShowView(listView);
        refreshView.setOnRefreshLister(this);
        // Scrolling is reported to the loader.
        listView.setOnScrollListener(dataSource.getScrollListener());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(),"subject_list_item");
                // Read through the parent's adapter because addFooterView wraps the list adapter.
                // The footer's position then yields a non-TSubject item, which the instanceof
                // check skips.
                Object obj = parent.getAdapter().getItem(position);
                if(obj instanceof TSubject){
                    TSubject bean = ((TSubject) obj);
                    // isshow=1 is appended to the album detail URL built from the article id.
                    String url = ApiUrls.ContentUrls.albumDetailUrl(bean.getArticle_id()) + "&isshow=1";
                    TWebCollectDetailActivity.start(context,5, bean,"案例详情",url);
                }
            }
        });
        // Starts the first load once views and listeners are in place.
        refresh();
    }

    @Override
    protected void onReload() {
        super.onReload();
        dataSource.refresh();
    }

    @Override
    public void refresh() {
        dataSource.refresh();
    }


    /**
     * Static nested, so it holds no implicit reference to the fragment; each callback receives it
     * as a parameter.
     */
    private static class Callback extends BaseCallback<SubjectListFragment, TSubject> {

        public Callback(SubjectListFragment activity) {
            super(activity);
        }
        @Override
        public void onLoadEmpty(SubjectListFragment activity, TDataResult<List<TSubject>> data) {

        }

        @Override
        public void onLoadFailed(SubjectListFragment activity, VolleyError e) {

        }

        @Override
        public void handleListResult(SubjectListFragment activity, TDataResult<List<TSubject>> data) {
            super.handleListResult(activity, data);
            if(data!=null&&data.getData()!=null){
                //当没有数据才进行设置
                if(activity.dataSource.getDataList().size()==0){
                    // Fills the loader's list directly only when it is still empty after the base
                    // handling. For example, an empty list and a page of 30 subjects give 30 rows;
                    // with 30 rows already present, nothing is added.
                    activity.dataSource.getDataList().addAll(data.getData());
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void finishRefresh(SubjectListFragment activity) {
            super.finishRefresh(activity);
            // Stops the pull-to-refresh indicator after the base class finishes its own refresh
            // handling.
            activity.refreshView.stopRefresh();
        }
    }
}
