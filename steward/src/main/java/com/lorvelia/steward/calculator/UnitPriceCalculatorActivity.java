package com.lorvelia.steward.calculator;

import android.text.TextUtils;

import com.lorvelia.wireless.to8to.R;

/**
 * 数量计算器的基类；布局中有单价一栏（价格计算）时，单价也须填写，结果另算价格
 */
public abstract class UnitPriceCalculatorActivity extends BaseCalculatorActivity {

    private EditItem unitPriceEditItem;
    private double unitPrice;

    @Override
    public void initView() {
        if (findViewById(R.id.linear_unit_price) != null) {
            unitPriceEditItem = new EditItem(this, R.id.linear_unit_price,
                    "请输入单价", "元/" + getCountUnit());
        }
    }

    @Override
    protected boolean checkData() {
        if (unitPriceEditItem == null) {
            return true;
        }
        if (TextUtils.isEmpty(unitPriceEditItem.getText())) {
            return false;
        }
        unitPrice = Double.parseDouble(unitPriceEditItem.getText());
        return true;
    }

    @Override
    protected double getCalculatorUnitPrice() {
        return unitPriceEditItem == null ? 0 : unitPrice;
    }
}
