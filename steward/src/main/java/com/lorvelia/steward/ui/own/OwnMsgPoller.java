package com.lorvelia.steward.ui.own;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lorvelia.api.UserApi;
import com.lorvelia.api.entity.user.TNewMsgNumber;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.core.CoreManager;

/**
 * “我的”页的新消息数轮询：登录后向服务端取未读消息数并通知监听者
 */
public class OwnMsgPoller extends NewMsgPoller {

    private static OwnMsgPoller instance;

    public static OwnMsgPoller getInstance() {
        if (instance == null) {
            instance = new OwnMsgPoller();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void fetchMessageCount(String token) {
        String uid = CoreManager.getInstance().getUserAccountManager(TApplication.getAppContext()).getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        UserApi.getNewMessageCount(uid, new ResultCallback() {
            @Override
            public void onResponse(Object response) {
                Object data = response instanceof TDataResult ? ((TDataResult) response).getData() : response;
                if (data instanceof TNewMsgNumber) {
                    notifyListeners((TNewMsgNumber) data);
                }
            }

            @Override
            public void onCacheResult(TDataResult result) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
