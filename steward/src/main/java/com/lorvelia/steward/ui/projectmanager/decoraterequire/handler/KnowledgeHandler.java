/*
 * Opens TKnowledgeActivity for the stage number in the know_progress parameter.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;

import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeHandler implements ActionHandler {
  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // know_progress arrives as a string, and a non-numeric value throws NumberFormatException,
    // which is not caught here.
    TKnowledgeActivity.startActivity(context, Integer.parseInt(params.getString("know_progress")));
  }
}
