package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter的基类：新建的Item由 inflateView 构建、initHolder 取得ViewHolder并存为tag，
 * 复用的Item直接取tag，最后都由 bindView 绑定数据
 *
 * @param <K> 自定义ViewHolder
 * @param <T> 数据类型
 */
public abstract class BaseHolderAdapter<K, T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<T> items;

    public BaseHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 超出数据的位置（如附加的按钮格）没有数据项
        T item = position < items.size() ? items.get(position) : null;
        K holder;
        if (convertView == null) {
            convertView = inflateView(inflater, parent, position);
            holder = initHolder(convertView, item, position);
            convertView.setTag(holder);
        } else {
            holder = (K) convertView.getTag();
        }
        bindView(holder, item, position);
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public T getDataAt(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 换成另一组数据并刷新
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract View inflateView(LayoutInflater inflater, ViewGroup parent, int position);

    public abstract K initHolder(View view, T item, int position);

    public abstract void bindView(K holder, T item, int position);
}
