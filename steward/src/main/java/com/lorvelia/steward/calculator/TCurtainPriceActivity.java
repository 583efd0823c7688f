/*
 * Same curtain calculation as TCurtainActivity, shown with the activity_calculator_curtain_price
 * layout instead.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:窗帘计算
 */
public class TCurtainPriceActivity extends TCurtainActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_curtain_price;
    }

}
