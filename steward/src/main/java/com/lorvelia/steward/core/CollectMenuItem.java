package com.lorvelia.steward.core;

import android.app.Activity;
import android.view.MenuItem;

import com.lorvelia.wireless.to8to.R;

/**
 * 标题栏上的收藏按钮：显示当前内容的收藏状态，点击时切换。
 */
public class CollectMenuItem {
    private final MenuItem menuItem;
    private final CollectManager collectManager;
    private final Activity activity;
    private boolean collected;

    public CollectMenuItem(Activity activity, MenuItem menuItem, CollectManager collectManager) {
        this.activity = activity;
        this.menuItem = menuItem;
        this.collectManager = collectManager;
        collectManager.setStateListener(new CollectManager.PicStateListener() {
            @Override
            public void onStateLoaded(String id, int state) {
                show(state == 1);
            }
        });
    }

    public void setCollectId(String id) {
        collectManager.queryState(activity, id);
    }

    public void collect(String id, Object content) {
        collectManager.updateCollection(id, content, collected ? 0 : 1);
    }

    private void show(boolean collected) {
        this.collected = collected;
        if (menuItem != null) {
            menuItem.setVisible(true);
            menuItem.setIcon(collected ? R.drawable.icon_top_sc_on : R.drawable.icon_top_sc);
        }
    }
}
