/*
 * Curtain calculator screen. It reads window height, window width and cloth width from three input
 * rows, copies them into a CurtainDataProcessor, and reports the resulting cloth length in metres
 * to the UnitPriceCalculatorActivity base. checkData relies on initData having created the
 * processor and on initView having built the rows.
 */
package com.lorvelia.steward.calculator;

import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:窗帘计算
 */
public class TCurtainActivity extends UnitPriceCalculatorActivity {

    private EditItem windowHeightEditItem;
    private EditItem windowWidthEditItem;
    private EditItem clothWidthEditItem;
    private CurtainDataProcessor curtainDataProcessor;


    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_curtain;
    }

    @Override
    protected boolean checkData() {
        // The processor is filled only when the base check passes and all three fields are
        // non-empty. Text that is not a number, such as ".", makes Double.parseDouble throw
        // NumberFormatException. A false result leaves the processor's earlier values in place.
        if (super.checkData()
                && !TextUtils.isEmpty(windowHeightEditItem.getText())
                && !TextUtils.isEmpty(windowWidthEditItem.getText())
                && !TextUtils.isEmpty(clothWidthEditItem.getText())) {
            curtainDataProcessor.setWindowHeight(Double.parseDouble(windowHeightEditItem.getText()));
            curtainDataProcessor.setWindowWidth(Double.parseDouble(windowWidthEditItem.getText()));
            curtainDataProcessor.setClothWidth(Double.parseDouble(clothWidthEditItem.getText()));
            return true;
        }
        return false;
    }

    @Override
    protected int getCalculatorType() {
        // Matches the position of TCurtainPriceActivity (index 5) in TRecalculationActivity's
        // targetClass table.
        return 5;
    }

    @Override
    protected String getCountUnit() {
        return "米";
    }

    @Override
    protected double getCalculatorCount() {
        return curtainDataProcessor.calculateClothLength();
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return curtainDataProcessor;
    }


    @Override
    public void initData() {
        super.initData();
        curtainDataProcessor = new CurtainDataProcessor();

    }

    @Override
    public void initView() {
        super.initView();
        windowHeightEditItem = new EditItem(this, R.id.linear_window_height, R.string.window_height, R.string.meter);
        windowWidthEditItem = new EditItem(this, R.id.linear_window_width, R.string.window_width, R.string.meter);
        clothWidthEditItem = new EditItem(this, R.id.linear_cloth_width, R.string.cloth_width, R.string.meter);
        // Cloth width starts filled with 1.5, so only the two window fields need typing before the
        // row check passes.
        clothWidthEditItem.getEditText().setText("1.5");
    }
}
