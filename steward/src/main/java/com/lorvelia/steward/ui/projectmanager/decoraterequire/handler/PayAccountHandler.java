/*
 * Opens TPayAccountActivity. The action name and parameters are unused, so it never throws
 * JSONException.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.TPayAccountActivity;

import org.json.JSONObject;

public class PayAccountHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params) {
    TPayAccountActivity.startActivity(context);
  }
}
