package com.lorvelia.steward.ui.list;

import android.os.Bundle;
import android.widget.ListView;

import com.lorvelia.api.entity.filter.TItemlist;
import com.lorvelia.steward.TBaseActionBarActivity;
import com.lorvelia.steward.adapter.FilterListAdapter;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 分组选择：每组一个标题和若干子项，点子项交给子类处理（通常带结果返回）
 */
public abstract class TBaseSelectActivity extends TBaseActionBarActivity {

    public static final int RESPONSE_BUY_PLACE = 256;

    protected List<TItemlist> tListSelects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_select);
        initData();
        initView();
    }

    @Override
    public void initData() {
        tListSelects = getInitData();
    }

    @Override
    public void initView() {
        ListView listView = findView(R.id.list_select);
        FilterListAdapter adapter = new FilterListAdapter(tListSelects);
        adapter.setListener(new FilterListAdapter.OnSubItemSelectListener() {
            @Override
            public void select(int groupPos, int childPos) {
                handerSelect(groupPos, childPos);
            }
        });
        listView.setAdapter(adapter);
    }

    public abstract List<TItemlist> getInitData();

    public abstract void handerSelect(int groupPosition, int childPosition);
}
