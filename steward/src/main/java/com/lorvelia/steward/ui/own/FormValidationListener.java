/*
 * Takes Saripaar validation results and routes them. A success reaches the registered callback
 * only after setEnabled(true). A failure message goes onto the failing EditText as its error, or
 * into a toast for any other kind of view. setTargetView limits failure reporting to one view;
 * with no target, every failing view is reported.
 */
package com.lorvelia.steward.ui.own;

import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.lorvelia.steward.util.ToastUtil;

/**
 * @description  表单验证成功或失败时，会执行这个类的方法
 */
public class FormValidationListener implements Validator.ValidationListener {

    /**
     * Starts false, so successes are dropped until setEnabled(true) is called; failures are still
     * shown either way.
     */
    private boolean enabled = false;
    /**
     * 验证成功时的回调
     */
    private ValidationSuccessCallback callback;
    /**
     * 只处理该控件的验证失败，为空时处理所有控件；输入框用setError显示，其他控件用Toast显示
     */
    private View targetView;

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    @Override
    public void onValidationSucceeded() {
        if (!enabled){
            return;
        }
        if (callback!=null){
            callback.onSuccess();
        }
    }


    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        String message = failedRule.getFailureMessage();
        // A failure on a view other than the target shows nothing: if the target is one field and
        // a different field fails, neither setError nor a toast happens.
        if ((targetView==null && failedView instanceof EditText)
                ||(targetView==failedView && failedView instanceof EditText)) {
            ((EditText) failedView).setError(message);
        }
        else if (targetView==null || targetView==failedView){
            ToastUtil.show(message);
        }
    }


    public void setCallback(ValidationSuccessCallback callback){
        this.callback = callback;
    }

    public void setTargetView(View targetView){
        this.targetView = targetView;
    }

    public interface ValidationSuccessCallback{
        void onSuccess();
    }
}
