package com.lorvelia.steward.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 操作进行中的进度框
 */
public class ProgressHandler {
    private final Context context;
    private ProgressDialog dialog;

    public ProgressHandler(Context context) {
        this.context = context;
    }

    public void showProgress(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
