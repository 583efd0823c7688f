/*
 * Wraps one input row inside an activity's layout. It binds the row's R.id.edit_content field to
 * the host activity's shared text watcher, sets the hint and unit text, and exposes the typed text
 * as a string.
 */
package com.lorvelia.steward.calculator;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.steward.FormActivity;
import com.lorvelia.wireless.to8to.R;

public class EditItem {

    private EditText editText;

    /**
     * Resource-id form: a hint or unit id of 0 leaves that part unchanged. The host must be a
     * FormActivity, or the cast throws ClassCastException.
     */
    public EditItem(Activity activity, int viewId, int hintId, int unitId) {
        View view = activity.findViewById(viewId);
        editText = (EditText) view.findViewById(R.id.edit_content);

        editText.addTextChangedListener(((FormActivity) activity).getTextWatcher());
        if (hintId != 0) {
            editText.setHint(hintId);
        }
        if (unitId != 0) {
            ((TextView) view.findViewById(R.id.txt_edit_unit)).setText(unitId);
        }
    }

    /**
     * String form: a null hint or unit leaves that part unchanged. Here the host must be a
     * BaseCalculatorActivity instead.
     */
    public EditItem(Activity activity, int viewId, String hint, String unitStr) {
        View view = activity.findViewById(viewId);
        editText = (EditText) view.findViewById(R.id.edit_content);
        editText.addTextChangedListener(((BaseCalculatorActivity) activity).getTextWatcher());

        if (hint != null) {
            editText.setHint(hint);
        }
        if (unitStr != null) {
            ((TextView) view.findViewById(R.id.txt_edit_unit)).setText(unitStr);
        }

    }


    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
