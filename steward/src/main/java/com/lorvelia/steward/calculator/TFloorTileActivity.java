/*
 * Floor tile calculator screen. Room length and width, labelled in metres, and tile length and
 * width, labelled in millimetres, are copied into a FloorTileDataProcessor. Its tile count is
 * reported to the UnitPriceCalculatorActivity base with unit 块. initData creates the processor and
 * initView the four rows; both must have run before checkData or getCalculatorCount.
 */
package com.lorvelia.steward.calculator;

import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:地砖计算
 */
public class TFloorTileActivity extends UnitPriceCalculatorActivity {
    private EditItem roomLengthEditItem;
    private EditItem roomWidthEditItem;
    private EditItem floorTileLengthEditItem;
    private EditItem floorTileWidthEditItem;
    private FloorTileDataProcessor floorTileDataProcessor;

    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_floor_tile;
    }

    @Override
    protected boolean checkData() {
        // Short-circuit order runs the base check first, and an empty field stops the check before
        // anything is parsed. Text that is not a number throws NumberFormatException from
        // Double.parseDouble.
        if (super.checkData()
                && !TextUtils.isEmpty(roomLengthEditItem.getText())
                && !TextUtils.isEmpty(roomWidthEditItem.getText())
                && !TextUtils.isEmpty(floorTileLengthEditItem.getText())
                && !TextUtils.isEmpty(floorTileWidthEditItem.getText())) {
            floorTileDataProcessor.setRoomLength(Double.parseDouble(roomLengthEditItem.getText()));
            floorTileDataProcessor.setRoomWidth(Double.parseDouble(roomWidthEditItem.getText()));
            floorTileDataProcessor.setTileLength(Double.parseDouble(floorTileLengthEditItem.getText()));
            floorTileDataProcessor.setTileWidth(Double.parseDouble(floorTileWidthEditItem.getText()));
            return true;
        }
        return false;
    }

    @Override
    protected int getCalculatorType() {
        // Index 0 in TRecalculationActivity's targetClass table is TFloorTilePriceActivity.
        return 0;
    }

    @Override
    protected String getCountUnit() {
        return "块";
    }

    @Override
    protected double getCalculatorCount() {
        return floorTileDataProcessor.calculateTileCount();
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return floorTileDataProcessor;
    }

    @Override
    public void initData() {
        super.initData();
        floorTileDataProcessor = new FloorTileDataProcessor();
    }

    @Override
    public void initView() {
        super.initView();
        roomLengthEditItem = new EditItem(this, R.id.linear_room_length, R.string.room_length, R.string.meter);
        roomWidthEditItem = new EditItem(this, R.id.linear_room_width, R.string.room_width, R.string.meter);
        // Tile sizes are labelled in millimetres, which matches the 1,000,000 factor
        // FloorTileDataProcessor applies to the room area.
        floorTileLengthEditItem = new EditItem(this, R.id.linear_floor_tile_length, R.string.floor_tile_length, R.string.millimeter);
        floorTileWidthEditItem = new EditItem(this, R.id.linear_floor_tile_width, R.string.floor_tile_width, R.string.millimeter);
    }

}
