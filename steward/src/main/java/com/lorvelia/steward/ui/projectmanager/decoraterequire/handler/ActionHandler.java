/*
 * Contract for one action: handle gets the calling context, the action name and its JSON
 * parameters, and may throw JSONException.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public interface ActionHandler {

  void handle(Context context, String action, JSONObject params) throws JSONException;
}
