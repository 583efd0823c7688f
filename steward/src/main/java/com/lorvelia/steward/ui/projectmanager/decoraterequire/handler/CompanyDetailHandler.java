/*
 * Opens TFindCompanyDetailActivity for the company id in the comid parameter, passed as the
 * companyId extra.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.ui.company.TFindCompanyDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    Intent intent = new Intent(context, TFindCompanyDetailActivity.class);
    intent.putExtra("companyId", params.getString("comid"));
    // Started as a plain activity, so no result comes back to the caller.
    context.startActivity(intent);
  }
}
