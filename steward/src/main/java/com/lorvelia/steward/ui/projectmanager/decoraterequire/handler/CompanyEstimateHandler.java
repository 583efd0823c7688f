/*
 * Starts TCompanyEstimate for a result, with the project, stage and company ids from the
 * parameters, and logs a click-stream event chosen by stage and fromType. All extras are read
 * before the event is logged, so a missing key aborts with neither an event nor navigation.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.estimate.TCompanyEstimate;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyEstimateHandler implements ActionHandler {

  private EventTracker analytics = CoreManager.getInstance().getClickStream();



  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    Intent intent = new Intent(context, TCompanyEstimate.class);
    intent.putExtra("progressId", params.getString("gcjd"));
    intent.putExtra("yid", params.getString("yid"));
    // status is always the string "2" here, not a parameter.
    intent.putExtra("status", "2");
    intent.putExtra("companyId", params.getString("comid"));
    intent.putExtra("zxbyh", params.getInt("zxbyh"));
    intent.putExtra("fromType", params.getInt("fromType"));
    trackProgressEvent(params.getString("gcjd"), params.getInt("fromType"));

    ((Activity) context).startActivityForResult(intent,
        100);
  }

  private void trackProgressEvent(String progressStr, int fromType) {
    // 0 is kept when gcjd is not an integer; the parse error is only printed, and 0 matches no
    // case, so no event is logged.
    int progress = 0;
    try {
      progress = Integer.parseInt(progressStr);

    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // Example: gcjd "3" with fromType 0 logs 3001225_7_6_15, and any nonzero fromType picks the
    // second code. Stages other than 2, 3, 4, 5 and 10 log nothing.
    switch (progress) {
      case 2:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_13" : "3001225_7_9_8");
        break;
      case 3:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_15" : "3001225_7_9_10");
        break;
      case 4:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_17" : "3001225_7_9_12");
        break;
      case 5:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_19" : "3001225_7_9_14");
        break;
      case 10:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_11" : "3001225_7_9_6");
        break;
    }
  }

}
