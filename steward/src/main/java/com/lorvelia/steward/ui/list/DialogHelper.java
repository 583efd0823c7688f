package com.lorvelia.steward.ui.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 购买地选择用到的确认框
 */
public class DialogHelper {

    /**
     * 确认清空历史购买地，点“清空”时回调 listener
     */
    public static void showClearHistoryDialog(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定清空历史购买地吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", listener)
                .show();
    }
}
