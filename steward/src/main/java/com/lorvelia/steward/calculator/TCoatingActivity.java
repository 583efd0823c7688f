/*
 * Collects room, door and window sizes, door and window counts and a coverage rate, and computes a
 * paint quantity in litres. checkData requires the base check and all ten fields to be filled,
 * then copies the parsed values into a WallBrickDataProcessor, and the count is read from that
 * same processor. The coverage rate goes in through setWallBrickLength. initData creates the
 * processor and initView builds the fields, each after its base version has run.
 */
package com.lorvelia.steward.calculator;

import android.text.InputType;
import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

public class TCoatingActivity extends UnitPriceCalculatorActivity
{
	private EditItem roomLengthEditItem;
	private EditItem roomWidthEditItem;
	private EditItem roomHeightEditItem;
	private EditItem doorWidthEditItem;
	private EditItem doorHeightEditItem;
	private EditItem windowWidthEditItem;
	private EditItem windowHeightEditItem;
	private EditItem doorCountEditItem;
	private EditItem windowCountEditItem;
	private EditItem coverageRateEditItem;
	/**
	 * Created in initData, and used by both checkData and getCalculatorCount, so it must exist
	 * before either of them runs.
	 */
	private WallBrickDataProcessor coatingDataProcessor;

	@Override
	protected int getContentResId()
	{
		return R.layout.activity_calculator_coating;
	}

	@Override
	protected boolean checkData()
	{
		boolean isEnable = false;
		// The do-while(false) lets any failed check break straight to returning false, and
		// isEnable becomes true only after every value is stored.
		do 
		{
			// The base class check must pass first.
			if(!super.checkData())
				break;
			if(TextUtils.isEmpty(roomLengthEditItem.getText()) 
			|| TextUtils.isEmpty(roomHeightEditItem.getText())
			|| TextUtils.isEmpty(roomWidthEditItem.getText())
			|| TextUtils.isEmpty(doorHeightEditItem.getText())
			|| TextUtils.isEmpty(doorWidthEditItem.getText())
			|| TextUtils.isEmpty(windowHeightEditItem.getText())
			|| TextUtils.isEmpty(windowWidthEditItem.getText())
			|| TextUtils.isEmpty(doorCountEditItem.getText())
			|| TextUtils.isEmpty(windowCountEditItem.getText())
			|| TextUtils.isEmpty(coverageRateEditItem.getText()))
				break;
			// Values are parsed as decimals, except the two counts, which are parsed as integers.
			coatingDataProcessor.setRoomLength(Double.parseDouble(roomLengthEditItem.getText()));
			coatingDataProcessor.setRoomHeight(Double.parseDouble(roomHeightEditItem.getText()));
			coatingDataProcessor.setRoomWidth(Double.parseDouble(roomWidthEditItem.getText()));
			coatingDataProcessor.setDoorHeight(Double.parseDouble(doorHeightEditItem.getText()));
			coatingDataProcessor.setDoorWidth(Double.parseDouble(doorWidthEditItem.getText()));
			coatingDataProcessor.setWindowHeight(Double.parseDouble(windowHeightEditItem.getText()));
			coatingDataProcessor.setWindowWidth(Double.parseDouble(windowWidthEditItem.getText()));
			coatingDataProcessor.setDoorCount(Integer.valueOf(doorCountEditItem.getText()).intValue());
			coatingDataProcessor.setWindowCount(Integer.valueOf(windowCountEditItem.getText()).intValue());
			// The coverage rate fills the processor's wall brick length slot.
			coatingDataProcessor.setWallBrickLength(Double.parseDouble(coverageRateEditItem.getText()));
			isEnable = true;
		}while (false);
		return isEnable;
	}
	@Override
	protected int getCalculatorType() 
	{
		// 4 is the position of the coating item in TCalculatorActivity's item list and event
		// arrays.
		return 4;
	}
	
	@Override
	protected String getCountUnit() 
	{
		return "升";
	}
	
	@Override
	protected double getCalculatorCount() 
	{
		// Reads the processor state left by the last successful checkData.
		return coatingDataProcessor.calculateBrickCount();
	}
	@Override
	protected DataProcessor getDataProcessor() {
		return coatingDataProcessor;
	}
	
	@Override
	public void initData()
	{
		super.initData();
		coatingDataProcessor = new WallBrickDataProcessor();
	}
	@Override
	public void initView() 
	{
		super.initView();
		roomLengthEditItem      = new EditItem(this, R.id.linear_room_length,   R.string.room_length,    R.string.meter);
		roomWidthEditItem       = new EditItem(this, R.id.linear_room_width,    R.string.room_width,     R.string.meter);
		roomHeightEditItem      = new EditItem(this, R.id.linear_room_height,   R.string.room_height,    R.string.meter);
		doorHeightEditItem      = new EditItem(this, R.id.linear_door_height,   R.string.door_height,    R.string.meter);
		windowHeightEditItem    = new EditItem(this, R.id.linear_window_height, R.string.window_height,  R.string.meter);
		doorWidthEditItem       = new EditItem(this, R.id.linear_door_width,    R.string.door_width,     R.string.meter);
		windowWidthEditItem     = new EditItem(this, R.id.linear_window_width,  R.string.window_width,   R.string.meter);
		doorCountEditItem       = new EditItem(this, R.id.linear_door_count,    R.string.door_count,     R.string.fan);
		windowCountEditItem     = new EditItem(this, R.id.linear_window_count,  R.string.window_count,   R.string.fan);
		coverageRateEditItem    = new EditItem(this, R.id.linear_coverage_rate, R.string.coverage_rate,  R.string.litre_of_square);

		// The count fields accept only digits, which keeps a decimal point out of Integer.valueOf.
		doorCountEditItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		windowCountEditItem.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// The coverage rate is prefilled with 8.6, so it passes the empty check unless the user
		// clears it.
		coverageRateEditItem.getEditText().setText("8.6");
	}
}
