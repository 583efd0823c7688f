/*
 * Same wall tile calculation as TWallBrickActivity, shown with the
 * activity_calculator_wall_brick_price layout instead.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:墙砖计算
 */
public class TWallBrickPriceActivity extends TWallBrickActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_wall_brick_price;
    }
}
