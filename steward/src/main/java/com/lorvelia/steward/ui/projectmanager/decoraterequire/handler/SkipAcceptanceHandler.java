/*
 * Asks the user to confirm skipping the supervisor acceptance for a stage, and on confirmation
 * sends the skip request through ProjectApi while a progress dialog is shown. The token, yid, gcjd
 * and fromType are read up front and captured by the dialog listener. One click-stream event is
 * logged when the confirm dialog opens and another when the user confirms, each chosen by stage
 * and fromType. SkipAcceptanceCallback reloads a TDecorateRequireActivity's web view on success,
 * shows a toast on a failed status, and closes the progress dialog when the request finishes.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.database.entity.verify.TStateEntity;
import com.lorvelia.api.ProjectApi;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.clickstream.EventTracker;
import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.callback.ActivityCallback;
import com.lorvelia.steward.core.CoreManager;
import com.lorvelia.steward.ui.projectmanager.decoraterequire.TDecorateRequireActivity;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.steward.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipAcceptanceHandler implements ActionHandler {

  private EventTracker analytics = CoreManager.getInstance().getClickStream();


  @Override public void handle(final Context context, String action, JSONObject params)
      throws JSONException {
    // The token comes from the account manager obtained with the application context, not the
    // caller's context.
    final String token = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getToken();
    final String yid = params.getString("yid");
    final String progressId = params.getString("gcjd");
    final int fromType = params.getInt("fromType");
    // Runs before the dialog appears, so a gcjd that is not an integer throws
    // NumberFormatException here and no dialog is shown.
    trackVerifyEvent(progressId, fromType);
    AppUtils.showConfirmDialog(context, "提示", "跳过监理验收后不可取消，确定通知监理跳过验收吗？",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int which) {
            trackSkipEvent(progressId, fromType);
            ProgressDialog dialog = createProgressDialog(context);
            dialog.show();
            // context must be a BaseActivity for the callback cast; the callback takes the
            // progress dialog so it can close it.
            ProjectApi.skipAcceptance(token, yid, progressId,
                new SkipAcceptanceCallback((BaseActivity) context, dialog));
          }
        });
  }

  private ProgressDialog createProgressDialog(Context context) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage("正在提交跳过监理验收···");
    return dialog;
  }

  /**
   * Parse failures are not caught here. Example: gcjd "4" with fromType 1 logs 3001225_7_9_30;
   * stages outside 2 to 5 log nothing.
   */
  private void trackVerifyEvent(String progressStr, int fromType) {
    int progress = Integer.parseInt(progressStr);
    switch (progress) {
      case 2:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_33" : "3001225_7_9_26");
        break;
      case 3:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_35" : "3001225_7_9_28");
        break;
      case 4:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_37" : "3001225_7_9_30");
        break;
      case 5:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_39" : "3001225_7_9_32");
        break;
    }
  }

  /**
   * Each code is one above the matching code in trackVerifyEvent. For example, stage 2 with
   * fromType 0 logs 3001225_7_6_34 after 3001225_7_6_33.
   */
  private void trackSkipEvent(String progressStr, int fromType) {
    int progress = Integer.parseInt(progressStr);
    switch (progress) {
      case 2:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_34" : "3001225_7_9_27");
        break;
      case 3:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_36" : "3001225_7_9_29");
        break;
      case 4:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_38" : "3001225_7_9_31");
        break;
      case 5:
        analytics.onEvent(fromType == 0 ? "3001225_7_6_40" : "3001225_7_9_33");
        break;
    }
  }


  /**
   * Holds the progress dialog shown for the request so it can be dismissed when the request ends.
   */
  private static class SkipAcceptanceCallback extends ActivityCallback<BaseActivity, TStateEntity> {

    private ProgressDialog dialog;

    public SkipAcceptanceCallback(BaseActivity activity, ProgressDialog dialog) {
      super(activity, false);
      this.dialog = dialog;
    }

    @Override public void onSuccess(BaseActivity activity, TDataResult result) {
      super.onSuccess(activity, result);
      TStateEntity stateEntity = (TStateEntity) result.getData();
      // Status 1 counts as success, and any other status shows a failure toast.
      if(stateEntity.getStatus() == 1) {
        // Only a TDecorateRequireActivity is refreshed; other activities show no change on
        // success.
        if(activity instanceof TDecorateRequireActivity) {
          ((TDecorateRequireActivity) activity).reloadWebView();
        }
      } else {
        ToastUtil.show("跳过监理验收失败");
      }
    }

    @Override protected void onRequestFinished(BaseActivity activity) {
      super.onRequestFinished(activity);
      // Closing here rather than in the response handler closes the dialog on every outcome that
      // reaches onRequestFinished. The isShowing check avoids dismissing it twice.
      if(dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }
}
