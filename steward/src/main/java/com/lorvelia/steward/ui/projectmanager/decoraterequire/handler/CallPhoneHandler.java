/*
 * Shows a dialog with the number from the tel parameter and opens the dialer with it when the
 * positive button is pressed. Click-stream events are logged when the dialog opens and when the
 * call button is pressed, and the codes depend on whether the context is a
 * TDecorateProgressActivity.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateProgressActivity;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateRequireActivity;
import com.lorvelia.steward.util.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneHandler implements ActionHandler {

  @Override public void handle(final Context context, String action, JSONObject params)
      throws JSONException {

    // Contexts that are neither of these two activities log no event here.
    if(context instanceof TDecorateProgressActivity) {
      CoreManager.getInstance().getClickStream().onEvent("3001225_7_9_2");
    } else if(context instanceof TDecorateRequireActivity) {
      CoreManager.getInstance().getClickStream().onEvent("3001225_7_6_7");
    }

    // Read after the opening event, so a missing tel key still logs that event but shows no
    // dialog; it is final so the listener can capture it.
    final String phone = params.getString("tel");
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

        // Unlike the opening branch, any context that is not a TDecorateProgressActivity logs the
        // second code here.
        if(context instanceof TDecorateProgressActivity) {
          CoreManager.getInstance().getClickStream().onEvent("3001225_7_9_3");
        } else {
          CoreManager.getInstance().getClickStream().onEvent("3001225_7_6_8");
        }

        Analytics.onEventValue("SERVICE_PHONE");
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(callPhoneIntent);
      }
    };
    new AlertDialog.Builder(context).setTitle("免费服务电话").setMessage(phone)
        .setNegativeButton("取消", null).setPositiveButton("呼叫", listener).create().show();
  }
}
