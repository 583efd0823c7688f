package com.lorvelia.steward.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以一个数据列表为内容的Adapter，数据增删后整体刷新
 */
public abstract class DataAdapter<T> extends BaseAdapter {

    protected List<T> data;

    public DataAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
