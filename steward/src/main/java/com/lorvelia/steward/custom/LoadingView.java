package com.lorvelia.steward.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的加载提示：还有下一页时显示“正在加载”，否则显示“没有更多了”
 */
public class LoadingView extends TextView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        setText(loading ? "正在加载…" : "没有更多了");
    }
}
