package com.lorvelia.steward.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.db.store.PayDao;
import com.lorvelia.steward.entity.bean.PayItem;
import com.lorvelia.wireless.to8to.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 装修账单：列出记下的每笔支出（名称、单价×数量、小计），顶部显示合计
 */
public class ZxlcIndexActivity extends TBaseActionBarActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ZxlcIndexActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        getActionBarView().setTitleText(R.string.bill_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBill(new PayDao(this).getAll());
    }

    private void showBill(List<PayItem> items) {
        DecimalFormat money = new DecimalFormat("0.00");
        double total = 0;
        List<String> rows = new ArrayList<>();
        for (PayItem item : items) {
            double subtotal = parse(item.getTotalprice());
            total += subtotal;
            rows.add(item.getTitle() + "  " + item.getPrice() + "元 × " + item.getBuynum() + "  小计 " + money.format(subtotal) + "元");
        }
        TextView totalView = findView(R.id.txt_bill_total);
        totalView.setText(getString(R.string.bill_total, money.format(total)));
        ListView listView = findView(R.id.list_bill);
        listView.setEmptyView(findView(R.id.txt_bill_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
