package com.lorvelia.steward.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容到顶后下拉松手即刷新；刷新结束时内容为空则显示空页面
 */
public class TRefreshView extends FrameLayout {

    public interface OnRefreshListener {
        void refresh();
    }

    private final TextView headerView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private View showView;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public TRefreshView(Context context) {
        this(context, null);
    }

    public TRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = (int) (60 * density);

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyView.addView(emptyImage);
        emptyView.addView(emptyText);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerView = new TextView(context);
        headerView.setText("正在刷新…");
        headerView.setGravity(Gravity.CENTER);
        headerView.setBackgroundColor(0xFFF0F0F0);
        headerView.setMinHeight((int) (40 * density));
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setShowView(View showView) {
        this.showView = showView;
    }

    public void setEmptyContent(int imageRes, int textRes) {
        emptyImage.setImageResource(imageRes);
        emptyText.setText(textRes);
    }

    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setOnRefreshLister(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.bringToFront();
        if (listener != null) {
            listener.refresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        boolean empty = false;
        if (showView instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) showView).getAdapter();
            empty = adapter == null || adapter.getCount() == 0;
            if (!empty && showView instanceof ListView) {
                ListView list = (ListView) showView;
                empty = adapter.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (empty) {
            emptyView.bringToFront();
        }
    }

    public void stopRefresh() {
        refreshComplete();
    }

    private boolean atTop() {
        return showView == null || !showView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return !refreshing && atTop() && ev.getY() - downY > pullDistance / 3;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY >= pullDistance) {
            startRefresh();
        }
        return true;
    }
}
