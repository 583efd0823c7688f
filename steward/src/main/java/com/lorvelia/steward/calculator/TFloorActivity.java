/*
 * Floor plank calculator screen. Four input rows, room length and width labelled in metres and
 * plank length and width in millimetres, feed a FloorDataProcessor. Its plank count is reported to
 * the UnitPriceCalculatorActivity base with unit 块. initData creates the processor and initView
 * the rows; checkData copies the values into the processor, which getCalculatorCount then reads.
 */
package com.lorvelia.steward.calculator;

import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:地板计算
 */
public class TFloorActivity extends UnitPriceCalculatorActivity {
    private EditItem roomLengthEditItem;
    private EditItem roomWidthEditItem;
    private EditItem floorLengthEditItem;
    private EditItem floorWidthEdithItem;
    private FloorDataProcessor floorDataProcessor;

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_floor;
    }

    @Override
    protected boolean checkData() {
        // The base check must pass and all four fields must be non-empty before any value is
        // parsed and stored. A false result therefore leaves the processor's earlier values in
        // place, and non-numeric text throws NumberFormatException.
        if (super.checkData()
                && !TextUtils.isEmpty(roomLengthEditItem.getText())
                && !TextUtils.isEmpty(roomWidthEditItem.getText())
                && !TextUtils.isEmpty(floorLengthEditItem.getText())
                && !TextUtils.isEmpty(floorWidthEdithItem.getText())) {
            floorDataProcessor.setRoomLength(Double.parseDouble(roomLengthEditItem.getText()));
            floorDataProcessor.setRoomWidth(Double.parseDouble(roomWidthEditItem.getText()));
            floorDataProcessor.setFloorLength(Double.parseDouble(floorLengthEditItem.getText()));
            floorDataProcessor.setFloorWidth(Double.parseDouble(floorWidthEdithItem.getText()));
            return true;
        }
        return false;
    }

    @Override
    protected int getCalculatorType() {
        // Index 2 in TRecalculationActivity's targetClass table is TFloorPriceActivity.
        return 2;
    }

    @Override
    protected String getCountUnit() {
        return "块";
    }

    @Override
    protected double getCalculatorCount() {
        return floorDataProcessor.calculateBlockCount();
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return floorDataProcessor;
    }

    @Override
    public void initData() {
        super.initData();
        floorDataProcessor = new FloorDataProcessor();

    }

    @Override
    public void initView() {
        super.initView();
        roomLengthEditItem = new EditItem(this, R.id.linear_room_length, R.string.room_length, R.string.meter);
        roomWidthEditItem = new EditItem(this, R.id.linear_room_width, R.string.room_width, R.string.meter);
        // Plank sizes are labelled in millimetres, which matches the 1,000,000 factor that
        // FloorDataProcessor applies to the room area in square metres.
        floorLengthEditItem = new EditItem(this, R.id.linear_floor_length, R.string.floor_length, R.string.millimeter);
        floorWidthEdithItem = new EditItem(this, R.id.linear_floor_width, R.string.floor_width, R.string.millimeter);
    }
}
