/*
 * Gallery screen with two stacked fragments, a single-picture view and a multi-picture album view,
 * only one visible at a time, with the last choice saved in preferences. Four filter tabs open a
 * grid of values whose category depends on the visible view, tracked by the eight TYPE codes. Each
 * view keeps its own selections in separate fields. Picking a value stores it, relabels its tab,
 * closes the grid and sends all four type ids of the visible view to its fragment. A type id of
 * "0" marks the unrestricted default.
 */
package com.lorvelia.steward.ui.pic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.filter.TColor;
import com.lorvelia.api.entity.filter.TFilterCollection;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.adapter.ColorGridAdapter;
import com.lorvelia.steward.adapter.FilterGridAdapter;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.custom.TMaxHeightGridView;
import com.lorvelia.steward.util.FilterDataManager;
import com.lorvelia.steward.util.PreferenceUtil;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图册界面
 */
public class TPicActivity extends BaseActivity implements View.OnClickListener {

	private SinglePicFragment singlePic;
	private MultiPicFragment multiPic;
	private FrameLayout singleView, multiView;
	private TextView txtType1, txtType2, txtType3, txtType4;            // 筛选框
	private TextView txtLeft, txtRight;                                      // 多页图册和单页图册
	private RelativeLayout btnBack, typeBg;
	private static View view;
	/**
	 * Maps tab positions 1 to 4 to the filter tab views, so tab highlighting can be driven by
	 * number.
	 */
	private HashMap<Integer, TextView> txtTitles;
	private TMaxHeightGridView typeGridView;
	/**
	 * currType is the TYPE code of the open grid, or 0 when closed. preSelectType is the
	 * highlighted tab (1 to 4), or 0 for none.
	 */
	private int currType = 0, preSelectType = 0;                                // 当前选中状态
	/**
	 * color belongs to the single view and colors to the multi view. Both start as baseColor.
	 */
	private TColor baseColor, color, colors;                // 基本筛选项
	/**
	 * style, space, part and color hold the single view's choices; styles, hometype, area and
	 * colors hold the multi view's. All start as the shared baseFilter.
	 */
	private TBaseFilter style, styles, hometype, area, space, part, baseFilter;     // 基本Filter对象
	/**
	 * These list instances are handed to the adapters once and later cleared and refilled in place
	 * by setTypeGridView.
	 */
	private List<TBaseFilter> baseFilters;
	private List<TColor> baseColors;
	private TFilterCollection filterCollection;         // 筛选数据集

	private FilterGridAdapter tPicFilterBaseAdapter;
	private ColorGridAdapter tPicFilterColorAdapter;

	public static final String IS_FIRST_IN_SINGLE_PIC = "IS_FIRST_IN_SINGLE_PIC";  // 单页图册首次进入标志
	public static final String IS_FIRST_IN_MULTI_PIC = "IS_FIRST_IN_MULTI_PIC";    // 多页图册首次进入标志
	private static final String IS_SINGLE_PIC_SHOW = "IS_SINGLE_PIC_SHOW";                // 当前显示的是否是单页
	private static final int TYPE_SINGLE_SPACE = 1;   // 类型
	private static final int TYPE_SINGLE_PART = 2;
	private static final int TYPE_SINGLE_COLOR = 3;
	private static final int TYPE_SINGLE_STYLE = 4;
	private static final int TYPE_MULTI_STYLE = 5;
	private static final int TYPE_MULTI_HOMETYPE = 6;
	private static final int TYPE_MULTI_AREA = 7;
	private static final int TYPE_MULTI_COLOR = 8;

	private EventStats statisticser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tpic);
		actionBar.hide();
		// initData must come first: initView calls the title setters, which read the filter fields
		// that initData fills.
		initData();
		initView();
	}

	@Override
	public void initData() {
		// After recreation the fragments are looked up by tag. They are reused only if both are
		// found; otherwise a new pair is created and added.
		singlePic = (SinglePicFragment) getSupportFragmentManager().findFragmentByTag("single");
		multiPic = (MultiPicFragment) getSupportFragmentManager().findFragmentByTag("multi");
		if(singlePic == null || multiPic == null) {
			singlePic = new SinglePicFragment();
			multiPic = new MultiPicFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.multi_pic, multiPic, "multi").add(R.id.single_pic, singlePic, "single").commitAllowingStateLoss();
		}

		statisticser = CoreManager.getInstance().getEventStats();

		// The "不限" entry with type id "0" means no restriction. The title setters check for "0" to
		// show the category name instead of a value.
		baseFilter = new TBaseFilter();
		baseFilter.setTypeId("0");
		baseFilter.setValue("不限");
		baseColor = new TColor();
		baseColor.setValue("#eeeeee");
		baseColor.setTypeId("0");
		baseColor.setName("不限");
		baseColor.setType(1);

		// All six filter fields share one default object until a real choice replaces them.
		style = baseFilter;
		styles = baseFilter;
		hometype = baseFilter;
		area = baseFilter;
		space = baseFilter;
		part = baseFilter;
		color = baseColor;
		colors = baseColor;
		filterCollection = FilterDataManager.getInstance().getFilterCollection(context);
		baseFilters = new ArrayList<>();                // 初始化数据源
		baseColors = new ArrayList<>();
		// The adapters wrap the same lists that are refilled later, so a refill plus setAdapter
		// shows new values without a new adapter.
		tPicFilterBaseAdapter = new FilterGridAdapter(context, baseFilters);         // 初始化筛选适配器(四个类别中的其中三个)
		tPicFilterColorAdapter = new ColorGridAdapter(context, baseColors);        // 颜色的筛选适配器
	}

	@Override
	public void initView() {
		singleView = (FrameLayout) findView(R.id.single_pic);
		multiView = (FrameLayout) findView(R.id.multi_pic);
		btnBack = (RelativeLayout) findView(R.id.btn_back);
		btnBack.setOnClickListener(this);

		txtLeft = (TextView) findView(R.id.txt_pic_left);       // 多页图册
		txtRight = (TextView) findView(R.id.txt_pic_right);     // 单页图册
		txtLeft.setOnClickListener(this);
		txtRight.setOnClickListener(this);
		txtType1 = (TextView) findView(R.id.txt_type_1);
		txtType2 = (TextView) findView(R.id.txt_type_2);
		txtType3 = (TextView) findView(R.id.txt_type_3);
		txtType4 = (TextView) findView(R.id.txt_type_4);
		txtType1.setOnClickListener(this);
		txtType2.setOnClickListener(this);
		txtType3.setOnClickListener(this);
		txtType4.setOnClickListener(this);
		txtTitles = new HashMap<>();
		txtTitles.put(1, txtType1);
		txtTitles.put(2, txtType2);
		txtTitles.put(3, txtType3);
		txtTitles.put(4, txtType4);
		typeGridView = (TMaxHeightGridView) findView(R.id.type_gridview);
		typeBg = (RelativeLayout) findView(R.id.type_bg);
		typeBg.setOnClickListener(this);

		// 根据缓存值判断显示的是哪一页
		if(PreferenceUtil.getBoolean(IS_SINGLE_PIC_SHOW)) {
			setSinglePicTitle();
			singleView.setVisibility(View.VISIBLE);
			multiView.setVisibility(View.INVISIBLE);
			PreferenceUtil.putInt(IS_FIRST_IN_SINGLE_PIC, 0);
		} else {
			setMultiPicTitle();
			multiView.setVisibility(View.VISIBLE);
			singleView.setVisibility(View.INVISIBLE);
			PreferenceUtil.putInt(IS_FIRST_IN_MULTI_PIC, 0);
		}

		// 筛选条件条件框
		typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the type of the currently open grid, so the same position means a
				// different filter in each grid.
				changeSelectType(currType, position);
			}
		});
	}

	/**
	 * 给mulitPic筛选参数
	 *
	 * @param styleId
	 * @param hometypeId
	 * @param areaId
	 * @param colorId
	 */
	public void setMultiParam(String styleId, String hometypeId, String areaId, String colorId) {
		multiPic.applyFilter(styleId, hometypeId, areaId, colorId, 0);
	}

	/**
	 * 给singlePic筛选参数
	 *
	 * @param spaceId
	 * @param colorId
	 * @param partId
	 * @param styleId
	 */
	public void setSingleParam(String spaceId, String colorId, String partId, String styleId) {
		// The order changes here: applyFilter receives space, part, color, style, while this
		// method takes space, color, part, style.
		singlePic.applyFilter(spaceId, partId, colorId, styleId, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_pic_left:         // 视图切换到多页图册
				statisticser.onEvent("pic_multi", context);
				// The switch only happens when the multi view is hidden; tapping the already
				// active side just logs the events.
				if(multiView.getVisibility() != View.VISIBLE) {
					setMultiPicTitle();
					multiView.setVisibility(View.VISIBLE);
					singleView.setVisibility(View.INVISIBLE);
					PreferenceUtil.putBoolean(IS_SINGLE_PIC_SHOW, false);
					PreferenceUtil.putInt(IS_FIRST_IN_MULTI_PIC, 0);
				}
				iEvent.onEvent("3001225_3_1_6");
				break;
			case R.id.txt_pic_right:            // 视图切换到单页图册
				statisticser.onEvent("pic_single", context);
				if(singleView.getVisibility() != View.VISIBLE) {
					setSinglePicTitle();
					singleView.setVisibility(View.VISIBLE);
					multiView.setVisibility(View.INVISIBLE);
					PreferenceUtil.putBoolean(IS_SINGLE_PIC_SHOW, true);
					PreferenceUtil.putInt(IS_FIRST_IN_SINGLE_PIC, 0);
				}
				iEvent.onEvent("3001225_3_1_2");
				break;
			case R.id.btn_back:         // 退出
				finish();
				break;
			// Each tab means a different category depending on the visible view. Tabs 1 and 4 are
			// style and colour in both views; tab 2 is space or home type, and tab 3 is part or
			// area. Tapping the open tab again closes it. For example, in the single view tab 1
			// twice: the first tap highlights 1 and opens TYPE_SINGLE_STYLE. The second finds
			// currType equal, so it hides the grid and greys tab 1.
			case R.id.txt_type_1:       // 筛选项1
				changeTitleColor(1);
				if(singleView.getVisibility() == View.VISIBLE) {
					setTypeGridView(TYPE_SINGLE_STYLE);
					statisticser.onEvent("pic_single_style", this);
				} else {
					setTypeGridView(TYPE_MULTI_STYLE);
					statisticser.onEvent("pic_multi_style", this);
				}
				break;
			case R.id.txt_type_2:       // 筛选项2
				changeTitleColor(2);
				if(singleView.getVisibility() == View.VISIBLE) {
					setTypeGridView(TYPE_SINGLE_SPACE);
					statisticser.onEvent("pic_single_space", this);
				} else {
					setTypeGridView(TYPE_MULTI_HOMETYPE);
					statisticser.onEvent("pic_multi_hometype", this);
				}
				break;
			case R.id.txt_type_3:       // 筛选项3
				changeTitleColor(3);
				if(singleView.getVisibility() == View.VISIBLE) {
					setTypeGridView(TYPE_SINGLE_PART);
					statisticser.onEvent("pic_single_part", this);
				} else {
					setTypeGridView(TYPE_MULTI_AREA);
					statisticser.onEvent("pic_multi_area", this);
				}
				break;
			case R.id.txt_type_4:       // 筛选项4
				changeTitleColor(4);
				if(singleView.getVisibility() == View.VISIBLE) {
					setTypeGridView(TYPE_SINGLE_COLOR);
					statisticser.onEvent("pic_single_color", this);
				} else {
					setTypeGridView(TYPE_MULTI_COLOR);
					statisticser.onEvent("pic_multi_color", this);
				}
				break;
			case R.id.type_bg:              // 隐藏筛选框项
				hideTypeGridView();
				break;
			default:
				break;
		}
	}

	/**
	 * 试图根据当前选中值 筛选对应项
	 * @param currType 当前选中筛选项
	 * @param position 选中筛选项中的某一个筛选值
	 */
	private void changeSelectType(int currType, int position) {
		// Switches on the parameter, not the field. The field currType is cleared to 0 by
		// hideTypeGridView only after the switch.
		switch (currType) {
			case TYPE_SINGLE_SPACE:
				// Store the pick, mark it in the adapter and relabel the tab. The same pattern
				// repeats in every case.
				space = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(space);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeSingleSpace();
				break;
			case TYPE_SINGLE_PART:
				part = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(part);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeSinglePart();
				break;
			case TYPE_SINGLE_COLOR:
				// Colour grids use the colour adapter, whose item must be cast to TColor.
				color = (TColor) tPicFilterColorAdapter.getItem(position);
				tPicFilterColorAdapter.setSelectedColor(color);
				tPicFilterColorAdapter.notifyDataSetChanged();
				setTypeSingleColor();
				break;
			case TYPE_SINGLE_STYLE:
				style = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(style);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeSingleStyle();
				break;
			case TYPE_MULTI_STYLE:
				styles = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(styles);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeMultiStyle();
				break;
			case TYPE_MULTI_HOMETYPE:
				hometype = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(hometype);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeMultiHometype();
				break;
			case TYPE_MULTI_AREA:
				area = tPicFilterBaseAdapter.getFilter(position);
				tPicFilterBaseAdapter.setSelectedFilter(area);
				tPicFilterBaseAdapter.notifyDataSetChanged();
				setTypeMultiArea();
				break;
			case TYPE_MULTI_COLOR:
				colors = (TColor) tPicFilterColorAdapter.getItem(position);
				tPicFilterColorAdapter.setSelectedColor(colors);
				tPicFilterColorAdapter.notifyDataSetChanged();
				setTypeMultiColor();
				break;
			default:
				break;
		}
		// Closes the grid and clears the tab highlight before the filter is applied.
		hideTypeGridView();
		// Visibility decides which fragment gets the ids. All four of that view's current choices
		// are sent, not only the changed one. For example, picking a home type in the multi view
		// sends the ids of styles, the new hometype, area and colors.
		if(singleView.getVisibility() == View.VISIBLE)
			setSingleParam(space.getTypeId(), color.getTypeId(), part.getTypeId(), style.getTypeId());
		else
			setMultiParam(styles.getTypeId(), hometype.getTypeId(), area.getTypeId(), colors.getTypeId());
	}

	/**
	 * 还原筛选项二级标题颜色
	 * @param titleType 筛选项位置 - txtType1...4
	 */
	private void resetTitleColor(int titleType) {
		// 0 means no tab is highlighted, so there is nothing to recolor; the highlight record is
		// cleared either way.
		if(titleType != 0)
			txtTitles.get(titleType).setTextColor(getResources().getColor(R.color.main_color_7));
		preSelectType = 0;
	}
	/**
	 * 改变某一筛选项二级标题颜色
	 * @param preSelectType 筛选项位置 - txtType1...4
	 */
	private void changeTitleColor(int preSelectType) {
		// Highlights the new tab first, then greys the previous one. When both are the same tab,
		// the grey wins, which the toggle-close path relies on.
		txtTitles.get(preSelectType).setTextColor(getResources().getColor(R.color.main_color));
		if(this.preSelectType != 0)
			txtTitles.get(this.preSelectType).setTextColor(getResources().getColor(R.color.main_color_7));
		this.preSelectType = preSelectType;
	}

	/**
	 * 隐藏筛选框
	 */
	private void hideTypeGridView() {
		// Sets GONE with no check, unlike resetFilterView; both end with the grid closed and no
		// tab highlighted.
		typeBg.setVisibility(View.GONE);
		currType = 0;
		resetTitleColor(preSelectType);
	}

	/**
	 * 重置筛选视图
	 */
	private void resetFilterView() {
		// Used when switching views, so a grid opened for one view's category does not stay open
		// under the other view.
		if(typeBg.getVisibility() == View.VISIBLE)
			typeBg.setVisibility(View.GONE);
		currType = 0;
		resetTitleColor(preSelectType);
	}

	/**
	 * 显示指定筛选框
	 * @param currType 对应筛选标题值
	 */
	private void setTypeGridView(int currType) {
		// Shows the container first, so the toggle branch below can hide it again in the same
		// call.
		if(typeBg.getVisibility() != View.VISIBLE)
			typeBg.setVisibility(View.VISIBLE);
		// A second tap on the same category acts as a toggle and closes the grid.
		if(this.currType == currType) {
			hideTypeGridView();
		} else {
			this.currType = currType;
			switch (currType) {
				case TYPE_SINGLE_SPACE:
					baseFilters.clear();
					// Loads that category's values into the shared list and marks the current
					// choice. Rebinding the adapter makes the grid show the new contents.
					baseFilters.addAll(filterCollection.getSpaces());
					tPicFilterBaseAdapter.setSelectedFilter(space);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_10");
					break;
				case TYPE_SINGLE_PART:
					baseFilters.clear();
					baseFilters.addAll(filterCollection.getParts());
					tPicFilterBaseAdapter.setSelectedFilter(part);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_11");
					break;
				case TYPE_SINGLE_COLOR:
					baseColors.clear();
					baseColors.addAll(filterCollection.getColors());
					// getColors() must not be empty, or get(0) throws. The first colour gets type
					// 1, the same type set on baseColor.
					baseColors.get(0).setType(1);
					tPicFilterColorAdapter.setSelectedColor(color);
					typeGridView.setAdapter(tPicFilterColorAdapter);
					iEvent.onEvent("3001225_3_1_12");
					break;
				case TYPE_SINGLE_STYLE:
					baseFilters.clear();
					baseFilters.addAll(filterCollection.getStyles());
					tPicFilterBaseAdapter.setSelectedFilter(style);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_3");
					break;
				case TYPE_MULTI_STYLE:
					baseFilters.clear();
					baseFilters.addAll(filterCollection.getStyles());
					tPicFilterBaseAdapter.setSelectedFilter(styles);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_7");
					break;
				case TYPE_MULTI_HOMETYPE:
					baseFilters.clear();
					baseFilters.addAll(filterCollection.getHomeTypes());
					tPicFilterBaseAdapter.setSelectedFilter(hometype);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_13");
					break;
				case TYPE_MULTI_AREA:
					baseFilters.clear();
					baseFilters.addAll(filterCollection.getArea());
					tPicFilterBaseAdapter.setSelectedFilter(area);
					typeGridView.setAdapter(tPicFilterBaseAdapter);
					iEvent.onEvent("3001225_3_1_14");
					break;
				case TYPE_MULTI_COLOR:
					baseColors.clear();
					baseColors.addAll(filterCollection.getColors());
					baseColors.get(0).setType(1);
					tPicFilterColorAdapter.setSelectedColor(colors);
					typeGridView.setAdapter(tPicFilterColorAdapter);
					iEvent.onEvent("3001225_3_1_15");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 设置单页标题索引
	 */
	private void setSinglePicTitle() {
		txtLeft.setTextColor(getResources().getColor(R.color.main_color_7));
		txtLeft.setBackgroundResource(R.drawable.bg_tip_leftoff);
		txtRight.setTextColor(getResources().getColor(R.color.white));
		txtRight.setBackgroundResource(R.drawable.bg_tip_righton);
		setTypeSingleSpace();
		setTypeSinglePart();
		setTypeSingleColor();
		setTypeSingleStyle();
		// Closes any grid left open from the other view and clears its highlight.
		resetFilterView();
	}

	/**
	 * 设置图册标题索引
	 */
	private void setMultiPicTitle() {
		txtRight.setTextColor(getResources().getColor(R.color.main_color_7));
		txtRight.setBackgroundResource(R.drawable.bg_tip_rightoff);
		txtLeft.setTextColor(getResources().getColor(R.color.white));
		txtLeft.setBackgroundResource(R.drawable.bg_tip_lefton);
		setTypeMultiStyle();
		setTypeMultiHometype();
		setTypeMultiArea();
		setTypeMultiColor();
		resetFilterView();
	}

	/*
        设置单页筛选标题值，当为默认值的时候，显示类别名称
     */
	private void setTypeSingleStyle() {
		// Type id "0" is the unrestricted default, so the tab shows its category name; any other
		// choice shows the filter's value.
		if(style.getTypeId().equals("0"))
			txtType1.setText("风格");
		else
			txtType1.setText(style.getValue());
	}
	private void setTypeSingleSpace() {
		if(space.getTypeId().equals("0"))
			txtType2.setText("空间");
		else
			txtType2.setText(space.getValue());
	}
	private void setTypeSinglePart() {
		if(part.getTypeId().equals("0"))
			txtType3.setText("局部");
		else
			txtType3.setText(part.getValue());
	}
	/**
	 * Colours show getName, not getValue; for baseColor the value holds the colour code "#eeeeee"
	 * and the name holds "不限".
	 */
	private void setTypeSingleColor() {
		if(color.getTypeId().equals("0"))
			txtType4.setText("颜色");
		else
			txtType4.setText(color.getName());
	}

	/*
        设置多页筛选标题值，当为默认值的时候，显示类别名称
     */
	private void setTypeMultiStyle() {
		if(styles.getTypeId().equals("0"))
			txtType1.setText("风格");
		else
			txtType1.setText(styles.getValue());
	}
	private void setTypeMultiHometype() {
		if(hometype.getTypeId().equals("0"))
			txtType2.setText("户型");
		else
			txtType2.setText(hometype.getValue());
	}
	private void setTypeMultiArea() {
		if(area.getTypeId().equals("0"))
			txtType3.setText("面积");
		else
			txtType3.setText(area.getValue());
	}
	private void setTypeMultiColor() {
		if(colors.getTypeId().equals("0"))
			txtType4.setText("颜色");
		else
			txtType4.setText(colors.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the fragment references so the destroyed activity no longer holds them.
		singlePic = null;
		multiPic = null;
	}

}
