/*
 * Shows a paged, pull-to-refresh list of companies for the current city, fetched from a remote
 * endpoint and parsed into Exper rows held in experList. Every fetch goes through loadData, which
 * reads the query from mCompanySerchParamter and is gated by the shared flags isloading and
 * loadovered and by the page counter. Tag "1" restarts at page 1 and tag "2" appends the next
 * page. Sort tabs, the city picker, pull gestures and the external reload entry point each change
 * the query or reset that state, then call loadData. The first fetch is posted through handler one
 * second after the view is created.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvelia.adapter.ExperAdapter;
import com.lorvelia.adapter.SelectListAdapter;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.clicklistener.ZgsItemClickListener;
import com.lorvelia.assistant.activity.interfaces.InterfaceCallback;
import com.lorvelia.bean.CompanySerchParamter;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FindCompnyFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView pullTorefreshListView;
    private ListView expert_lv;
    private TextView tv_koubei, tv_moren, tv_xianxing, tv_xianzhuang;
    private TextView title_tv_c, tv_ts;
    private ExperAdapter experAdapter;
    private LinearLayout layout_center;
    private RelativeLayout layout_load;
    private ImageFetcher mImageFetcher;
    private Button btn_sx, btn_wc;
    /**
     * Set once a page returns fewer than pageSize rows; while it is true loadData does nothing,
     * until updata or reload clears it.
     */
    private boolean loadovered;
    /**
     * The current query (city, area, price, style, service area and sort code); loadData copies
     * each value into the request.
     */
    public CompanySerchParamter mCompanySerchParamter;
    private String cityname;
    private List<String> contentList;
    /**
     * True from the moment a request is sent until its response or failure arrives, so overlapping
     * loadData calls are ignored.
     */
    private boolean isloading;
    private ArrayList<SerchFilter> ys_list = new ArrayList<SerchFilter>();
    private ArrayList<FilterCity> fw_list = new ArrayList<FilterCity>();
    private ArrayList<FilterCity> bg_list = new ArrayList<FilterCity>();
    private ArrayList<SerchFilter> zc_list = new ArrayList<SerchFilter>();

    public SelectListAdapter selectListAdapter;

    /**
     * Number of the last page requested; loadData increments it before each request and rolls it
     * back on failure.
     */
    private int page = 1;
    /**
     * Id of the sort tab that is highlighted now, so a repeated click on the same tab does not
     * fetch again.
     */
    private int old_id;

    private int w = -1;
    private int price = -1;
    private int town = -1;
    private int mainstyle = -1;
    private int fq = -1;
    private boolean isLoad = true;
    public SlidingMenu menu;
    public ArrayList<Exper> experList = new ArrayList<Exper>();
    private long exitTime = 0;
    /**
     * Posted from onCreateView; message 1 triggers the first full load.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData("1");
            }
        }

    };
    InterfaceCallback interfaceCallback;
    private int CityRequestCode = 123;
    /**
     * Rows asked for per page; a reply shorter than this marks the end of the list.
     */
    private int pageSize = 15;

    /**
     * The callback receives the btn_sx click; with the no-argument constructor it stays null and
     * that button does nothing.
     */
    public FindCompnyFragment(InterfaceCallback interfaceCallback) {
        this.interfaceCallback = interfaceCallback;
    }

    public FindCompnyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.findcompanyfragment, null);
        mImageFetcher = ToolUtil.getImageFetcher(getActivity());
        cityname = To8toApplication.getInstance().cityName;
        init(view);
        mCompanySerchParamter = new CompanySerchParamter();
        // Sort code 0 matches the tv_moren tab that init marks as selected through old_id.
        mCompanySerchParamter.setSort("0");
        mCompanySerchParamter.setCity(To8toApplication.getInstance().cityName);
        // Delays the first load by 1000 ms; handler turns message 1 into loadData("1").
        handler.sendEmptyMessageDelayed(1, 1000);
        return view;
    }

    private void init(View view) {
        pullTorefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        // BOTH lets the list be pulled down to restart and pulled up to fetch the next page,
        // handled by onPullDownToRefresh and onPullUpToRefresh.
        pullTorefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullTorefreshListView.setOnRefreshListener(this);
        expert_lv = pullTorefreshListView.getRefreshableView();
        expert_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Image loading is paused only during a fling on devices older than Honeycomb; any
                // other scroll state resumes it.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!Utils.hasHoneycomb()) {
                        mImageFetcher.setPauseWork(true);
                    }
                } else {
                    mImageFetcher.setPauseWork(false);
                }
            }

        });
        expert_lv.setDivider(getResources().getDrawable(R.color.linepading_color));
        expert_lv.setDividerHeight(1);
        tv_koubei = (TextView) view.findViewById(R.id.tv_koubei);
        tv_moren = (TextView) view.findViewById(R.id.tv_moren);
        tv_xianxing = (TextView) view.findViewById(R.id.tv_xianxing);
        tv_xianzhuang = (TextView) view.findViewById(R.id.tv_xianzhuang);
        title_tv_c = (TextView) view.findViewById(R.id.title_tv_c);
        tv_ts = (TextView) view.findViewById(R.id.tv_ts);
        title_tv_c.setText(cityname);
        btn_sx = (Button) view.findViewById(R.id.btn_sx);
        layout_center = (LinearLayout) view.findViewById(R.id.layout_conter);
        layout_load = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
        // Must match the initial sort code "0", so the default tab counts as already selected.
        old_id = R.id.tv_moren;
        tv_koubei.setOnClickListener(new IOnClickListener());
        tv_moren.setOnClickListener(new IOnClickListener());
        tv_xianxing.setOnClickListener(new IOnClickListener());
        tv_xianzhuang.setOnClickListener(new IOnClickListener());
        btn_sx.setOnClickListener(this);
        layout_center.setOnClickListener(this);
        expert_lv.setOnItemClickListener(new ZgsItemClickListener(getActivity()));

        experAdapter = new ExperAdapter(getActivity(), experList, mImageFetcher);
        expert_lv.setAdapter(experAdapter);

        contentList = new ArrayList<String>();
        // Replaces the empty list with a fixed-size list backed by the filter_array resource.
        contentList = Arrays.asList(getResources().getStringArray(R.array.filter_array));
        selectListAdapter = new SelectListAdapter(getActivity(), contentList);
        btn_wc = (Button) view.findViewById(R.id.btn_wc);
        btn_wc.setOnClickListener(this);

        ys_list.addAll(To8toApplication.getInstance().getPricesList());
        zc_list.addAll(To8toApplication.getInstance().getMainstyleList());
        // An extra entry with id 0 goes in front of the style entries copied from the application.
        zc_list.add(0, new SerchFilter(0, "选择全部", ""));

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
    }

    /**
     * Resets all four sort tabs to the normal color, then highlights tv.
     */
    public void setBackgroud(TextView tv) {
        tv_xianzhuang.setTextColor(getResources().getColor(R.color.question_item_title_color));
        tv_xianxing.setTextColor(getResources().getColor(R.color.question_item_title_color));
        tv_moren.setTextColor(getResources().getColor(R.color.question_item_title_color));
        tv_koubei.setTextColor(getResources().getColor(R.color.question_item_title_color));

        tv.setTextColor(getResources().getColor(R.color.mainstyleclor));

    }

    /**
     * When scrolling settles (state 0) with the last row visible, this fetches the next page; if a
     * request is running or the end was reached, it shows a toast instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        BitmapManager.setOnfliping(true);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            BitmapManager.setOnfliping(true);
        }
        if (scrollState == 0) {
            BitmapManager.setOnfliping(false);
            experAdapter.notifyDataSetChanged();
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (!isloading && !loadovered) {
                    loadData("2");

                } else {

                    layout_load = null;
                    experAdapter.notifyDataSetChanged();
                    new MyToast(getActivity(), "没有更多信息了");


                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 with an "id" extra other than -1 changes the city; any other
        // result leaves the query as it is.
        if (resultCode == 1000) {
            if(data.getIntExtra("id",-1) != -1){
                cityname = data.getStringExtra("name");
                title_tv_c.setText(cityname);
                fw_list.clear();
                bg_list.clear();
                mCompanySerchParamter.setCity(cityname);
                this.updata();
                Log.i("osme",cityname);

                // The host must be MainFragmentActivity; its company menu is reset to the new city
                // name with the suffix 市 appended.
                MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) getActivity();
                mainFragmentActivity.companymenuFragment.resetarea(cityname+"市");
            }
            
        }
    }

    /**
     * Restarts the list from scratch. It clears the rows at once and resets both flags, so
     * loadData("1") runs even if a request is pending or the last page was reached; loadData then
     * resets page itself.
     */
    private void updata() {
        tv_ts.setVisibility(View.GONE);
        experList.clear();
        experAdapter.notifyDataSetChanged();
        experAdapter.notifyDataSetChanged();
        page = 0;
        isloading = false;
        loadovered = false;
        loadData("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mImageFetcher != null) {
            mImageFetcher.setExitTasksEarly(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports the pause to the Umeng analytics agent, then makes the image fetcher drop
        // pending work and flush its cache; onResume turns the fetcher back on.
        MobclickAgent.onPause(getActivity());
        if (mImageFetcher != null) {
            mImageFetcher.setExitTasksEarly(true);
            mImageFetcher.flushCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_conter:
                // A network check result of 0 blocks the city picker. Otherwise SelectCityActivity
                // starts with request code 123, and its answer comes back in onActivityResult.
                if (ToolUtil.checkNetwork(getActivity()) == 0) {
                    new MyToast(getActivity(), "网络不佳,请稍后再试");
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            SelectCityActivity.class), CityRequestCode);
                }
                break;
            case R.id.btn_sx:
                if (interfaceCallback != null) {
                    interfaceCallback.callback(null);
                }
                break;
        }
    }

    /**
     * Tag "1" resets page to 0 and shows the refresh indicator, while tag "2" continues from the
     * current page. After page++, a fresh load asks for page 1 and the next call for page 2. While
     * isloading or loadovered is set the call is ignored, so callers clear both flags to force a
     * load.
     */
    public void loadData(final String tag) {
        if (!isloading && !loadovered) {
            isloading = true;
            if (tag.equals("1")) {
                page = 0;
                pullTorefreshListView.setRefreshing();
            }
            page++;
            To8toParameters tp = new To8toParameters();
            tp.addParam("url", "http://www.app.example/mobileapp/zxhelperandroid.php?action=getcomp&source=1&version=1");
            tp.addParam("cityname", mCompanySerchParamter.getCity());
            tp.addParam("town", mCompanySerchParamter.getArea());
            tp.addParam("price", mCompanySerchParamter.getPrice());
            tp.addParam("mainstyle", mCompanySerchParamter.getStyle());
            tp.addParam("fq", mCompanySerchParamter.getServicearea());
            tp.addParam("w", mCompanySerchParamter.getSort());
            tp.addParam("p", String.valueOf(page));
            tp.addParam("pg", String.valueOf(pageSize));
            tp.addParam("requestype", "get");
            To8toRequestInterfaceImp to8 = new To8toRequestInterfaceImp();
            to8.dorequest(tp, new To8toResponseListener() {
                @Override
                public void onException(Exception e, String tag) {
                    // Rolls the page back so the next call retries the same page; for example, a
                    // failed page 3 leaves page at 2.
                    page--;
                    isloading = false;
                    pullTorefreshListView.onRefreshComplete();
                }

                @Override
                public void onComplete(JSONObject json, String tag) {
                    Log.i("osme","json:"+json.toString());
                    pullTorefreshListView.onRefreshComplete();
                    isloading = false;
                    List<Exper> experts = JsonParserUtils.getInstance().getExper(
                            json.toString());
                    // Uses the tag delivered with the response. On a full load the old rows are
                    // dropped only now, so they stay visible while the request runs.
                    if (tag.equals("1")) {
                        experList.clear();
                        experAdapter.notifyDataSetChanged();
                    }
                    // A null or empty result adds nothing and leaves loadovered unchanged.
                    if (experts != null && !experts.isEmpty()) {
                        // With pageSize 15, a reply of 9 rows sets loadovered and stops paging,
                        // while 15 rows keeps it open.
                        if (experts.size() < pageSize) {
                            loadovered = true;
                        } else {
                            loadovered = false;
                        }
                        experList.addAll(experts);
                        experAdapter.notifyDataSetChanged();
                    }
                }


            }, getActivity(), tag);

        }
    }

    /**
     * menu must be assigned by the owner before this call; it shows the main content and then
     * restarts the list.
     */
    public void closeAndReload() {
        menu.showContent();
        updata();
    }

    /**
     * Maps each sort tab to a sort code: tv_moren 0, tv_xianzhuang 1, tv_xianxing 2, tv_koubei 3.
     * Each change highlights the tab and restarts the list.
     */
    public class IOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A click on the tab that is already selected is ignored.
            if (old_id != v.getId()) {
                switch (v.getId()) {
                    case R.id.tv_koubei:
                        setBackgroud((TextView) v);
                        mCompanySerchParamter.setSort("3");
                        updata();
                        break;
                    case R.id.tv_moren:
                        setBackgroud((TextView) v);
                        mCompanySerchParamter.setSort("0");
                        updata();
                        break;
                    case R.id.tv_xianxing:
                        setBackgroud((TextView) v);
                        mCompanySerchParamter.setSort("2");
                        updata();
                        break;
                    case R.id.tv_xianzhuang:
                        setBackgroud((TextView) v);
                        mCompanySerchParamter.setSort("1");
                        updata();
                        break;

                    default:
                        break;
                }
                old_id = v.getId();
            }

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An indicator that is still spinning is closed first; updata then starts a new full load,
        // which sets refreshing again.
        if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            refreshView.onRefreshComplete();
        }
        updata();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
            refreshView.onRefreshComplete();
        }
        // loadData ignores this while a request is running or after the last page was reached.
        loadData("2");
    }

    /**
     * params must hold "town", "price", "fq" and "mainstyle" as integer strings. They go into
     * mCompanySerchParamter, which loadData sends. loadData("1") resets page itself, and the rows
     * are cleared only when the response arrives.
     */
    public void reload(Object object) {
        Map<String, String> params = (Map<String, String>) object;
        mCompanySerchParamter.setArea(params.get("town"));
        mCompanySerchParamter.setPrice(params.get("price"));
        mCompanySerchParamter.setServicearea(params.get("fq"));
        mCompanySerchParamter.setStyle(params.get("mainstyle"));
        // Clearing both flags lets the new filters load even if a request is pending or paging had
        // ended.
        loadovered = false;
        isloading = false;
        loadData("1");
    }
}
