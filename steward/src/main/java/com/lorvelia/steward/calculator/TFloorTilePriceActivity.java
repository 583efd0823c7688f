/*
 * Same floor tile calculation as TFloorTileActivity, shown with the
 * activity_calculator_floor_tile_price layout instead.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:地砖计算
 */
public class TFloorTilePriceActivity extends TFloorTileActivity {


    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_floor_tile_price;
    }
}
