/*
 * Shows a dialog with the "title" and "content" from the page and one acknowledge button. When
 * "status" is 1, that button sets RESULT_OK and finishes the hosting activity.
 */
package com.lorvelia.steward.bridge.method;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.bridge.WebMethod;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示弹窗提示
 *
 */
public class AlertMethod implements WebMethod {
    @Override
    public void execute(Context context, JSONObject data) throws JSONException {
        // A missing "status", "title" or "content" throws JSONException before any dialog is
        // shown.
        int status = data.getInt("status");
        if(status==1){//成功
            // The context must be a BaseActivity for status 1, because the click handler casts it
            // to call setResult and finish.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((BaseActivity)context).setResult(Activity.RESULT_OK);
                    ((BaseActivity)context).finish();
                }
            };
            AppUtils.showAlertDialog(context,data.getString("title"),data.getString("content"),context.getString(R.string.common_i_konw), listener, false);
        }else{
            AppUtils.showAlertDialog(context,data.getString("title"),data.getString("content"),context.getString(R.string.common_i_konw),null, false);
        }
    }
}
