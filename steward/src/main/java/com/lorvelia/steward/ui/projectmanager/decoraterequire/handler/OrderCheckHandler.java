/*
 * Opens TOrderCheckActivity on a booking page whose URL carries yid and gcjd as query values. It
 * uses request code 101, while the other handlers here that start screens for a result use 100.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.steward.ui.projectmanager.TOrderCheckActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    TOrderCheckActivity.startActivityForResult(context,
        "http://api.homeapp.example/smallapp.php?module=Item&action=Yuyuejianliweb&version=2.5&yid="
            + params.getString("yid") + "&gcjd=" + params.getString("gcjd"), "预约监理验收", 101);
  }

}
