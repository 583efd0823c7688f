package com.lorvelia.steward;

import android.view.View;
import android.widget.LinearLayout;

import com.lorvelia.steward.custom.ActionBarLayout;
import com.lorvelia.wireless.to8to.R;

/**
 * 带自定义标题栏的界面：页面内容放在 ActionBarLayout 之下，系统标题栏隐藏
 */
public abstract class TBaseActionBarActivity extends BaseActivity {

    private ActionBarLayout actionBarView;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout contentView = (LinearLayout) View.inflate(this, R.layout.activity_custom_action_bar, null);
        contentView.addView(View.inflate(this, layoutResID, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(contentView);
        if (actionBar != null) {
            actionBar.hide();
        }
        actionBarView = (ActionBarLayout) contentView.findViewById(R.id.my_action_bar);
        actionBarView.hideConfirmBtn();
    }

    public ActionBarLayout getActionBarView() {
        return actionBarView;
    }
}
