/*
 * Wall tile calculator screen. Eleven input rows cover room size, door and window sizes and
 * counts, and tile size, and their values are copied into a TileCalculator. Its tile count is
 * reported to the UnitPriceCalculatorActivity base with unit 块. initData creates the calculator
 * and initView builds the rows; both are needed before checkData. The two count fields accept
 * whole numbers only.
 */
package com.lorvelia.steward.calculator;

import android.text.InputType;
import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * Description:墙砖计算
 */
public class TWallBrickActivity extends UnitPriceCalculatorActivity {
    private EditItem roomLengthEditItem;
    private EditItem roomWidthEditItem;
    private EditItem roomHeightEditItem;
    private EditItem doorHeightEditItem;
    private EditItem windowHeightEditItem;

    private EditItem doorWidthEditItem;
    private EditItem windowWidthEditItem;

    private EditItem doorCountEditItem;
    private EditItem windowCountEditItem;

    private EditItem wallBrickLengthEditItem;
    private EditItem wallBrickWidthEditItem;

    /**
     * Declared as TileCalculator, not WallBrickDataProcessor. Because getDataProcessor returns it,
     * the type must implement DataProcessor.
     */
    private TileCalculator wallBrickDataProcessor;


    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_wall_brick;
    }

    @Override
    protected boolean checkData() {
        // The base check must pass and all eleven fields must be non-empty; otherwise nothing is
        // parsed and the calculator keeps its earlier values.
        if (super.checkData()
                && !TextUtils.isEmpty(roomLengthEditItem.getText())
                && !TextUtils.isEmpty(roomHeightEditItem.getText())
                && !TextUtils.isEmpty(roomWidthEditItem.getText())
                && !TextUtils.isEmpty(doorHeightEditItem.getText())
                && !TextUtils.isEmpty(doorWidthEditItem.getText())
                && !TextUtils.isEmpty(windowHeightEditItem.getText())
                && !TextUtils.isEmpty(windowWidthEditItem.getText())
                && !TextUtils.isEmpty(doorCountEditItem.getText())
                && !TextUtils.isEmpty(windowCountEditItem.getText())
                && !TextUtils.isEmpty(wallBrickLengthEditItem.getText())
                && !TextUtils.isEmpty(wallBrickWidthEditItem.getText())) {
            // Room length and width become wall lengths A and B, and room height becomes the wall
            // height.
            wallBrickDataProcessor.setWallLengthA(Double.parseDouble(roomLengthEditItem.getText()));
            wallBrickDataProcessor.setWallHeight(Double.parseDouble(roomHeightEditItem.getText()));
            wallBrickDataProcessor.setWallLengthB(Double.parseDouble(roomWidthEditItem.getText()));
            wallBrickDataProcessor.setDoorWidth(Double.parseDouble(doorHeightEditItem.getText()));
            wallBrickDataProcessor.setDoorHeight(Double.parseDouble(doorWidthEditItem.getText()));
            wallBrickDataProcessor.setWindowHeight(Double.parseDouble(windowHeightEditItem.getText()));
            wallBrickDataProcessor.setWindowWidth(Double.parseDouble(windowWidthEditItem.getText()));
            // Integer.valueOf rejects decimal text such as "1.5" with NumberFormatException. The
            // number-only input type set in initView limits these two fields to whole numbers.
            wallBrickDataProcessor.setDoorCount(Integer.valueOf(doorCountEditItem.getText()));
            wallBrickDataProcessor.setWindowCount(Integer.valueOf(windowCountEditItem.getText()));
            // Tile length and width are labelled in millimetres, while the room, door and window
            // fields are labelled in metres.
            wallBrickDataProcessor.setTileLength(Double.parseDouble(wallBrickLengthEditItem.getText()));
            wallBrickDataProcessor.setTileWidth(Double.parseDouble(wallBrickWidthEditItem.getText()));
            return true;
        }
        return false;
    }

    @Override
    protected int getCalculatorType() {
        // Index 1 in TRecalculationActivity's targetClass table is TWallBrickPriceActivity.
        return 1;
    }

    @Override
    protected String getCountUnit() {
        return "块";
    }

    @Override
    protected double getCalculatorCount() {
        return wallBrickDataProcessor.calculateTileCount();
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return wallBrickDataProcessor;
    }

    @Override
    public void initData() {
        super.initData();

        // Created here so that checkData and getCalculatorCount find a calculator once initData
        // has run.
        wallBrickDataProcessor = new TileCalculator();
    }

    @Override
    public void initView() {
        super.initView();

        roomLengthEditItem = new EditItem(this, R.id.linear_room_length, R.string.room_length, R.string.meter);
        roomWidthEditItem = new EditItem(this, R.id.linear_room_width, R.string.room_width, R.string.meter);
        roomHeightEditItem = new EditItem(this, R.id.linear_room_height, R.string.room_height, R.string.meter);
        doorHeightEditItem = new EditItem(this, R.id.linear_door_height, R.string.door_height, R.string.meter);
        windowHeightEditItem = new EditItem(this, R.id.linear_window_height, R.string.window_height, R.string.meter);
        doorWidthEditItem = new EditItem(this, R.id.linear_door_width, R.string.door_width, R.string.meter);
        windowWidthEditItem = new EditItem(this, R.id.linear_window_width, R.string.window_width, R.string.meter);
        // Door and window counts use the R.string.fan unit label instead of metres.
        doorCountEditItem = new EditItem(this, R.id.linear_door_count, R.string.door_count, R.string.fan);
        windowCountEditItem = new EditItem(this, R.id.linear_window_count, R.string.window_count, R.string.fan);
        wallBrickLengthEditItem = new EditItem(this, R.id.linear_wall_brick_length, R.string.wall_brick_length, R.string.millimeter);
        wallBrickWidthEditItem = new EditItem(this, R.id.linear_wall_brick_width, R.string.wall_brick_width, R.string.millimeter);
        // Set after the rows are built so these two fields take whole numbers only, matching the
        // Integer.valueOf parsing in checkData.
        doorCountEditItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        windowCountEditItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
