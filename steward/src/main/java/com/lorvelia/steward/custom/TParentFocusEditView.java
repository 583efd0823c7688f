package com.lorvelia.steward.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在列表头部的输入框：按下时向列表要回焦点，以免列表抢走输入焦点
 */
public class TParentFocusEditView extends EditText {

    public TParentFocusEditView(Context context) {
        super(context);
    }

    public TParentFocusEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
            requestFocus();
        }
        return super.onTouchEvent(event);
    }
}
