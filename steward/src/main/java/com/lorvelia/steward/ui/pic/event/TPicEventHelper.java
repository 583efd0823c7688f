package com.lorvelia.steward.ui.pic.event;

import android.view.View;
import android.widget.ListView;

import com.lorvelia.steward.entity.TPicAnimInfo;
import com.lorvelia.steward.util.AppUtils;

/**
 * 列表页处理 TPicEvent：把列表滚到大图页当前的图，并把该行在屏幕上的位置回传给大图页
 */
public class TPicEventHelper {

    /**
     * listType 为列表的图片类型（1 单图，3 套图），类型不同的事件忽略。
     * 列表有一个头部，数据第 n 项在列表第 n + 1 行；事件位置无效时用打开大图页的那一项
     */
    public static void doEvent(TPicEvent event, int listType, ListView listView, int clickedPosition) {
        if (event == null || listView == null || (event.getType() + 1) / 2 != (listType + 1) / 2) {
            return;
        }
        int position = event.getPosition() >= 0 ? event.getPosition() : clickedPosition;
        if (position < 0) {
            return;
        }
        int row = position + listView.getHeaderViewsCount();
        listView.setSelection(row);
        View child = listView.getChildAt(row - listView.getFirstVisiblePosition());
        if (child != null && event.getListener() != null) {
            TPicAnimInfo info = new TPicAnimInfo(listView.getContext());
            info.setLocations(AppUtils.getViewLocation(child));
            info.setPicRatio(child.getWidth(), child.getHeight());
            event.getListener().onAnimInfoChanged(info);
        }
    }
}
