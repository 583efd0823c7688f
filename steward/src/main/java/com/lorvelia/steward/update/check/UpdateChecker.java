package com.lorvelia.steward.update.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.api.request.RequestBuilder;
import com.lorvelia.steward.update.TUpdateService;

import java.util.Map;

/**
 * 启动时检查新版本：服务端的 version_code 大于本机时提示下载。
 */
public class UpdateChecker {

    public static void checkUpdate(final Activity activity) {
        final int current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Map<String, String> params = RequestBuilder.buildCommonParams("check", "version");
        params.put("version_code", String.valueOf(current));
        ApiRequest request = RequestBuilder.createDefaultRequest(params, new ResultCallback<TDataResult<Map<String, String>>>() {
            @Override
            public void onResponse(TDataResult<Map<String, String>> result) {
                Map<String, String> info = result.getData();
                if (info == null || activity.isFinishing()) {
                    return;
                }
                int latest;
                try {
                    latest = Integer.parseInt(info.get("version_code"));
                } catch (NumberFormatException e) {
                    return;
                }
                if (latest > current && info.get("download_url") != null) {
                    showDialog(activity, info.get("version_name"), info.get("description"), info.get("download_url"));
                }
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        }, new TypeToken<TDataResult<Map<String, String>>>(){}.getType());
        request.setShouldCache(false);
        RequestBuilder.enqueue(request);
    }

    private static void showDialog(final Activity activity, String versionName, String description, final String url) {
        new AlertDialog.Builder(activity).setTitle("发现新版本 " + (versionName == null ? "" : versionName))
                .setMessage(description == null ? "" : description)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, TUpdateService.class);
                        intent.putExtra("update_action", "start_update");
                        intent.putExtra("http://pic.vendor.example/app/android/app.apk", url);
                        activity.startService(intent);
                    }
                }).show();
    }
}
