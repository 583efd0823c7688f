/*
 * Starts TDisagreeRemitActivity with the yid and gcjd parameters and request code 100.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.Activity;
import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.TDisagreeRemitActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DisagreeRemitHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // The context must be an Activity, otherwise the cast throws ClassCastException.
    TDisagreeRemitActivity.startActivity((Activity) context, params.getString("yid"),
        params.getString("gcjd"), 100);
  }
}
