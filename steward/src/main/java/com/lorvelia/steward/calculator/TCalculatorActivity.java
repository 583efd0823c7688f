/*
 * Shows six calculators as clickable tiles in three rows of two, and only one row at a time is
 * expanded to reveal the quantity and price buttons for the selected tile. Each tile index i is
 * tied to row i >> 1 and to entry i in three parallel arrays: the item descriptions, the quantity
 * event keys and the price event keys. A click closes the old row and opens the new one, then
 * rebinds the expanded row's holder to the chosen item. initData must run before initView, because
 * the delayed first expansion reads showedItem and the item array.
 */
package com.lorvelia.steward.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.custom.TScaleHeightLinearLayout;
import com.lorvelia.wireless.to8to.R;

/**
 * 
 * 计算器页面
 *
 */
public class TCalculatorActivity extends BaseActivity implements View.OnClickListener 
{
	
	/**
	 * 逻辑行与行项目
	 */
	private LinearLayout[]       linearItems;
	/**
	 * Expandable rows that each hold two tiles: row r covers tiles 2r and 2r+1, and each row
	 * carries its RowHolder as a view tag.
	 */
	private TScaleHeightLinearLayout[] linearRows; 
	
	
	/**
	 * 所有计算项目
	 */
	private CalculatorItem[]     calculatorItemInfos;
	/**
	 * 当前已展开的项目索引
	 */
	private int                  showedItem;
	
	/**
	 * Event keys sent when the quantity button of the expanded row is tapped, kept in the same
	 * order as calculatorItemInfos.
	 */
	private String[]			 numberEventValues;
	/**
	 * Indexed the same way as numberEventValues, and used for the price button.
	 */
	private String[]			 priceEventValues;
	
	/**
	 * Launches this page from any context without extras.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, TCalculatorActivity.class);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		initData();
		initView();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Sends this page's fixed event key through the inherited iEvent on every resume, not only
		// on first creation.
		iEvent.onEvent("1_20250_8_10010");
	}


	@Override
	public void initData() 
	{
		// Starts with the first tile selected, so the delayed expansion in initView opens row 0
		// with item 0.
		showedItem           = 0;
		calculatorItemInfos = new CalculatorItem[]
		{
			new CalculatorItem("计算地砖数量", "计算地砖价格", TFloorTileActivity.class, TFloorTilePriceActivity.class, getResources().getColor(R.color.color_calculator_blue)), 
			new CalculatorItem("计算墙砖数量", "计算墙砖价格", TWallBrickActivity.class, TWallBrickPriceActivity.class, getResources().getColor(R.color.color_calculator_orange)),
			new CalculatorItem("计算地板数量", "计算地板价格", TFloorActivity.class, TFloorPriceActivity.class, getResources().getColor(R.color.color_calculator_red)), 
			new CalculatorItem("计算壁纸数量", "计算壁纸价格", TWallPaperActivity.class, TWallPaperPriceActivity.class, getResources().getColor(R.color.color_calculator_green)),
			new CalculatorItem("计算涂料数量", "计算涂料价格", TCoatingActivity.class, TCoatingPriceActivity.class, getResources().getColor(R.color.color_calculator_black)), 
			new CalculatorItem("计算窗帘数量", "计算窗帘价格", TCurtainActivity.class, TCurtainPriceActivity.class, getResources().getColor(R.color.color_calculator_purple)) 
		};
		numberEventValues = new String[]{
				"calculate_floor_tile_number",
				"calculate_wall_tile_number",
				"calculate_floor_number",
				"calculate_wallpaper_number",
				"calculate_paint_number",
				"calculate_curtain_number"
		};
		priceEventValues = new String[]{
				"calculate_floor_tile_price",
				"calculate_wall_tile_price",
				"calculate_floor_price",
				"calculate_wallpaper_price",
				"calculate_paint_price",
				"calculate_curtain_price"
		};
	}
	
	@Override
	public void initView() 
	{
		// The slots follow the order of calculatorItemInfos, and onClick relies on that order to
		// map a clicked view back to its item index.
		linearItems                = new LinearLayout[6];
		linearItems[0]             = findView(R.id.linear_floor_tile);
		linearItems[1]             = findView(R.id.linear_wall_brick);
		linearItems[2]             = findView(R.id.linear_floor);
		linearItems[3]             = findView(R.id.linear_wallpaper);
		linearItems[4]             = findView(R.id.linear_coating);
		linearItems[5]             = findView(R.id.linear_curtain);
		
		linearRows                 = new TScaleHeightLinearLayout[3];
		linearRows[0]              = findView(R.id.linear_row_one);
		linearRows[1]              = findView(R.id.linear_row_two);
		linearRows[2]              = findView(R.id.linear_row_three);
		
		for (int i = 0; i < linearItems.length; i++)
		{
			linearItems[i].setOnClickListener(this);
		}
		
		// Each row's holder is looked up once and cached in the tag, so setLinearRow can rebind
		// text and listeners without searching the view tree again.
		for (int i = 0; i < linearRows.length; i++)
		{
			RowHolder holder = RowHolder.bind(linearRows[i]);
			linearRows[i].setTag(holder);
		}
		
		// The first row opens 600 ms after setup rather than at once, and is then filled with the
		// item held in showedItem.
		new Handler().postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				linearRows[0].open(true);
				setLinearRow(0, showedItem);
			}
		}, 600);
		
	}

	@Override
	public void onClick(View v) 
	{
		// Clicks are ignored while any row is still animating, so two open or close animations
		// never overlap.
		if(linearRows[0].isAnimating() || linearRows[1].isAnimating() || linearRows[2].isAnimating())
			return;
		for (int i = 0; i < linearItems.length; i++)
		{
			if(linearItems[i] == v)
			{
				// Two tiles share each row: tiles 4 and 5 both give row 2, and tile 3 gives row 1.
				int rowIndex = i >> 1;

				TScaleHeightLinearLayout layout = linearRows[rowIndex];
				if(showedItem == -1)
				{
					layout.open(true);
					showedItem = i;
				}
				else if(showedItem != i)
				{
					// Moving from tile 0 to tile 3 closes row 0 and opens row 1, while moving from
					// tile 0 to tile 1 keeps row 0 open and only rebinds it.
					int showedRowIndex = showedItem >> 1;
					if(showedRowIndex != rowIndex)
					{
						linearRows[showedRowIndex].close(true);
						linearRows[rowIndex].open(true);
					}
					showedItem = i;
					
				}
				else if(showedItem == i)
				{
					// Tapping the tile that is already expanded changes nothing.
					return;
				}
				if(showedItem != -1)
				{
					setLinearRow(rowIndex, showedItem);
				}
				return;
			}
		}
	}
	
	/**
	 * 为逻辑行设置数据项
	 * @param rowIndex    逻辑行索引
	 * @param itemIndex   物品索引
	 */
	private void setLinearRow(int rowIndex , int itemIndex)
	{
		// Rebinds one row to one item, replacing whatever it showed before: both buttons get new
		// listeners that carry a class of the item and the event key at the same index, and the
		// labels and background come from the item.
		TScaleHeightLinearLayout layout = linearRows[rowIndex];
		CalculatorItem     item     = calculatorItemInfos[itemIndex];
		RowHolder          holder   = (RowHolder) layout.getTag();
		holder.countLayout.setOnClickListener(new StatisticsNavigationListener(this, item.getActivityClass(), numberEventValues[itemIndex]));
		holder.priceLayout.setOnClickListener(new StatisticsNavigationListener(this, item.getFragmentClass(), priceEventValues[itemIndex]));
		holder.countText.setText(item.getName());
		holder.priceText.setText(item.getSummary());
		layout.setBackgroundColor(item.getType());
	}
	
	
	/**
	 * Caches the four child views of a row that setLinearRow updates.
	 */
	static class RowHolder
	{
		LinearLayout countLayout;
		LinearLayout priceLayout;
		TextView     countText;
		TextView     priceText;
		
		public static RowHolder bind(TScaleHeightLinearLayout layout)
		{
			RowHolder holder    = new RowHolder();
			holder.countLayout  = layout.findViewById(R.id.linear_count);
			holder.priceLayout  = layout.findViewById(R.id.linear_price);
			holder.countText    = layout.findViewById(R.id.txt_count);
			holder.priceText    = layout.findViewById(R.id.txt_price);
			return holder;
		}
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.calculator_list, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The history entry sends its own event before opening the history page, and any other
		// item goes to the base handling.
		if(item.getItemId() == R.id.action_history)
		{
			onStatisticserEventValue("calculate_history");
			startActivity(new Intent(this, TCalculatorHistoryActivity.class));
		}
		else 
		{
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
}
