package com.lorvelia.steward.ui.own;

import android.view.View;

import com.mobsandgeeks.saripaar.Validator;

/**
 * 表单验证：validate 验证全部规则，全部通过后回调；输入框失去焦点时只验证该输入框并提示错误
 */
public class ValidationHelper {

    private final Validator validator;
    private final FormValidationListener listener = new FormValidationListener();

    /**
     * controller 是带验证注解字段的界面
     */
    public ValidationHelper(Object controller) {
        validator = new Validator(controller);
        validator.setValidationListener(listener);
    }

    public void setOnSuccessListener(FormValidationListener.ValidationSuccessCallback callback) {
        listener.setCallback(callback);
    }

    public void validate() {
        listener.setTargetView(null);
        listener.setEnabled(true);
        validator.validate();
    }

    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                listener.setTargetView(v);
                listener.setEnabled(false);
                validator.validate();
            }
        }
    };

    public View.OnFocusChangeListener getFocusChangeListener() {
        return focusChangeListener;
    }
}
