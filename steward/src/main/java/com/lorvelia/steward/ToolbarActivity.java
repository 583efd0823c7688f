package com.lorvelia.steward;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.core.CoreManager;

/**
 * 首页各标签页的基类：查找控件、统计，以及可见时加载
 */
public abstract class ToolbarActivity extends Fragment {

    protected EventTracker eventAgent = CoreManager.getInstance().getClickStream();

    protected EventTracker eventTracker = eventAgent;

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * 子页面在取得宿主界面后调用
     */
    protected void initFragment() {
    }

    public void logEvent(String eventValue) {
        BaseActivity.logEvent(eventValue, getActivity());
    }

    public void trackEvent(String eventValue) {
        logEvent(eventValue);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    /**
     * 页面切换到前台时调用
     */
    protected void onVisible() {
    }

    /**
     * 重新加载本页数据
     */
    protected void onReload() {
    }

    /**
     * 列表页的一次加载（成功或失败）结束后调用
     */
    protected void onLoadFinished() {
    }
}
