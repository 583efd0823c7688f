/*
 * Throttles message-count requests. refreshIfDue calls the subclass's fetchMessageCount at most
 * once per 10 seconds, and subclasses pass results to notifyListeners, which hands them to each
 * listener in the list. The token is read once in the constructor and passed to each fetch.
 */
package com.lorvelia.steward.ui.own;

import com.lorvelia.api.entity.user.TNewMsgNumber;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;

import java.util.LinkedList;
import java.util.List;

/**
 * @description  统一的动态轮询器，主要用来定时刷新动态
 */
public abstract class NewMsgPoller {

    private String token;
    /**
     * Zero until the first request, so the first refreshIfDue always fetches, since the current
     * time minus 0 exceeds 10000 ms.
     */
    private long lastRequestTime;

    private List<NewMsgListener> listeners = new LinkedList<>();

    public NewMsgPoller(){
        token = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getToken();
    }

    public String getToken(){
        return token;
    }


    /**
     * 刷新消息，两次请求至少间隔10秒
     */
    public void refreshIfDue(){
        long period = 10 * 1000;
        long time = System.currentTimeMillis();

        if (time - lastRequestTime >= period){
            // The stamp is set before the fetch, so a call 4 s after a failed fetch is still
            // skipped.
            lastRequestTime = time;
            fetchMessageCount(token);
        }
    }


    /**
     * 要子类实现的方法
     * @param token
     */
    protected abstract void fetchMessageCount(String token);

    protected void notifyListeners(TNewMsgNumber number){
        for (NewMsgListener listener :
                listeners) {
            listener.onNewMsgNumber(number);
        }
    }

    public interface NewMsgListener {
        void onNewMsgNumber(TNewMsgNumber number);
    }

}
