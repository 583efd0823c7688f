package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.Activity;
import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.TVerifyRemitActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRemitHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // The context must be an Activity. A missing yid or fromType throws JSONException before
    // launch.
    TVerifyRemitActivity.startActivity((Activity) context, params.getString("yid"),
        params.getInt("fromType"), 100);
  }

}
