/*
 * Opens a QQ chat with the number in the qq parameter when the QQ package is installed, and
 * otherwise shows a long toast.
 */
package com.lorvelia.steward.ui.projectmanager.decoraterequire.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorvelia.steward.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QqChatHandler implements ActionHandler {

  @Override public void handle(Context context, String action, JSONObject params)
      throws JSONException {
    // Checked first so the chat URI is only fired when an app that can handle it is present.
    boolean isInstall = AppUtils.isAppInstalled(context, "com.tencent.mobileqq");
    if(isInstall) {
      // The qq key is only read here, so a missing key throws only when QQ is installed.
      String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + params.getString("qq");
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } else {
      Toast.makeText(context, "您未安装QQ哦~", Toast.LENGTH_LONG).show();
    }
  }
}
