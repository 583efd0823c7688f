/*
 * Logs a fixed click-stream event, then opens TDecorateProgressActivity with the url parameter, a
 * fixed title, and the yid, gcjd and anchor parameters.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DecorateProgressHandler implements ActionHandler {

  private EventTracker analytics = CoreManager.getInstance().getClickStream();


  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // Logged before any parameter is read, so it fires even when a missing key stops the screen
    // from opening.
    analytics.onEvent("3001225_7_6_5");
    TDecorateProgressActivity.startActivity(context, params.getString("url"), "装修进度",
        params.getString("yid"), params.getString("gcjd"), params.getString("anchor"));
  }


}
