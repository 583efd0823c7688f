package com.lorvelia.comm.helper;

import android.content.Context;

/**
 * 持有应用级 Context
 */
public class ContextHelper {
    private final Context context;

    public ContextHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
