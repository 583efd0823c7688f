package com.lorvelia.clickstream;

import android.content.Context;

public class ClickStreamAgent {
    private static SessionManager sessionManager;

    public static synchronized SessionManager getSessionManager(Context context) {
        if (sessionManager == null) {
            sessionManager = new SessionManager(context.getApplicationContext());
        }
        return sessionManager;
    }
}
