package com.lorvelia.clickstream;

import android.content.Context;

/**
 * 一次应用会话，持有上报事件的 Tracker。
 */
public class SessionManager {
    private final Tracker tracker;

    public SessionManager(Context context) {
        tracker = new Tracker(context);
    }

    public Tracker getTracker() {
        return tracker;
    }
}
