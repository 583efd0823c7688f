package com.lorvelia.steward.util;

import android.app.Application;
import android.content.Intent;

import com.lorvelia.clickstream.remote.RemoteService;
import com.lorvelia.steward.core.CoreManager;

/**
 * 应用主进程启动时的初始化：统计服务、筛选项。
 */
public class AppInitializer {

    public void init(Application application) {
        String uid = CoreManager.getInstance().getUserAccountManager(application).getUserId();
        application.startService(new Intent(application, RemoteService.class).putExtra("uid", uid));
        FilterDataManager.getInstance().load(application);
    }
}
