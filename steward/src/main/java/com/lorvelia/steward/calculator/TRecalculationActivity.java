/*
 * Turns a previously computed quantity into a price. The screen receives a TCalculatorResult and a
 * calculator type index through intent extras and asks for a unit price. On menu click it returns
 * quantity times price as a "priceResult" extra. Its button instead reopens the matching price
 * calculator, and when that returns RESULT_OK this screen also finishes with RESULT_OK. initData
 * must run before initView, which reads the received result.
 */
package com.lorvelia.steward.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.text.DecimalFormat;

/**
 * Description:计算器界面
 */
public class TRecalculationActivity extends BaseCalculatorActivity implements View.OnClickListener {
    /**
     * Request code that ties onActivityResult to the recalculation launch.
     */
    private static final int RECALCULATION_CODE = 100;
    private EditItem unitPriceEditItem;
    private double unitPrice;
    private TCalculatorResult calculatorCountResult;
    private int calculatorType;
    /**
     * Price calculator screens indexed by calculator type. The same calculatorType also picks the
     * display name from AppUtils.getCalculatorTypeNames, so both orders must agree with each
     * screen's getCalculatorType value.
     */
    private Class targetClass[];
    private String calculatorTypeName;


    @Override
    protected int getContentResId() {
        return R.layout.activity_calculator_recalculation;
    }

    /**
     * Empty text fails the check. Otherwise the price is parsed and kept for onMenuClick, and a
     * non-numeric entry throws NumberFormatException.
     */
    @Override
    protected boolean checkData() {
        if (TextUtils.isEmpty(unitPriceEditItem.getText()))
            return false;

        unitPrice = Double.parseDouble(unitPriceEditItem.getText());
        return true;
    }

    @Override
    protected int getCalculatorType() {
        return 0;
    }

    @Override
    protected String getCountUnit() {
        return "";
    }

    @Override
    protected double getCalculatorCount() {
        return 0;
    }

    @Override
    protected double getCalculatorUnitPrice() {
        return 0;
    }

    @Override
    protected DataProcessor getDataProcessor() {
        return null;
    }


    /**
     * Without extras, calculatorCountResult stays null and initView's getUnit call throws
     * NullPointerException. The type index must also fall inside calculatorTypesNames, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void initData() {
        Bundle data = getIntent().getExtras();
        String calculatorTypesNames[] = AppUtils.getCalculatorTypeNames();
        if (data != null) {
            calculatorCountResult = (TCalculatorResult) data.getParcelable("countResult");
            // Bundle.getInt returns 0 when the key is absent, which selects the first name and the
            // first target screen.
            calculatorType = data.getInt("calculatorType");
            calculatorTypeName = calculatorTypesNames[calculatorType];
        }
        targetClass = new Class[]{
                TFloorTilePriceActivity.class,
                TWallBrickPriceActivity.class,
                TFloorPriceActivity.class,
                TWallPaperPriceActivity.class,
                TCoatingPriceActivity.class,
                TCurtainPriceActivity.class
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recalculation closes this screen, and it passes RESULT_OK up without
        // data.
        if (requestCode == RECALCULATION_CODE && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void initView() {


        // The hint and unit label are built from the received result's unit and the type name; for
        // example, unit 块 gives the unit label 元/块.
        unitPriceEditItem = new EditItem(this, R.id.linear_unit_price, String.format("请输入每%s%s的单价", calculatorCountResult.getUnit(), calculatorTypeName), "元/" + calculatorCountResult.getUnit());
        TextView txtCountResultTitle = (TextView) findView(R.id.txt_count_result_title);
        TextView txtCountResult = (TextView) findView(R.id.txt_count_result);
        txtCountResultTitle.setText("你上次计算出的数量为");
        // DecimalFormat("#") shows no decimals and rounds half-even, so 52.5 is shown as 52 and
        // 35.0 as 35.
        txtCountResult.setText(new DecimalFormat("#").format(calculatorCountResult.getValue()) + calculatorCountResult.getUnit());
        Button btnRecalculation = (Button) findView(R.id.btn_recalculation);
        btnRecalculation.setOnClickListener(this);
    }


    @Override
    protected void onMenuClick() {
        hideSoftInput();
        // Multiplies the earlier quantity by the typed price: 52.5 planks at 80 gives 4200, which
        // is returned with unit 元 under the "priceResult" key.
        double priceResult = calculatorCountResult.getValue() * unitPrice;
        TCalculatorResult calculatorResult = new TCalculatorResult(priceResult, "元");


        Intent data = new Intent();
        data.putExtra("priceResult", calculatorResult);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_recalculation:
                // calculatorType indexes targetClass directly, so values outside 0 to 5 throw
                // ArrayIndexOutOfBoundsException.
                Intent intent = new Intent(this, targetClass[calculatorType]);
                startActivityForResult(intent, RECALCULATION_CODE);
                break;
        }

    }
}
