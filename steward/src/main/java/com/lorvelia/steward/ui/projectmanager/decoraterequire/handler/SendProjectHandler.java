/*
 * Starts TSendProjectActivity for a result with request code 100, passing a ptag extra and logging
 * that same code as a click-stream event.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.projectmanager.TSendProjectActivity;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateProgressActivity;

import org.json.JSONObject;

public class SendProjectHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params) {
    Intent intent = new Intent(context, TSendProjectActivity.class);
    intent.putExtra("ptag", "3001225_7_5_2");
    // Callers other than TDecorateProgressActivity also get a clickNumber extra.
    if(!(context instanceof TDecorateProgressActivity)) {
      intent.putExtra("clickNumber", "3001225_7_5_3");
    }
    // The cast needs an Activity context, and it runs before the event is logged, so any other
    // context logs nothing.
    Activity activity = (Activity) context;
    CoreManager.getInstance().getClickStream().onEvent("3001225_7_5_2");
    activity.startActivityForResult(intent, 100);
  }

}
