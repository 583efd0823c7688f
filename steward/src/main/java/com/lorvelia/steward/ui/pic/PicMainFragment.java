/*
 * Hosts the picture browsing screen: a multi-picture fragment and a single-picture fragment in two
 * stacked containers, only one visible at a time, plus a row of four filter labels and one grid
 * panel that shows the options for the tapped label. Each side keeps its own chosen filter
 * objects; picking a grid item stores it, rewrites the label, closes the panel and asks the
 * visible fragment to reload with all four of that side's type ids. Scroll callbacks from both
 * fragments move a top view within a fixed range and are relayed to an optional PicScrollListener.
 */
package com.lorvelia.steward.ui.pic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.filter.TColor;
import com.lorvelia.api.entity.filter.TFilterCollection;
import com.lorvelia.steward.ActionActivity;
import com.lorvelia.steward.adapter.ColorGridAdapter;
import com.lorvelia.steward.adapter.FilterGridAdapter;
import com.lorvelia.steward.animation.SlideAnimator;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.custom.TMaxHeightGridView;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.FilterDataManager;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.steward.util.UrlConstants;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicMainFragment extends ActionActivity implements View.OnClickListener, PicListFragment.ListScrollListener {
    private EventStats eventStats;
    /**
     * Set from getActivity() in onActivityCreated and used as the context for stats events,
     * adapters and the quote page.
     */
    private Context activity;

    private FrameLayout singlePicContainer;
    private FrameLayout multiPicContainer;
    /**
     * Found by tag after recreation or created in onCreate, then nulled in onDestroy.
     */
    private MultiPicFragment multiFragment;
    private SinglePicFragment singleFragment;

    private RelativeLayout typeBgLayout;
    private TMaxHeightGridView filterGridView;

    private TextView leftTab;
    private TextView rightTab;
    private TextView styleTextView;
    private TextView spaceTextView;
    private TextView partTextView;
    private TextView colorTextView;

    private FilterGridAdapter filterAdapter;
    private ColorGridAdapter colorAdapter;
    private List<TBaseFilter> filterItems;
    private List<TColor> colorItems;

    /**
     * Shared entries with type id "0" that stand for no choice; every per-side filter field starts
     * out pointing at one of these two objects.
     */
    private TBaseFilter defaultFilter;
    private TColor defaultColor;
    /**
     * The options for every panel come from this collection, fetched once in initFilterData
     * through FilterDataManager.
     */
    private TFilterCollection filterCollection;

    /**
     * Current choice per side and category: single uses style, space, part and color, multi uses
     * style, home type, area and color. All four of a side are sent on each reload.
     */
    private TBaseFilter singleStyleFilter;
    private TBaseFilter multiStyleFilter;
    private TBaseFilter multiHomeTypeFilter;
    private TBaseFilter multiAreaFilter;
    private TBaseFilter singleSpaceFilter;
    private TBaseFilter singlePartFilter;

    private TColor singleColorFilter;
    private TColor multiColorFilter;

    // 控制图片筛选面板，确定当前显示的面板
    private int currentFilterType = 0;

    // 图片筛选中分类列表文字高亮
    private int selectedTypeTab = 0;

    /**
     * Maps tab ids 1 to 4 to the four labels; 0 has no entry and stands for no highlighted tab.
     */
    private HashMap<Integer, TextView> typeLabelMap;

    /**
     * Optional outside receiver of scroll events; it may be null and is checked before each call.
     */
    private PicScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the framework restores the fragments it had added, so looking them up
        // by tag first avoids adding a second copy into the same container.
        if (savedInstanceState != null) {
            multiFragment = (MultiPicFragment) getFragmentManager().findFragmentByTag("multi");
            singleFragment = (SinglePicFragment) getFragmentManager().findFragmentByTag("single");
        }
        // The tags used here must match the lookups above, or a restored fragment would not be
        // found and a duplicate would be added.
        if (multiFragment == null) {
            multiFragment = new MultiPicFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.multi_pic, multiFragment, "multi")
                    .commitAllowingStateLoss();
        }
        if (singleFragment == null) {
            singleFragment = new SinglePicFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.single_pic, singleFragment, "single")
                    .commitAllowingStateLoss();
        }
        // Runs on both the fresh and the restored path, so either fragment reports scrolling back
        // to onScrollDelta.
        singleFragment.setScrollListener(this);
        multiFragment.setScrollListener(this);
    }

    // 根视图静态缓存，重新创建前先从旧的父容器移除
    private static View cachedRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view lives in a static field; if it is still attached to an old parent it is
        // detached before a new one is inflated.
        if (cachedRootView != null) {
            ViewGroup parent = (ViewGroup) cachedRootView.getParent();
            if (parent != null) {
                parent.removeView(cachedRootView);
            }
        }
        try {
            // If inflation throws InflateException it is only printed, and the earlier value of
            // cachedRootView, possibly null, is returned.
            cachedRootView = inflater.inflate(R.layout.pic_main_fragment, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return cachedRootView;
    }

    /**
     * Forwards the multi side's type ids to its fragment with a trailing 0; called from
     * onFilterItemSelected after each multi choice.
     */
    public void filterMultiPic(String style, String homeType, String area, String color) {
        multiFragment.applyFilter(style, homeType, area, color, 0);
    }

    /**
     * Forwards the single side's type ids to SinglePicFragment.applyFilter with a trailing 0.
     */
    public void filterSinglePic(String space, String color, String part, String style) {
        singleFragment.applyFilter(space, part, color, style, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        eventStats = CoreManager.getInstance().getEventStats();
        activity = getActivity();
        // initFilterData must run before initViews: initViews calls showSingleLayout or
        // showMultiLayout, whose label updaters read the filter fields, and those are null until
        // initFilterData assigns them. eventStats and activity are set first because the click
        // handlers use them.
        initFilterData();
        initViews();
    }

    private void initFilterData() {
        // Type id "0" marks the unset choice; every label updater compares against it to choose
        // between the placeholder text and the chosen value.
        defaultFilter = new TBaseFilter();
        defaultFilter.setTypeId("0");
        defaultFilter.setValue("不限");
        defaultColor = new TColor();
        defaultColor.setValue("#eeeeee");
        defaultColor.setTypeId("0");
        defaultColor.setName("不限");
        defaultColor.setType(1);

        // All six fields alias the same defaultFilter object; a choice replaces the reference
        // rather than changing the shared object.
        singleStyleFilter = defaultFilter;
        multiStyleFilter = defaultFilter;
        multiHomeTypeFilter = defaultFilter;
        multiAreaFilter = defaultFilter;
        singleSpaceFilter = defaultFilter;
        singlePartFilter = defaultFilter;

        singleColorFilter = defaultColor;
        multiColorFilter = defaultColor;

        filterCollection = FilterDataManager.getInstance().getFilterCollection(activity);

        // The adapters keep these two lists; showFilterList clears and refills them in place, so
        // the adapters see the new options without being rebuilt.
        filterItems = new ArrayList<>();
        colorItems = new ArrayList<>();
        filterAdapter = new FilterGridAdapter(activity, filterItems);
        colorAdapter = new ColorGridAdapter(activity, colorItems);
    }

    private void initViews() {
        singlePicContainer = (FrameLayout) getView().findViewById(R.id.single_pic);
        multiPicContainer = (FrameLayout) getView().findViewById(R.id.multi_pic);
        getView().findViewById(R.id.img_baojia).setOnClickListener(this);

        // 单套、组图切换tab
        leftTab = (TextView) getView().findViewById(R.id.txt_pic_left);
        rightTab = (TextView) getView().findViewById(R.id.txt_pic_right);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // 筛选类型列表
        styleTextView = (TextView) getView().findViewById(R.id.txt_type_1);
        spaceTextView = (TextView) getView().findViewById(R.id.txt_type_2);
        partTextView = (TextView) getView().findViewById(R.id.txt_type_3);
        colorTextView = (TextView) getView().findViewById(R.id.txt_type_4);
        styleTextView.setOnClickListener(this);
        spaceTextView.setOnClickListener(this);
        partTextView.setOnClickListener(this);
        colorTextView.setOnClickListener(this);

        typeLabelMap = new HashMap<>();
        typeLabelMap.put(1, styleTextView);
        typeLabelMap.put(2, spaceTextView);
        typeLabelMap.put(3, partTextView);
        typeLabelMap.put(4, colorTextView);

        // 筛选选项
        filterGridView = (TMaxHeightGridView) getView().findViewById(R.id.type_gridview);
        typeBgLayout = (RelativeLayout) getView().findViewById(R.id.type_bg);
        typeBgLayout.setOnClickListener(this);
        // When the stored flag is true the single side opens first, otherwise the multi side.
        if (PreferenceUtil.getBoolean("IS_SINGLE_PIC_SHOW")) {
            showSingleLayout();
            singlePicContainer.setVisibility(View.VISIBLE);
            multiPicContainer.setVisibility(View.INVISIBLE);
            // Writing 0 changes what SinglePicListFragment.getRequestType returns, since it reads
            // this key with a default of 1; the other branch writes the multi key the same way.
            PreferenceUtil.putInt("IS_FIRST_IN_SINGLE_PIC", 0);
        } else {
            showMultiLayout();
            multiPicContainer.setVisibility(View.VISIBLE);
            singlePicContainer.setVisibility(View.INVISIBLE);
            PreferenceUtil.putInt("IS_FIRST_IN_MULTI_PIC", 0);
        }

        // The listener reads currentFilterType at click time, so one grid and one listener serve
        // all eight panel types and the field updated depends on the panel that is open.
        filterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFilterItemSelected(currentFilterType, position);
            }
        });

        // topView is what onScrollDelta translates and what updateTopBar checks; the SlideAnimator
        // drives the same view.
        topView =  getView().findViewById(R.id.mTopView);
        topBarController = new SlideAnimator(getActivity(),topView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left tab shows the multi side and the right tab the single side; each logs its
            // stats event even when its side is already visible, but switches and persists the
            // choice only when it is not.
            case R.id.txt_pic_left:
                eventStats.onEvent("pic_multi", activity);
                if (multiPicContainer.getVisibility() != View.VISIBLE) {
                    showMultiLayout();
                    multiPicContainer.setVisibility(View.VISIBLE);
                    singlePicContainer.setVisibility(View.INVISIBLE);
                    // Storing false makes the next initViews open on the multi side.
                    PreferenceUtil.putBoolean("IS_SINGLE_PIC_SHOW", false);
                    PreferenceUtil.putInt("IS_FIRST_IN_MULTI_PIC", 0);
                }
                break;
            case R.id.txt_pic_right:
                eventStats.onEvent("pic_single", activity);
                if (singlePicContainer.getVisibility() != View.VISIBLE) {
                    showSingleLayout();
                    singlePicContainer.setVisibility(View.VISIBLE);
                    multiPicContainer.setVisibility(View.INVISIBLE);
                    PreferenceUtil.putBoolean("IS_SINGLE_PIC_SHOW", true);
                    PreferenceUtil.putInt("IS_FIRST_IN_SINGLE_PIC", 0);

                }
                break;

            // Each label first highlights its tab, then opens a panel type that depends on the
            // visible side: label 1 gives 4 or 5, label 2 gives 1 or 6, label 3 gives 2 or 7,
            // label 4 gives 3 or 8, single side first. These numbers must match the cases in
            // showFilterList and onFilterItemSelected.
            case R.id.txt_type_1:
                highlightTypeTab(1);
                if (singlePicContainer.getVisibility() == View.VISIBLE) {
                    showFilterList(4);
                    eventStats.onEvent("pic_single_style", getActivity());
                } else {
                    showFilterList(5);
                    eventStats.onEvent("pic_multi_style", getActivity());
                }
                break;
            case R.id.txt_type_2:
                highlightTypeTab(2);
                if (singlePicContainer.getVisibility() == View.VISIBLE) {
                    showFilterList(1);
                    eventStats.onEvent("pic_single_space", getActivity());
                } else {
                    showFilterList(6);
                    eventStats.onEvent("pic_multi_hometype", getActivity());
                }
                break;
            case R.id.txt_type_3:
                highlightTypeTab(3);
                if (singlePicContainer.getVisibility() == View.VISIBLE) {
                    showFilterList(2);
                    eventStats.onEvent("pic_single_part", getActivity());
                } else {
                    showFilterList(7);
                    eventStats.onEvent("pic_multi_area", getActivity());
                }
                break;
            case R.id.txt_type_4:
                highlightTypeTab(4);
                if (singlePicContainer.getVisibility() == View.VISIBLE) {
                    showFilterList(3);
                    eventStats.onEvent("pic_single_color", getActivity());
                } else {
                    showFilterList(8);
                    eventStats.onEvent("pic_multi_color", getActivity());
                }
                break;
            // Tapping the background around the grid closes the panel and clears the highlighted
            // tab.
            case R.id.type_bg:
                hideFilterPanel();
                break;
            // Opens the quote page in TCommWebActivity using OFFER_URL plus a fixed suffix, with
            // the service_baojia string as its title.
            case R.id.img_baojia:
                TCommWebActivity.start(activity, UrlConstants.OFFER_URL + "30022_2_3_1#from=app&type=inner", activity.getString(R.string.service_baojia));
                break;

            default:
                break;
        }
    }

    /**
     * Stores the tapped option for the given panel type, marks it selected in its adapter and
     * rewrites the matching label; types 3 and 8 read from colorAdapter, the rest from
     * filterAdapter. For example, with the single side visible, position 2 under type 1 replaces
     * singleSpaceFilter, shows its value on the second label, and the reload sends the new space
     * id while style, part and color keep theirs, "0" if never chosen. A type matching no case
     * changes nothing but still closes the panel and reloads.
     */
    private void onFilterItemSelected(int filterType, int position) {
        switch (filterType) {
            case 4:
                singleStyleFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(singleStyleFilter);
                filterAdapter.notifyDataSetChanged();
                updateSingleStyleText();
                break;
            case 5:
                multiStyleFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(multiStyleFilter);
                filterAdapter.notifyDataSetChanged();
                updateMultiStyleText();
                break;
            case 6:
                multiHomeTypeFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(multiHomeTypeFilter);
                filterAdapter.notifyDataSetChanged();
                updateMultiHomeTypeText();
                break;
            case 7:
                multiAreaFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(multiAreaFilter);
                filterAdapter.notifyDataSetChanged();
                updateMultiAreaText();
                break;
            case 1:
                singleSpaceFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(singleSpaceFilter);
                filterAdapter.notifyDataSetChanged();
                updateSingleSpaceText();
                break;
            case 2:
                singlePartFilter = filterAdapter.getFilter(position);
                filterAdapter.setSelectedFilter(singlePartFilter);
                filterAdapter.notifyDataSetChanged();
                updateSinglePartText();
                break;
            case 3:
                singleColorFilter = (TColor) colorAdapter.getItem(position);
                colorAdapter.setSelectedColor(singleColorFilter);
                colorAdapter.notifyDataSetChanged();
                updateSingleColorText();
                break;
            case 8:
                multiColorFilter = (TColor) colorAdapter.getItem(position);
                colorAdapter.setSelectedColor(multiColorFilter);
                colorAdapter.notifyDataSetChanged();
                updateMultiColorText();
                break;
        }
        // Closing resets currentFilterType to 0, so the next label tap opens a panel instead of
        // toggling one shut.
        hideFilterPanel();
        // The reload goes to whichever side is visible and sends all four of its current choices,
        // not just the one that changed.
        if(singlePicContainer.getVisibility() == View.VISIBLE) {
            filterSinglePic(singleSpaceFilter.getTypeId(), singleColorFilter.getTypeId(), singlePartFilter.getTypeId(), singleStyleFilter.getTypeId());
        }else{
            filterMultiPic(multiStyleFilter.getTypeId(), multiHomeTypeFilter.getTypeId(), multiAreaFilter.getTypeId(), multiColorFilter.getTypeId());
        }
    }

    /**
     * Returns the given tab to the normal color and clears selectedTypeTab; 0 is skipped because
     * typeLabelMap has no entry for it and get would return null.
     */
    private void resetTypeTab(int type_id) {
        if (type_id != 0) {
            TextView t = typeLabelMap.get(type_id);
            t.setTextColor(getResources().getColor(R.color.main_color_7));
        }
        selectedTypeTab = 0;
    }

    /**
     * Colors the new tab, then returns the previously selected one to the normal color. When
     * type_id equals the current selection the second step undoes the first, and the
     * showFilterList that follows closes the panel and resets the tab in that case.
     */
    private void highlightTypeTab(int type_id) {
        TextView t = typeLabelMap.get(type_id);
        t.setTextColor(getResources().getColor(R.color.main_color));
        if (selectedTypeTab != 0) {
            typeLabelMap.get(selectedTypeTab).setTextColor(getResources().getColor(R.color.main_color_7));
        }
        selectedTypeTab = type_id;
    }

    /**
     * Hides the panel without checking its state and resets both the open panel type and the
     * highlighted tab.
     */
    private void hideFilterPanel() {
        typeBgLayout.setVisibility(View.GONE);
        currentFilterType = 0;
        resetTypeTab(selectedTypeTab);
    }

    /**
     * Same resets as hideFilterPanel, but hides the panel only when visible; used on a side switch
     * so no panel from the other side stays open.
     */
    private void resetFilterPanel() {
        if (typeBgLayout.getVisibility() == View.VISIBLE) {
            typeBgLayout.setVisibility(View.GONE);
        }
        currentFilterType = 0;
        resetTypeTab(selectedTypeTab);
    }

    /**
     * Asking for the type that is already open closes the panel instead, so each label acts as a
     * toggle. Otherwise the option list is refilled from filterCollection, the side's current
     * choice is marked selected, the adapter is set on the grid and a tracking event is sent.
     */
    private void showFilterList(int filterType) {
        // The panel is shown before the toggle check; in the closing case hideFilterPanel hides it
        // again at once.
        if (typeBgLayout.getVisibility() != View.VISIBLE) {
            typeBgLayout.setVisibility(View.VISIBLE);
        }
        if (currentFilterType == filterType) {
            hideFilterPanel();
        } else {
            currentFilterType = filterType;
            switch (filterType) {
                case 4:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getStyles());
                    filterAdapter.setSelectedFilter(singleStyleFilter);
                    // Setting the adapter on each open is what switches the grid between the
                    // filter and color adapters from one panel type to the next.
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_3");
                    break;
                case 5:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getStyles());
                    filterAdapter.setSelectedFilter(multiStyleFilter);
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_7");
                    break;
                case 1:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getSpaces());
                    filterAdapter.setSelectedFilter(singleSpaceFilter);
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_10");
                    break;
                case 2:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getParts());
                    filterAdapter.setSelectedFilter(singlePartFilter);
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_11");
                    break;
                case 3:
                    colorItems.clear();
                    colorItems.addAll(filterCollection.getColors());
                    // Gives the first color entry type 1, the same type defaultColor carries; an
                    // empty color list makes get(0) throw IndexOutOfBoundsException.
                    colorItems.get(0).setType(1);
                    colorAdapter.setSelectedColor(singleColorFilter);
                    filterGridView.setAdapter(colorAdapter);
                    eventTracker.onEvent("3001225_3_1_12");
                    break;
                case 8:
                    colorItems.clear();
                    colorItems.addAll(filterCollection.getColors());
                    colorItems.get(0).setType(1);
                    colorAdapter.setSelectedColor(multiColorFilter);
                    filterGridView.setAdapter(colorAdapter);
                    eventTracker.onEvent("3001225_3_1_15");
                    break;
                case 6:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getHomeTypes());
                    filterAdapter.setSelectedFilter(multiHomeTypeFilter);
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_13");
                    break;
                case 7:
                    filterItems.clear();
                    filterItems.addAll(filterCollection.getArea());
                    filterAdapter.setSelectedFilter(multiAreaFilter);
                    filterGridView.setAdapter(filterAdapter);
                    eventTracker.onEvent("3001225_3_1_14");
                    break;
            }
        }
    }

    /**
     * The single side is the right tab: its styling moves to the active look, all four labels are
     * rewritten from the single choices and any open panel is closed.
     */
    private void showSingleLayout() {
        leftTab.setTextColor(getResources().getColor(R.color.main_color_7));
        leftTab.setBackgroundResource(R.drawable.btn_toptab_left_line);
        rightTab.setTextColor(getResources().getColor(R.color.white));
        rightTab.setBackgroundResource(R.drawable.btn_toptab_right_green);
        updateSingleSpaceText();
        updateSinglePartText();
        updateSingleColorText();
        updateSingleStyleText();
        resetFilterPanel();
    }

    /**
     * Mirrors showSingleLayout for the multi side; the same four TextViews are reused, so the
     * second and third labels show home type and area here instead of space and part.
     */
    private void showMultiLayout() {
        rightTab.setTextColor(getResources().getColor(R.color.main_color_7));
        rightTab.setBackgroundResource(R.drawable.btn_toptab_right_line);
        leftTab.setTextColor(getResources().getColor(R.color.white));
        leftTab.setBackgroundResource(R.drawable.btn_toptab_left_green);
        updateMultiStyleText();
        updateMultiHomeTypeText();
        updateMultiAreaText();
        updateMultiColorText();
        resetFilterPanel();
    }

    private void updateSingleStyleText() {
        // Type id "0" shows the fixed category placeholder and any other id shows the chosen
        // filter's value; every updater below follows the same rule.
        if (singleStyleFilter.getTypeId().equals("0")) {
            styleTextView.setText("风格");
        } else {
            styleTextView.setText(singleStyleFilter.getValue());
        }
    }

    private void updateSingleSpaceText() {
        if (singleSpaceFilter.getTypeId().equals("0")) {
            spaceTextView.setText("空间");
        } else {
            spaceTextView.setText(singleSpaceFilter.getValue());
        }
    }

    private void updateSinglePartText() {
        if (singlePartFilter.getTypeId().equals("0")) {
            partTextView.setText("局部");
        } else {
            partTextView.setText(singlePartFilter.getValue());
        }
    }

    private void updateSingleColorText() {
        // Color labels use getName, because on a color the value field holds a color string, as
        // defaultColor shows.
        if (singleColorFilter.getTypeId().equals("0")) {
            colorTextView.setText("颜色");
        } else {
            colorTextView.setText(singleColorFilter.getName());
        }
    }

    private void updateMultiStyleText() {
        if (multiStyleFilter.getTypeId().equals("0")) {
            styleTextView.setText("风格");
        } else {
            styleTextView.setText(multiStyleFilter.getValue());
        }
    }

    private void updateMultiHomeTypeText() {
        if (multiHomeTypeFilter.getTypeId().equals("0")) {
            spaceTextView.setText("户型");
        } else {
            spaceTextView.setText(multiHomeTypeFilter.getValue());
        }
    }

    private void updateMultiAreaText() {
        if (multiAreaFilter.getTypeId().equals("0")) {
            partTextView.setText("面积");
        } else {
            partTextView.setText(multiAreaFilter.getValue());
        }
    }

    private void updateMultiColorText() {
        if (multiColorFilter.getTypeId().equals("0")) {
            colorTextView.setText("颜色");
        } else {
            colorTextView.setText(multiColorFilter.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static root so the next onCreateView has no stale view to detach.
        cachedRootView = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        singleFragment = null;
        multiFragment = null;
    }

    @Override
    public void execute() {
        singleFragment.execute();
        multiFragment.execute();
    }

    /**
     * Furthest the top view moves up, in View translation pixels; onScrollDelta bounds the
     * translation to between -maxPanelHeight and 0, and updateTopBar treats those two ends as
     * settled.
     */
    private float maxPanelHeight = 300;

    @Override
    public void onScrollDelta(int delta) {
        // Subtracting the delta moves the view up as the list scrolls down: from -100, a delta of
        // 50 gives -150, which is then passed through AppUtils.clamp with -maxPanelHeight and 0.
        float translationY = ViewCompat.getTranslationY(topView);
        float newTranslationY = translationY - delta;
        newTranslationY = AppUtils.clamp(newTranslationY, -maxPanelHeight, 0);
        ViewCompat.setTranslationY(topView, newTranslationY);
        // The raw delta is relayed even when the translation was bounded.
        if (scrollListener != null)
            scrollListener.onScrolled(delta);
    }

    @Override
    public void onScrollTop(boolean top) {
        // The fragment's top flag is passed on as the argument of onLoadingChanged.
        if (scrollListener != null) {
            scrollListener.onLoadingChanged(top);
        }
    }

    public void setScrollListener(PicScrollListener listener) {
        this.scrollListener = listener;
    }

    private View topView;
    private SlideAnimator topBarController;
    public void updateTopBar(boolean forceBack, boolean goForward) {

        // Acts only when the top view sits partway, neither at 0 nor at -maxPanelHeight; the float
        // comparison is exact, so only those exact values count as settled.
        if(topView!=null && topView.getTranslationY()!=0 && topView.getTranslationY()!=-maxPanelHeight){
            // Slides forward only when goForward is set and forceBack is not; any other
            // combination resets the position.
            if(!forceBack && goForward) {
                topBarController.slide(true);
            }else{
                topBarController.resetPosition();
            }
        }
    }

    /**
     * Set through setScrollListener; receives each scroll delta and the top state relayed from the
     * inner list fragments.
     */
    public interface PicScrollListener {
        void onScrolled(int delta);

        void onLoadingChanged(boolean loading);
    }
}
