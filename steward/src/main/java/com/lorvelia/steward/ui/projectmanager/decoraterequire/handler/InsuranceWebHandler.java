/*
 * Opens TWebActivity on a fixed page URL with a fixed title. The action name and parameters are
 * ignored.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.steward.ui.web.TWebActivity;

import org.json.JSONObject;

public class InsuranceWebHandler implements ActionHandler {
  @Override public void handle(Context context, String action, JSONObject params) {
    TWebActivity.start(context, "装修保",
        "http://api.homeapp.example/smallapp.php?module=privilege&action=introduce&no_button=1&requestType=3&version=2.5");
  }
}
