/*
 * Sets up the app process (LitePal subclass). onCreate stores the application as a static context
 * and sets up push messaging in every process. It also writes share keys into AppConfig. The API
 * layer and AppInitializer are set up only when the running process name equals the package name.
 * A static searchFilters list is kept for the whole process.
 */
package com.lorvelia.steward.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorvelia.api.request.ApiInitializer;
import com.lorvelia.share.AppConfig;
import com.lorvelia.steward.entity.bean.SerchFilter;
import com.lorvelia.steward.push.NotificationClickHandler;
import com.lorvelia.steward.util.AppConfig2;
import com.lorvelia.steward.util.AppInitializer;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePalApplication;

/**
 * applicaton
 */
public class TApplication extends LitePalApplication {

    /**
     * app 全上下文
     */
    private static Context appContext;

    /**
     * 消息推送
     */
    private PushAgent pushAgent;

    /**
     * A process-wide mutable list that starts empty and is never cleared here.
     */
    public static List<SerchFilter> searchFilters = new ArrayList<>();

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initPush, which passes appContext to PushAgent.getInstance.
        appContext = this;

        // initPush runs before the process check, so push is set up in every process of the app,
        // unlike initServices.
        initPush();
        AppConfig.appKey = "YOUR_APP_KEY";
        AppConfig.wechatAppId = "YOUR_WECHAT_APP_ID";
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List iter = am.getRunningAppProcesses();
        // Finds this process's entry by pid and stops at the first match. Processes whose name
        // differs from the package name skip initServices.
        for (Iterator iterator = iter.iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
            int pid = android.os.Process.myPid();
            if (appProcess.pid == pid) {
                if (appProcess.processName.equals(getPackageName())) {
                    initServices();
                }
                break;
            }
        }
    }

    /**
     * 初始化服务
     */
    private void initServices() {
        ApiInitializer.init(AppConfig2.getConfig());
        new AppInitializer().init(this);
    }


    /**
     * Gets the PushAgent and turns on debug mode. It sends custom messages to a click-tracking
     * call on the main thread and notification clicks to NotificationClickHandler. It then
     * registers the device, logging the device token or the two failure strings.
     */
    public void initPush() {
        pushAgent = PushAgent.getInstance(appContext);
        pushAgent.setDebugMode(true);

        // Custom messages are handled by posting to this main-looper handler, so trackMsgClick
        // runs on the main thread.
        Handler handler = new Handler(getMainLooper());
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }
                });
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        NotificationClickHandler notificationClickHandler = new NotificationClickHandler();
        pushAgent.setNotificationClickHandler(notificationClickHandler);
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.e("Ray>>", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("Ray>>", "error-------"+s+"--------"+s1);
            }
        });

        // Lets push notifications show while the app is in the foreground.
        pushAgent.setNotificaitonOnForeground(true);
    }

}
