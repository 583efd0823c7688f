package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvelia.assistant.activity.interfaces.RequestInterface;

import org.json.JSONObject;

public class ShareApi implements RequestInterface {

    int rerequest_count = 0;
    String url;

    @Override
    public void dorequest(final To8toParameters params,
                          final To8toApiListener requestlistener, final Context context) {
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (rerequest_count < 2) {
                        To8ToAndroidClient.getTo8ToAndroidClient(context).api(
                                params, url, this, true);
                        rerequest_count = rerequest_count + 1;
                    } else {
                        requestlistener.onError((ApiError) msg.obj);
                    }
                }
                if (msg.what == 1) {
                    requestlistener.onComplete((JSONObject) msg.obj);
                }
                if (msg.what == 2) {
                    if (rerequest_count < 2) {
                        To8ToAndroidClient.getTo8ToAndroidClient(context).api(
                                params, url, this, true);
                        rerequest_count = rerequest_count + 1;
                    } else {
                        Log.i("out", msg.obj + "");
                        requestlistener.onException((Exception) msg.obj);
                    }
                }
                super.handleMessage(msg);
            }

        };
        url = params.getParam("rurl");
        params.removeParam("rurl");
        To8ToAndroidClient.getTo8ToAndroidClient(context).api(params, url,
                handler, true);

    }

}
