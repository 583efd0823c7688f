/*
 * Starts TMyEstimateActivity with the yid and fromType parameters and request code 100.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.steward.ui.estimate.TMyEstimateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEstimateHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // getInt throws JSONException if fromType is missing or cannot be read as a number.
    TMyEstimateActivity.start(context, params.getString("yid"), params.getInt("fromType"),
        100);
  }
}
