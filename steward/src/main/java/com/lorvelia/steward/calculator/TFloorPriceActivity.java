/*
 * Same floor plank calculation as TFloorActivity, shown with the activity_calculator_floor_price
 * layout instead.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:地板计算
 */
public class TFloorPriceActivity extends TFloorActivity {
    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_floor_price;
    }


}
