/*
 * Gates a form's submit menu item on the form's data. getTextWatcher hands out one shared watcher,
 * and every text change in a watched field calls checkMenu, which enables the item only when
 * checkData reports the data ready. Subclasses name the menu resource, with 0 meaning no menu, and
 * the id of the item to gate; that item starts disabled until a check passes.
 */
package com.lorvelia.steward;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 表单检测activity
 */
public abstract class FormActivity extends BaseActivity {

    private MenuItem submitMenuItem;





    protected void checkMenu() {
        if (submitMenuItem != null) {
            if (isCanSubmit())
                submitMenuItem.setEnabled(true);
            else
                submitMenuItem.setEnabled(false);
        }
    }

    /**
     * 用于检测数据准备完毕
     */
    protected abstract boolean checkData();


    protected abstract int getListenerMenuItemId();

    protected abstract int getMenuResId();

    public boolean isCanSubmit() {
        boolean canSubmit = false;
        // A NumberFormatException thrown while checkData parses input counts as not ready, so the
        // item stays disabled instead of the exception escaping.
        try {
            canSubmit = checkData();
        } catch (NumberFormatException pe) {
            pe.printStackTrace();
        }
        return canSubmit;

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * 监听输入框,检测数据完整性
     */
    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() == 0) {
            return super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(getMenuResId(), menu);

            submitMenuItem = menu.findItem(getListenerMenuItemId());
            submitMenuItem.setEnabled(false);

            return true;
        }
    }


}
