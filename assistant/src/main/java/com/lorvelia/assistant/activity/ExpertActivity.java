/*
 * Shows a paged list of experts for the current city, with a row of sort tabs and a slide-out
 * filter panel for price, two district lists and a main style. Every query goes through updata,
 * which starts an ExperApi on a new thread with the current page, city, filter and sort fields.
 * Expert results come back to the main-thread handler as message 4098, and district lists from
 * CityApi come back as 4102. The field pendingApi links the two sides: only the response whose
 * object is pendingApi is applied, and scrolling starts a new page only while pendingApi is null.
 * Filter choices are collected in the panel and take effect only when the finish button or a city
 * change starts a new load.
 */
package com.lorvelia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.lorvelia.adapter.ExperAdapter;
import com.lorvelia.adapter.FilterAdapter;
import com.lorvelia.adapter.SelectListAdapter;
import com.lorvelia.assistant.activity.api.CityApi;
import com.lorvelia.assistant.activity.api.ExperApi;
import com.lorvelia.assistant.activity.clicklistener.ZgsItemClickListener;
import com.lorvelia.assistant.activity.view.SlidingHorizontalScrollView;
import com.lorvelia.bean.Exper;
import com.lorvelia.bean.FilterCity;
import com.lorvelia.bean.SerchFilter;
import com.lorvelia.util.BitmapManager;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpertActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private ListView expert_lv;

    private SlidingHorizontalScrollView mHScrollView;

    /**
     * Holds the four sort tabs, the title that shows the city name, and tv_ts, the hint shown when
     * a load ends with no experts at all.
     */
    private TextView tv_koubei, tv_moren, tv_xianxing, tv_xianzhuang,
            title_tv_c, tv_ts;
    private Button btn_sx, btn_wc;
    /**
     * yclayout is the filter panel, sized to three quarters of the screen. layout_load is the
     * loading footer of the expert list, and it is set to null whenever it is removed from the
     * list.
     */
    private LinearLayout layout_center, yclayout;
    private RelativeLayout layout_load, mainLayout;
    private FilterAdapter filterAdapter;
    /**
     * conditionslist shows the five filter categories, and conditionslist1 shows the options of
     * the one category picked.
     */
    private ListView conditionslist;
    private ListView conditionslist1;

    /**
     * Labels of the category list. Entries 1 to 4 are overwritten with the name of the chosen
     * option, and entry 0 is the reset entry.
     */
    private List<String> contentList;
    public SelectListAdapter selectListAdapter;

    /**
     * Horizontal scroll offset that uncovers the filter panel. init sets it to three quarters of
     * the screen width.
     */
    public int mListWidth = -1;
    /**
     * True while the filter panel is hidden; changeList flips it.
     */
    private boolean isShowList = true;
    /**
     * Option sources for the four filter categories: prices, two district lists filled by message
     * 4102, and main styles with a leading "select all" entry.
     */
    private ArrayList<SerchFilter> ys_list = new ArrayList<SerchFilter>();
    private List<SerchFilter> fw_list = new ArrayList<SerchFilter>();
    private List<SerchFilter> bg_list = new ArrayList<SerchFilter>();
    private ArrayList<SerchFilter> zc_list = new ArrayList<SerchFilter>();

    /**
     * View id of the highlighted sort tab, used to ignore repeated clicks on that tab.
     */
    private int old_id;
    /**
     * Query state sent with every ExperApi. page starts at 1 and w is the sort code set by the
     * tabs. price, town, mainstyle and fq are filter ids, where -1 means no filter.
     */
    private int page = 1;
    private int w = -1;
    private int price = -1;
    private int town = -1;
    private int mainstyle = -1;
    private int fq = -1;
    /**
     * Whether more pages may exist. It is cleared when a page comes back with fewer than 15 items.
     */
    private boolean isLoad = true;
    /**
     * The request whose result is still awaited, or null when none is outstanding.
     */
    private ExperApi pendingApi;
    public ArrayList<Exper> experList = new ArrayList<Exper>();
    private ExperAdapter experAdapter;
    private int width;
    private String cityname;
    private long exitTime = 0;
    private ImageFetcher mImageFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expertactivity);
        ToolUtil tootil = new ToolUtil();
        mImageFetcher=tootil.getImageFetcher(this);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        yclayout = (LinearLayout) findViewById(R.id.yclayout);

        // The district request and the first expert load both start here, using the city name kept
        // by the application. CityApi gets that name with the 市 suffix appended.
        cityname = To8toApplication.getInstance().getCityName();
        new Thread(new CityApi(handler, cityname + "市")).start();
        init();
        updata();
    }

    /**
     * The filter category whose options the option list currently shows. MyOnItemClickListener1
     * reads it to know which query field a choice sets.
     */
    public TYPE type = TYPE.QB;

    public enum TYPE {
        QB, YS, FW, BG, ZC
    };

    private void init() {
        expert_lv = (ListView) findViewById(R.id.expert_lv);
        tv_koubei = (TextView) findViewById(R.id.tv_koubei);
        tv_moren = (TextView) findViewById(R.id.tv_moren);
        tv_xianxing = (TextView) findViewById(R.id.tv_xianxing);
        tv_xianzhuang = (TextView) findViewById(R.id.tv_xianzhuang);
        title_tv_c = (TextView) findViewById(R.id.title_tv_c);
        tv_ts = (TextView) findViewById(R.id.tv_ts);

        title_tv_c.setText(cityname);
        btn_sx = (Button) findViewById(R.id.btn_sx);
        layout_center = (LinearLayout) findViewById(R.id.layout_conter);
        // The loading footer is added before setAdapter, so the list starts with exactly one
        // footer, which updata relies on.
        layout_load = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog, null);
        tv_moren.setBackgroundResource(R.drawable.tukutop_pressd);
        // The default tab starts highlighted with w at -1, so a click on it is ignored until
        // another tab has been picked.
        old_id = R.id.tv_moren;
        tv_koubei.setOnClickListener(new IOnClickListener());
        tv_moren.setOnClickListener(new IOnClickListener());
        tv_xianxing.setOnClickListener(new IOnClickListener());
        tv_xianzhuang.setOnClickListener(new IOnClickListener());

        btn_sx.setOnClickListener(this);
        layout_center.setOnClickListener(this);

        expert_lv.setOnItemClickListener(new ZgsItemClickListener(ExpertActivity.this));
        expert_lv.setOnScrollListener(this);
        experAdapter = new ExperAdapter(this, experList,mImageFetcher);
        expert_lv.addFooterView(layout_load);
        expert_lv.setAdapter(experAdapter);
        mHScrollView = (SlidingHorizontalScrollView) findViewById(R.id.scroll_view);
        conditionslist = (ListView) findViewById(R.id.conditionslist);
        contentList = new ArrayList<String>();
        // Arrays.asList returns a fixed-size list backed by the array. set, as used by the option
        // listener, works on it, but add or remove would throw.
        contentList = Arrays.asList(getResources().getStringArray(R.array.filter_array));

        selectListAdapter = new SelectListAdapter(ExpertActivity.this,
                contentList);
        conditionslist.setAdapter(selectListAdapter);
        conditionslist.setOnItemClickListener(new MyOnItemClickListener());

        conditionslist1 = (ListView) findViewById(R.id.conditionslist1);

        btn_wc = (Button) findViewById(R.id.btn_wc);
        btn_wc.setOnClickListener(this);

        filterAdapter = new FilterAdapter(this, ys_list);
        conditionslist1.setAdapter(filterAdapter);
        conditionslist1.setOnItemClickListener(new MyOnItemClickListener1());

        // 初始化价格等
        ys_list.addAll(To8toApplication.getInstance().getPricesList());
        zc_list.addAll(To8toApplication.getInstance().getMainstyleList());
        // Prepended so that position 0 of the main style list is the choice that clears the
        // filter.
        zc_list.add(0, new SerchFilter(0, "选择全部", ""));

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        ViewGroup.LayoutParams layoutParams = yclayout.getLayoutParams();
        // The panel is three quarters of the screen wide, so a 1080 px screen gives 810.
        // mainLayout is set to the full width so the list and the panel sit side by side in the
        // horizontal scroll view.
        layoutParams.width = this.mListWidth = width * 3 / 4;
        yclayout.setLayoutParams(layoutParams);
        yclayout.setVisibility(View.INVISIBLE);

        layoutParams = mainLayout.getLayoutParams();
        layoutParams.width = width;
        mainLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 完成
            case R.id.btn_wc:
                // Closes the panel, which is open whenever this button can be pressed, and reloads
                // from page 1 with the collected filters.
                changeList();
                page = 1;
                updata();
                break;
            // 选择城市
            case R.id.layout_conter:
                int netState = ToolUtil.checkNetwork(this);
                // A checkNetwork result of 0 is treated as no connection. Any other value opens
                // the city picker, whose result arrives in onActivityResult.
                if (netState != 0) {
                    ScreenSwitch.switchActivity(ExpertActivity.this,SelectCityActivity.class, null);
                } else {
                    new MyToast(this, "网络不佳,请稍后再试");
                }
                break;
            // 筛选按钮
            case R.id.btn_sx:
                // Opening the panel always starts on the category list with fresh labels and
                // clears all four filter ids, so earlier choices do not carry over.
                conditionslist.setVisibility(View.VISIBLE);
                conditionslist1.setVisibility(View.GONE);
                contentList = Arrays.asList(getResources().getStringArray(R.array.filter_array));
                selectListAdapter.setContentList(contentList);
                selectListAdapter.notifyDataSetChanged();
                price = -1;
                town = -1;
                fq = -1;
                mainstyle = -1;
                // The panel is hidden at this point, so this slides it open.
                changeList();
                // 加载结果返回后才重新启用
                btn_sx.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all four tabs to the normal background before highlighting v, so exactly one tab
     * looks pressed.
     */
    public void setBackgroud(View v) {
        tv_xianzhuang.setBackgroundResource(R.drawable.tukutop_normal);
        tv_xianxing.setBackgroundResource(R.drawable.tukutop_normal);
        tv_moren.setBackgroundResource(R.drawable.tukutop_normal);
        tv_koubei.setBackgroundResource(R.drawable.tukutop_normal);

        v.setBackgroundResource(R.drawable.tukutop_pressd);
    }

    // 排序
    public class IOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A click on the highlighted tab does nothing. Any other tab sets its sort code,
            // resets page to 1 and reloads. The codes are koubei 3, moren -1, xianxing 2 and
            // xianzhuang 1.
            if (old_id == v.getId()) {
            } else {
                switch (v.getId()) {
                    case R.id.tv_koubei:
                        setBackgroud(v);
                        w = 3;
                        page = 1;
                        updata();
                        break;
                    case R.id.tv_moren:
                        setBackgroud(v);
                        w = -1;
                        page = 1;
                        updata();
                        break;
                    case R.id.tv_xianxing:
                        setBackgroud(v);
                        w = 2;
                        page = 1;
                        updata();
                        break;
                    case R.id.tv_xianzhuang:
                        setBackgroud(v);
                        w = 1;
                        page = 1;
                        updata();
                        break;
                    default:
                        break;
                }
                old_id = v.getId();
            }
        }
    }

    /**
     * The handler is created with the activity on the main thread, so its messages are handled
     * there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<Exper> list;
            switch (msg.what) {
                // 专家列表结果
                case 4098:
                    // The filter button is re-enabled by any 4098 message, including a stale one
                    // dropped by the check below.
                    btn_sx.setEnabled(true);
                    // Drops any result that is not from the latest request, such as a page started
                    // before a sort change. The comparison is by identity, so only the exact
                    // object stored in pendingApi passes.
                    if (msg.obj != pendingApi) {
                        break;
                    }
                    pendingApi = null;
                    list = ((ExperApi) msg.obj).list;
                    if (list != null && !list.isEmpty()) {
                        // A page of fewer than 15 items is taken as the last one. For example, 12
                        // items clear isLoad and remove the footer, while 15 items keep paging on.
                        if (list.size()<15) {
                            isLoad = false;
                            expert_lv.removeFooterView(layout_load);
                            layout_load = null;
                        }else {
                            isLoad=true;
                        }
                        experList.addAll(list);
                        experAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page also ends paging. The toast shows only when earlier pages
                        // have already filled the list.
                        expert_lv.removeFooterView(layout_load);
                        layout_load = null;
                        experAdapter.notifyDataSetChanged();
                        if (experList.size() > 0)
                            new MyToast(ExpertActivity.this, "没有更多信息了");
                    }
                    // The hint shows only when nothing at all has loaded for the current query.
                    if (experList.size()==0) {
                        tv_ts.setVisibility(View.VISIBLE);
                    }else {
                        tv_ts.setVisibility(View.GONE);
                    }
                    break;

                // 城市区域结果
                case 4102:
                    // On success, both district lists get the same entries plus a leading "select
                    // all" item with id "0", which later sets the filter to 0. Otherwise both take
                    // the stored fallback list as it is.
                    List<SerchFilter> cityList = ((CityApi) msg.obj).cityList;
                    if ( cityList!= null && !cityList.isEmpty()) {
                        fw_list.addAll(cityList);
                        bg_list.addAll(cityList);
                        fw_list.add(0, new FilterCity("选择全部", "0"));
                        bg_list.add(0, new FilterCity("选择全部", "0"));
                    } else {
                        List<SerchFilter> shenzhen_list=To8toApplication.getInstance().getShenzhen_qy_list();
                        fw_list.addAll(shenzhen_list);
                        bg_list.addAll(shenzhen_list);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            // Position 0 resets the labels and all four filter ids and stays on the category list.
            // Positions 1 to 4 load that category's options into the second list and slide to it.
            switch (position) {
                case 0:
                    type = TYPE.QB;
                    contentList = Arrays.asList(getResources().getStringArray(R.array.filter_array));
                    selectListAdapter.setContentList(contentList);
                    selectListAdapter.notifyDataSetChanged();
                    price = -1;
                    town = -1;
                    fq = -1;
                    mainstyle = -1;
                    break;
                case 1:
                    type = TYPE.YS;
                    filterAdapter.setList(ys_list);
                    filterAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    type = TYPE.FW;
                    filterAdapter.setList(fw_list);
                    filterAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    type = TYPE.BG;
                    filterAdapter.setList(bg_list);
                    filterAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    type = TYPE.ZC;
                    filterAdapter.setList(zc_list);
                    filterAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            if (position != 0) {
                // 选中要进入子目录
                conditionslist.setVisibility(View.GONE);
                conditionslist1.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(
                        ExpertActivity.this, R.anim.push_left_in);
                conditionslist1.startAnimation(anim);

                anim = AnimationUtils.loadAnimation(ExpertActivity.this,
                        R.anim.push_left_out);
                conditionslist.startAnimation(anim);
            }
        }
    }

    private class MyOnItemClickListener1 implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 显示主目录
            conditionslist.setVisibility(View.VISIBLE);
            conditionslist1.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(ExpertActivity.this,
                    R.anim.push_right_out);
            conditionslist1.startAnimation(anim);
            Animation anim1 = AnimationUtils.loadAnimation(ExpertActivity.this,
                    R.anim.push_right_in);
            conditionslist.startAnimation(anim1);
            SerchFilter budget;
            switch (type) {
                case YS:
                    // Each choice writes its name into the matching category label and parses its
                    // id string as the filter value. A district from fw sets fq and one from bg
                    // sets town.
                    budget = (SerchFilter) parent.getItemAtPosition(position);
                    contentList.set(1, budget.getName());
                    price = Integer.valueOf(budget.id);
                    break;
                case FW:
                    FilterCity fw = (FilterCity) parent.getItemAtPosition(position);
                    contentList.set(2, fw.getTownname());
                    fq = Integer.valueOf(fw.id);
                    break;
                case BG:
                    FilterCity bg = (FilterCity) parent.getItemAtPosition(position);
                    contentList.set(3, bg.getTownname());
                    town = Integer.valueOf(bg.id);
                    break;
                case ZC:
                    SerchFilter mainstyle2 = (SerchFilter) parent.getItemAtPosition(position);
                    contentList.set(4, mainstyle2.name);
                    mainstyle = Integer.valueOf(mainstyle2.id);
                    break;
                default:
                    break;
            }
            // Refreshes the category list so the new label shows when the list slides back.
            selectListAdapter.notifyDataSetChanged();
        }
    }

    float startX = 0;

    public void changeList() {
        // isShowList true means the panel is hidden, so this call toggles it either way.
        if (isShowList) {
            goneList();
        } else {
            showList();
        }
    }

    /**
     * Scrolling back to 0 hides the panel, and yclayout is also made invisible.
     */
    public void showList() {
        yclayout.setVisibility(View.INVISIBLE);
        mHScrollView.smoothScrollTo(0, 0);

        isShowList = true;
    }

    public void goneList() {
        yclayout.setVisibility(View.VISIBLE);
        // Scrolling by mListWidth moves the panel into view.
        mHScrollView.smoothScrollTo(mListWidth, 0);
        isShowList = false;
    }

    /**
     * Asks the adapter to clear its list and starts a request for the current page and filters. It
     * replaces pendingApi, so any older response is dropped. If the footer was removed after a
     * last page, it is inflated and added again first so paging can show it. With any other footer
     * count, no request starts.
     */
    private void updata() {
        tv_ts.setVisibility(View.GONE);
        experAdapter.clearExperList();
        if (expert_lv.getFooterViewsCount()==1) {
            experAdapter.notifyDataSetChanged();
            pendingApi = new ExperApi(handler, page, cityname, town, price,
                    mainstyle, fq, w);
            new Thread(pendingApi).start();
        }else if (expert_lv.getFooterViewsCount()==0) {
            layout_load = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog, null);
            expert_lv.addFooterView(layout_load);
            experAdapter.notifyDataSetChanged();
            pendingApi = new ExperApi(handler, page, cityname, town, price,
                    mainstyle, fq, w);
            new Thread(pendingApi).start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bitmap manager's fling flag is set on every state change and cleared only once
        // scrolling stops, at which point the rows are redrawn.
        BitmapManager.setOnfliping(true);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            BitmapManager.setOnfliping(true);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            BitmapManager.setOnfliping(false);
            // 刷新
            experAdapter.notifyDataSetChanged();
            // 页面滑到底部时
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (isLoad) {
                    // page is advanced before the request, so each idle stop at the bottom asks
                    // for the following page once the previous request has answered.
                    if (pendingApi == null) {
                        pendingApi = new ExperApi(handler, ++page, cityname, town, price, mainstyle, fq, w);
                        new Thread(pendingApi).start();
                    }
                }else {
                    expert_lv.removeFooterView(layout_load);
                    layout_load = null;
                    experAdapter.notifyDataSetChanged();
                    new MyToast(this, "没有更多信息了");
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 with an id extra other than -1 marks a chosen city. The filters and
        // page reset, the list reloads, and both district lists are cleared and fetched again for
        // the new city.
        if (resultCode == 1000 && data.getIntExtra("id", -1) != -1) {
            cityname = data.getStringExtra("name");
            title_tv_c.setText(data.getStringExtra("name"));
            price = -1;
            town = -1;
            mainstyle = -1;
            fq = -1;
            page=1;
            updata();
            fw_list.clear();
            bg_list.clear();
            new Thread(new CityApi(handler, cityname + "市")).start();
        }
    }

    /**
     * 两秒内连按两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. A press at time t shows the toast and records
            // t. A press at t+1500 finishes and kills the process, while one at t+2500 only
            // restarts the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                new MyToast(this, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    };

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session follows resume and pause. The image fetcher stops its work early
        // while the activity is paused, flushes its cache on pause, and closes the cache on
        // destroy.
        MobclickAgent.onResume(this);
        mImageFetcher.setExitTasksEarly(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageFetcher.closeCache();
    }
}
