/*
 * Replaces the platform action bar with a custom bar layout placed above each screen's content,
 * and moves the submit menu action onto that bar's confirm button. setContentView must run before
 * setTitle or setBackListener, since only it assigns actionBarLayout. When a menu resource is
 * given, the menu is inflated only to find the listened item, whose title is copied to the confirm
 * button. Clicks on the button go back through onOptionsItemSelected with that item, and checkMenu
 * enables the button whenever isCanSubmit returns true.
 */
package com.lorvelia.steward;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.steward.custom.ActionBarLayout;
import com.lorvelia.wireless.to8to.R;

public abstract class CustomActionBarActivity extends FormActivity {


    private ActionBarLayout actionBarLayout;

    private MenuItem menuItem;

    private TextView submitMenuItem;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout contentView = (LinearLayout) View.inflate(this, R.layout.activity_custom_action_bar, null);
        // The screen's own layout is added after the custom bar inside the wrapper LinearLayout,
        // sized to match its parent in both directions.
        contentView.addView(View.inflate(this, layoutResID, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(contentView);
        actionBar.hide();
        actionBarLayout = (ActionBarLayout) contentView.findViewById(R.id.my_action_bar);
        actionBarLayout.setTitleText(getTitle());

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        actionBarLayout.setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        actionBarLayout.setTitleText(titleId);
    }

    @Override
    protected void checkMenu() {
        if (submitMenuItem != null) {
            if (isCanSubmit()) {
                submitMenuItem.setEnabled(true);
            } else {
                submitMenuItem.setEnabled(false);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (getMenuResId() == 0) {
            actionBarLayout.hideConfirmBtn();
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(getMenuResId(), menu);
            menuItem = menu.findItem(getListenerMenuItemId());
            submitMenuItem = actionBarLayout.getConfirmBtn();
            submitMenuItem.setEnabled(false);
            submitMenuItem.setText(menuItem.getTitle());
            submitMenuItem.setOnClickListener(menuClick);
            // Returning false keeps the system from showing the inflated menu, so the action
            // appears only as the confirm button, which starts disabled.
            return false;
        }
    }


    private View.OnClickListener menuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onOptionsItemSelected(menuItem);
        }
    };

    public void setBackListener(View.OnClickListener backListener) {
        actionBarLayout.setBackOnclickListener(backListener);
    }
}
