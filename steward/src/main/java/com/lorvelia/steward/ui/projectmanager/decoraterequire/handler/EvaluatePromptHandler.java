/*
 * Shows a tip dialog asking the user to first rate the company and supervisor for the completion
 * stage. It reads no parameters.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;
import android.content.DialogInterface;

import com.lorvelia.steward.util.AppUtils;

import org.json.JSONObject;

public class EvaluatePromptHandler implements ActionHandler {

  /**
   * Declares no JSONException, since nothing is parsed from params.
   */
  @Override public void handle(Context context, String action, JSONObject params) {
    AppUtils.showTipDialog(context, "提示", "请先在全部装修进度中评价竣工阶段装修公司和监理的表现吧。",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Nothing to do; the dialog only closes.
          }
        });
  }
}
