/*
 * Starts TAgreeRemitActivity from the calling activity with the yid, zid, gcjd and fromType
 * parameters and request code 100.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.Activity;
import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.TAgreeRemitActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeRemitHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // The context must be an Activity or the cast throws, and a missing key makes getString or
    // getInt throw JSONException.
    TAgreeRemitActivity.startActivity((Activity) context, params.getString("yid"),
        params.getString("zid"), params.getString("gcjd"), params.getInt("fromType"),
        100);

  }
}
