package com.lorvelia.steward.custom.sgv;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * 瀑布流网格的Adapter基类：每项可占多列，点击以位置回调
 */
public abstract class GridViewBaseAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 该项占的列数
     */
    public abstract int getItemSpan(Object item, int pos);
}
