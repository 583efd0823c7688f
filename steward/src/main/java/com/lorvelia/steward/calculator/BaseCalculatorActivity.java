package com.lorvelia.steward.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lorvelia.steward.CustomActionBarActivity;
import com.lorvelia.wireless.to8to.R;

/**
 * 计算器界面的基类：填完表单后点“计算”，得出数量（有单价时还有价格）并打开结果页
 */
public abstract class BaseCalculatorActivity extends CustomActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResId());
        initData();
        initView();
    }

    protected abstract int getContentResId();

    /**
     * 在 TRecalculationActivity 的目标界面和计算器名称中的序号
     */
    protected abstract int getCalculatorType();

    protected abstract String getCountUnit();

    protected abstract double getCalculatorCount();

    /**
     * 单价，没有单价时为 0
     */
    protected abstract double getCalculatorUnitPrice();

    protected abstract DataProcessor getDataProcessor();

    @Override
    protected int getMenuResId() {
        return R.menu.calculator_detail;
    }

    @Override
    protected int getListenerMenuItemId() {
        return R.id.action_submit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            if (isCanSubmit()) {
                onMenuClick();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static final int RESULT_CODE = 101;

    /**
     * 计算并打开结果页；结果页点“完成”后本页以 RESULT_OK 关闭（价格计算由重新计算页打开时，它随之关闭）
     */
    protected void onMenuClick() {
        hideSoftInput();
        DataProcessor processor = getDataProcessor();
        if (processor != null && !processor.isValid()) {
            return;
        }
        double count = getCalculatorCount();
        Intent intent = new Intent(this, TCalculatorResultActivity.class);
        intent.putExtra("countResult", new TCalculatorResult(count, getCountUnit()));
        double unitPrice = getCalculatorUnitPrice();
        if (unitPrice > 0) {
            intent.putExtra("priceResult", new TCalculatorResult(count * unitPrice, "元"));
        }
        intent.putExtra("calculatorType", getCalculatorType());
        startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
