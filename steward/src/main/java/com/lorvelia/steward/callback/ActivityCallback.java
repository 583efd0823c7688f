package com.lorvelia.steward.callback;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 界面请求的回调；showDialog 为 true 时请求期间显示进度框。
 */
public class ActivityCallback<A extends Activity, T> extends BaseDataCallback<A, T> {
    private ProgressDialog dialog;

    public ActivityCallback(A activity) {
        this(activity, false);
    }

    public ActivityCallback(A activity, boolean showDialog) {
        super(activity, showDialog);
        if (showDialog && isActivityAlive(activity)) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("请稍候…");
            dialog.show();
        }
    }

    public A getActivity() {
        return getOwner();
    }

    @Override
    protected void onRequestFinished(A activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
