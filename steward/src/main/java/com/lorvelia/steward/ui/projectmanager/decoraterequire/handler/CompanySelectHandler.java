/*
 * Logs a click-stream event for fromType, then opens TCompanySelect with the yid and isFallCity
 * parameters and request code 100.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;
import android.util.Log;

import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.projectmanager.TCompanySelect;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySelectHandler implements ActionHandler {

  private EventTracker analytics = CoreManager.getInstance().getClickStream();

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // Logged before yid and isFallCity are read, so the event still fires when those keys are
    // missing.
    trackEvent(params.getInt("fromType"));
    Log.v("devlog", "========params=========" + params.getString("isFallCity"));
    TCompanySelect.start(context, params.getString("yid"), params.getString("isFallCity"),
        100);

  }

  private void trackEvent(int fromType) {
    // fromType 0 logs the first code; every other value logs the second.
    analytics.onEvent(fromType == 0 ? "3001225_7_6_6" : "3001225_7_9_1");
  }
}
