/*
 * Contract for one home-screen card: its type, title, subtitle and title-click action, plus
 * createView, then createHolder, then bindHolder to build and fill its content.
 */
package com.lorvelia.steward.ui.index;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

public interface HomeCard {

    int getType();

    String getTitle();

    String getSubtitle();

    void onTitleClick(View view);

    boolean hasMore();

    View createView(Context context, int position);

    Object createHolder(Context context, View contentView, int position);

    void bindHolder(BaseAdapter adapter, Object holder, int position);
}
