/*
 * Runs the same coating calculation and checks as its parent, and changes only the layout resource
 * it shows.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * 计算涂料的价格
 * @see TCoatingActivity
 */
public class TCoatingPriceActivity extends TCoatingActivity 
{
	
	private double unitPrice;
	@Override
	protected int getContentResId() 
	{
		return R.layout.activity_calculator_coating_price;
	}

}
