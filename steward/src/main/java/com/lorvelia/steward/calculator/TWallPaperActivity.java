/*
 * Wallpaper calculator screen. Room length, width and height, plus a per-roll figure that starts
 * at 5.2, are copied into an AreaPriceCalculator. Its calculateCount result is reported to the
 * UnitPriceCalculatorActivity base in rolls (卷). initData creates the calculator and initView the
 * four rows before checkData can fill it.
 */
package com.lorvelia.steward.calculator;

import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:壁纸计算
 */
public class TWallPaperActivity extends UnitPriceCalculatorActivity {
    private EditItem roomLengthEditItem;
    private EditItem roomWidthEditItem;
    private EditItem roomHeightEditItem;
    /**
     * Its value is stored through setUnitArea, not as a price, and the row carries the
     * R.string.per_roll unit label.
     */
    private EditItem wallpaperPriceEditItem;
    private AreaPriceCalculator wallpaperDataProcessor;

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_wallpaper;
    }

    @Override
    protected boolean checkData() {
        // Values are parsed only after the base check passes and all four fields are non-empty.
        // The prefilled 5.2 keeps the per-roll field non-empty unless the user clears it.
        if (super.checkData()
                && !TextUtils.isEmpty(roomLengthEditItem.getText())
                && !TextUtils.isEmpty(roomHeightEditItem.getText())
                && !TextUtils.isEmpty(roomWidthEditItem.getText())
                && !TextUtils.isEmpty(wallpaperPriceEditItem.getText())) {
            wallpaperDataProcessor.setLengthA(Double.parseDouble(roomLengthEditItem.getText()));
            wallpaperDataProcessor.setHeight(Double.parseDouble(roomHeightEditItem.getText()));
            wallpaperDataProcessor.setLengthB(Double.parseDouble(roomWidthEditItem.getText()));
            wallpaperDataProcessor.setUnitArea(Double.parseDouble(wallpaperPriceEditItem.getText()));
            return true;
        }
        return false;
    }

    @Override
    protected int getCalculatorType() {
        // Index 3 in TRecalculationActivity's targetClass table is TWallPaperPriceActivity.
        return 3;
    }

    @Override
    protected String getCountUnit() {
        return "卷";
    }

    @Override
    protected double getCalculatorCount() {
        return wallpaperDataProcessor.calculateCount();
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return wallpaperDataProcessor;
    }

    @Override
    public void initData() {
        super.initData();
        wallpaperDataProcessor = new AreaPriceCalculator();

    }

    @Override
    public void initView() {
        super.initView();
        roomLengthEditItem = new EditItem(this, R.id.linear_room_length, R.string.room_length, R.string.meter);
        roomWidthEditItem = new EditItem(this, R.id.linear_room_width, R.string.room_width, R.string.meter);
        roomHeightEditItem = new EditItem(this, R.id.linear_room_height, R.string.room_height, R.string.meter);
        wallpaperPriceEditItem = new EditItem(this, R.id.linear_wallpaper_price, R.string.wallpaper_default, R.string.per_roll);
        // Prefilled so the per-roll field passes the emptiness check without typing.
        wallpaperPriceEditItem.getEditText().setText("5.2");
    }

}
