package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.assistant.activity.interfaces.To8toRequestInterface;

import org.json.JSONObject;

/**
 * Network communication api dorequest method.
 */
public class To8toRequestInterfaceImp implements To8toRequestInterface {

    int repetcount = 0;
    boolean ispost = false;

    @Override
    public void dorequest(final To8toParameters params,
                          final To8toResponseListener responselistener, final Context context, final String tag) {
        final String url = params.getParam("url");
        if (params.getParam("requestype").equals("post")) {
            ispost = true;
        }
        params.removeParam("requestype");
        params.removeParam("url");
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    responselistener.onComplete((JSONObject) msg.obj, tag);
                }
                if (msg.what == 0) {
                    responselistener.onException(msg.obj instanceof Exception
                            ? (Exception) msg.obj
                            : new Exception(String.valueOf(msg.obj)), tag);
                }
                if (msg.what == 2) {
                    if (repetcount < 2) {
                        Log.i("osme", "再次");
                        To8ToAndroidClient.getTo8ToAndroidClient(context).api(
                                params, url, this, ispost);
                        repetcount = repetcount + 1;
                    } else {
                        responselistener.onException((Exception) msg.obj, tag);
                    }
                }
                super.handleMessage(msg);
            }

        };
        To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url,
                handler, ispost);

    }

}
