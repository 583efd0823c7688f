/*
 * Shows the quantity and, when one is given, the price of a single calculation, under a title
 * built from the calculator type name. Unless the page is opened read-only, it saves the passed
 * results as a new history entry while the page is being created. The overridden setContentView
 * places layouts under a custom action bar. The options menu is read only to label that bar's
 * confirm button, which returns RESULT_OK and closes the page. The read-only flag decides both
 * whether the entry is saved and whether the confirm button shows.
 */
package com.lorvelia.steward.calculator;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.entity.TCalculatorHistory;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.custom.ActionBarLayout;
import com.lorvelia.steward.db.HistoryDao;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 预算结果页面
 *
 */
public class TCalculatorResultActivity extends BaseActivity 
{
	/**
	 * 自定义标题栏
	 */
	private ActionBarLayout actionBarLayout;
	/**
	 * 价格部分的布局
	 */
	private LinearLayout    linearPriceResult;
	/**
	 * 计算数量结果
	 */
	private TCalculatorResult  calculatorCountResult;
	/**
	 * 计算结果价格
	 */
	private TCalculatorResult  calculatorPriceResult;
	/**
	 * 计算器种类(地砖、壁纸)
	 */
	private int                calculatorType;
	/**
	 * 计算器名称(地砖、壁纸)
	 */
	private String[]           calculatorTypeNames;
	/**
	 * 是否只读模式
	 */
	private boolean isReadOnly = false;
	
	/**
	 * 计算数量的Title
	 */
	private static final String CALCULATOR_COUNT_RESULT_TITLE = "计算出%s的数量为";
	/**
	 * 计算价格的Title
	 */
	private static final String CALCULATOR_PRICE_RESULT_TITLE = "计算出%s的价格为";
	/**
	 * actionBar的title
	 */
	private static final String CALCULATOR_RESULT_TITLE       = "%s结果";
	
	/**
	 * Confirm closes the page with RESULT_OK and no result data.
	 */
	private View.OnClickListener menuClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			setResult(RESULT_OK);
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The system action bar is hidden before the content is set, because the custom bar from
		// setContentView takes its place.
		actionBar.hide();
		setContentView(R.layout.activity_calculator_result);
		initData();
		initView();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		iEvent.onEvent("1_20250_8_10011");
	}
	
	@Override
	public void setContentView(int layoutResID)
	{
		// Every layout set on this page is placed below the custom action bar layout and stretched
		// to fill it, and initView finds my_action_bar through this wrapper.
		LinearLayout layout = (LinearLayout)View.inflate(this, R.layout.activity_custom_action_bar, null);
		layout.addView(View.inflate(this, layoutResID, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		super.setContentView(layout);
	}

	@Override
	public void initData() 
	{
		//取得intent中的Bundle
		Bundle bundle = this.getIntent().getExtras();
		calculatorTypeNames = AppUtils.getCalculatorTypeNames();
		// With no extras, both results stay null, calculatorType stays 0 and the page is not
		// read-only.
		if(bundle != null)
		{
			calculatorCountResult = bundle.getParcelable("countResult");
			calculatorPriceResult = bundle.getParcelable("priceResult");
			calculatorType        = bundle.getInt("calculatorType");
			// A missing read-only flag defaults to false, so a caller that omits it causes a new
			// history entry to be saved.
			isReadOnly            = bundle.getBoolean("isReadOnly", false);
		}
		if(!isReadOnly)
		{
			//保存计算历史
			saveCalculatorHistory(calculatorCountResult, calculatorPriceResult);
		}
		setTitle(String.format(CALCULATOR_RESULT_TITLE, calculatorTypeNames[calculatorType]));
	}

	/**
	 * 保存计算历史
	 * @param countResult  数量结果
	 * @param priceResult  价格结果
	 */
	private void saveCalculatorHistory(TCalculatorResult countResult,TCalculatorResult priceResult) 
	{
		// Each call writes a new row, and nothing checks for an equal entry that already exists.
		TCalculatorHistory history = new TCalculatorHistory();
		//数字
		history.setCalculatorCount(countResult.getValue());
		// The count is stored both as a number and as a whole-number string, so 23.4 becomes 23.
		history.setStrCalculatorCount(new DecimalFormat("#").format(countResult.getValue()));
		//有价格
		if(priceResult != null)
		{
			history.setCalculatorPrice(priceResult.getValue());
			history.setStrCalculatorPrice(new DecimalFormat("0.00").format(priceResult.getValue()));
		}
		//没有价格
		else 
		{
			// Without a price, the number is set to -1.0 and no price string is stored, and the
			// history page reads that as not yet priced.
			history.setCalculatorPrice(-1.0);
		}
		//历史类型
		history.setHistoryType(calculatorType);
		//历史类型的名称
		history.setHistoryTypeName(calculatorTypeNames[calculatorType]);
		//记录时间
		history.setStrCalculatorTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		//保存结果单位
		history.setResultUnit(countResult.getUnit());
		// A failure while saving is only printed, and the page still shows the results.
		HistoryDao historyDao = new HistoryDao(context);
		try 
		{
			//保存操作
			historyDao.save(history);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void initView()
	{
		actionBarLayout		   = findView(R.id.my_action_bar);
		// Counts are shown without decimals and prices with exactly two, so 52.3 and 1234.5 become
		// 52 and 1234.50.
		DecimalFormat countFormat = new DecimalFormat("#");
		DecimalFormat priceFormat = new DecimalFormat("0.00");
		TextView countTitleText = findView(R.id.txt_count_result_title);
		TextView countText      = findView(R.id.txt_count_result);
		//计算出数量的标题
		countTitleText.setText(String.format(CALCULATOR_COUNT_RESULT_TITLE, calculatorTypeNames[calculatorType]));
		//设置数量
		countText.setText(countFormat.format(calculatorCountResult.getValue())+calculatorCountResult.getUnit());
		// The price block and its separator line become visible only when a price result was
		// passed.
		if(calculatorPriceResult != null)
		{
			linearPriceResult      = findView(R.id.linear_price_result);
			linearPriceResult.setVisibility(View.VISIBLE);
			findViewById(R.id.line_one).setVisibility(View.VISIBLE);
			TextView priceTitleText = findView(R.id.txt_price_result_title); 
			TextView priceText      = findView(R.id.txt_price_result);
			//计算出价格的标题
			priceTitleText.setText(String.format(CALCULATOR_PRICE_RESULT_TITLE, calculatorTypeNames[calculatorType]));
			//设置价格
			priceText.setText(priceFormat.format(calculatorPriceResult.getValue())+calculatorPriceResult.getUnit());
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The menu is inflated only to read the submit item's title for the custom confirm button.
		if(!isReadOnly)
		{
			getMenuInflater().inflate(R.menu.calculator_detail, menu);
			actionBarLayout.setConfirmBtnText(menu.findItem(R.id.action_submit).getTitle());
			actionBarLayout.setConfirmOnclickListener(menuClick);
		}
		else 
		{
			// Read-only pages hide the confirm button, since there is nothing to submit.
			actionBarLayout.getConfirmBtn().setVisibility(View.GONE);
		}
		// Returning false keeps the system from showing the menu itself, and the custom bar's
		// button stands in for it.
		return false;
	}

}
