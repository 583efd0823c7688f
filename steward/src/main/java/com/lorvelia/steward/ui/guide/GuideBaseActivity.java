/*
 * Shared base for the guide screens. It keeps a launch counter under the preference key
 * "start_times" and registers each instance with AppActivityStack for its lifetime.
 */
package com.lorvelia.steward.ui.guide;

import android.os.Bundle;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.ui.splash.AppActivityStack;
import com.lorvelia.steward.util.PreferenceUtil;

public abstract class GuideBaseActivity extends BaseActivity {

    /**
     * 获取启动次数
     *
     */
    public int getStartCount() {
        // The getter and setter use the same key, so setStartCount overwrites the stored count.
        return PreferenceUtil.getInt("start_times");
    }

    public void setStartCount(int startCount) {
        PreferenceUtil.putInt("start_times", startCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed on create and removed on destroy, so the stack holds only guide activities that
        // are still alive.
        AppActivityStack.push(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityStack.remove(this);
    }

}
