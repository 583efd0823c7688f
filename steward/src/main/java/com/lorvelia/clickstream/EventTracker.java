package com.lorvelia.clickstream;

/**
 * 点击流事件上报
 */
public interface EventTracker {
    void onEvent(String eventId);
}
