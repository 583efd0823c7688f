package com.lorvelia.clickstream.session;

import com.lorvelia.clickstream.SessionManager;

/**
 * 记住统计服务当前使用的会话。
 */
public class SessionRegistry {
    private static SessionManager current;

    public static synchronized void register(SessionManager sessionManager) {
        current = sessionManager;
    }

    public static synchronized SessionManager getCurrent() {
        return current;
    }
}
