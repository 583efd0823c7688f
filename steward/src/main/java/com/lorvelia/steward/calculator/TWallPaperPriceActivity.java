/*
 * Same wallpaper calculation as TWallPaperActivity, shown with the
 * activity_calculator_wallpaper_price layout instead.
 */
package com.lorvelia.steward.calculator;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:壁纸计算
 */
public class TWallPaperPriceActivity extends TWallPaperActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_wallpaper_price;
    }

}
