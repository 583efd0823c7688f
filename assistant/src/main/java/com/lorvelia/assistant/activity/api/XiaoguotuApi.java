package com.lorvelia.assistant.activity.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvelia.assistant.activity.interfaces.RequestInterface;

import org.json.JSONObject;

public class XiaoguotuApi implements RequestInterface {

    int rerequest_count = 0;

    @Override
    public void dorequest(final To8toParameters params,
                          final To8toApiListener requestlistener, final Context context) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (rerequest_count < 2) {
                        To8ToAndroidClient.getTo8ToAndroidClient(context).api(
                                params, "http://www.homedecor.example/mobileapp/zxhelper.php", this, false);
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
                                params, "http://www.homedecor.example/mobileapp/zxhelper.php", this, false);
                        rerequest_count = rerequest_count + 1;
                    } else {
                        requestlistener.onException((Exception) msg.obj);
                    }
                }
                super.handleMessage(msg);
            }

        };
        To8ToAndroidClient.getTo8ToAndroidClient(context).api(params,
                "http://www.homedecor.example/mobileapp/zxhelper.php", handler, false);

    }
}
