package com.lorvelia.steward.ui.own;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.core.CoreManager;

import java.util.List;

/**
 * 筛选项选择器的基类：子类给出筛选项、标题、提示和列表Adapter
 */
public abstract class FilterChooserBase {

    protected BaseActivity activity;
    protected boolean submitToServer;
    private List<TBaseFilter> filters;

    public FilterChooserBase(BaseActivity activity, boolean submitToServer) {
        this.activity = activity;
        this.submitToServer = submitToServer;
    }

    protected abstract List<TBaseFilter> loadFilters();

    public abstract String getTitle();

    public abstract String getHint();

    public abstract BaseAdapter createAdapter(String[] hintStrings);

    public abstract AdapterView.OnItemClickListener getOnItemClickListener();

    public abstract void clearSelection();

    public abstract boolean isMultiSelect();

    public abstract void trackEvent(Context context);

    public List<TBaseFilter> getFilters() {
        if (filters == null) {
            filters = loadFilters();
        }
        return filters;
    }

    /**
     * 把配置中的筛选项加入列表，跳过前 skip 项（配置的首项为“不限”）
     */
    protected void addFilters(List<TBaseFilter> target, List<TBaseFilter> source, int skip) {
        if (source == null) {
            return;
        }
        for (int i = skip; i < source.size(); i++) {
            target.add(source.get(i));
        }
    }

    /**
     * 每个筛选项一条提示，提示不足的项为空
     */
    protected String[] buildHints(String[] hintStrings) {
        List<TBaseFilter> items = getFilters();
        String[] hints = new String[items.size()];
        for (int i = 0; i < hints.length; i++) {
            hints[i] = hintStrings != null && i < hintStrings.length ? hintStrings[i] : "";
        }
        return hints;
    }

    protected TUser getUser() {
        return CoreManager.getInstance().getUserAccountManager(activity.getApplication()).getUser();
    }
}
