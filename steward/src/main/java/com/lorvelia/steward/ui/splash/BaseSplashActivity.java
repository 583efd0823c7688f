/*
 * Common base for the splash selection screens. On create it builds the option helper, reads the
 * current user, registers in AppActivityStack and hides the action bar; on destroy it unregisters.
 */
package com.lorvelia.steward.ui.splash;

import android.os.Bundle;

import com.lorvelia.api.entity.filter.TBaseFilter;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.core.CoreManager;

import java.util.List;

public abstract class BaseSplashActivity extends BaseActivity {

    public SplashDataHelper tSplashHelper;
    public TUser tUser;
    public List<TBaseFilter> stage;
    public List<TBaseFilter> room;
    public List<TBaseFilter> style;
    /**
     * Set by subclasses: isLive when launched to return a result, isEnable when a stored choice
     * already exists.
     */
    public boolean isLive = false;
    public boolean isEnable = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tSplashHelper = new SplashDataHelper();
        tUser = CoreManager.getInstance().getUserAccountManager(getApplication()).getUser();
        AppActivityStack.push(this);
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityStack.remove(this);

    }

}
