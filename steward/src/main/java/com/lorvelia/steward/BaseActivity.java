package com.lorvelia.steward;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.core.EventStats;
import com.lorvelia.steward.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的基类：上下文、统计、图片加载和常用小方法
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;

    protected ActionBar actionBar;

    /**
     * 点击流统计
     */
    public EventTracker iEvent;

    /**
     * 友盟统计
     */
    protected EventStats statisticser;

    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        actionBar = getActionBar();
        iEvent = CoreManager.getInstance().getClickStream();
        statisticser = CoreManager.getInstance().getEventStats();
        imageLoader = CoreManager.getInstance().getImageLoader(getApplication());
        Bundle params = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (params != null) {
            initParam(params);
        }
    }

    /**
     * 读取界面参数：重建时取保存的状态，否则取启动的 extras
     */
    protected void initParam(Bundle savedInstanceState) {
    }

    /**
     * 重新加载界面数据
     */
    protected void onReload() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initData() {
    }

    public void initView() {
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void onStatisticserEventValue(String eventValue) {
        logEvent(eventValue, this);
    }

    public static void logEvent(String eventValue, Context context) {
        MobclickAgent.onEvent(context, eventValue);
    }

    /**
     * 在内容区上盖一层空页面（图片和文字），返回它，通常交给列表的 setEmptyView
     */
    public View showEmptyView(int imageRes, String text) {
        LinearLayout emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(this);
        image.setImageResource(imageRes);
        emptyView.addView(image);
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        emptyView.addView(textView);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(emptyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 当前登录用户的id，未登录为空
     */
    public String getUid() {
        String uid = CoreManager.getInstance().getUserAccountManager(this).getUserId();
        return TextUtils.isEmpty(uid) ? null : uid;
    }
}
