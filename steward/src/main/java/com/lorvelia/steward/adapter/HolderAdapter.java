/*
 * A list adapter base that holds the items and an inflater and leaves view building to subclasses.
 * getView calls createView, passes the result to createHolder, and then hands that holder to
 * bindView. The view the list passes in is not reused, so every call builds a new view and a new
 * holder.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 自定义Adapter的基类,内部自行管理　ViewHolder
 * 外部代码通过{@link #createView(LayoutInflater,int)}构建Item
 * 下面两个回调由父类自动调用
 *
 * @param <K> 自定义ViewHolder
 * @param <T> 具体类型
 * @see #bindView(Object, int)
 * @see #createHolder(View, int)
 */
public abstract class HolderAdapter<T, K> extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so changes to it show up in later getCount and
     * getView calls.
     */
    private List<T> items;

    public HolderAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = createView(inflater, position);
        bindView(createHolder(convertView, position), position);
        return convertView;
    }


    /**
     * 通过parent 查找view
     */
    public <M extends View> M findView(View parent, int id) {
        // The cast is unchecked, so a wrong target type fails with a ClassCastException where the
        // caller assigns the result.
        return (M) parent.findViewById(id);
    }


    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 创建View，View将传入 createHolder，具体视图由外部代码构建
     */
    public abstract View createView(LayoutInflater inflater, int position);

    /**
     * 绑定数据
     */
    public abstract void bindView(K holder, int position);

    /**
     * 创建ViewHolder
     */
    public abstract K createHolder(View convertView, int position);
}
