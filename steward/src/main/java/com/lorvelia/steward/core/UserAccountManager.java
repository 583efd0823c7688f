package com.lorvelia.steward.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvelia.api.entity.user.TUser;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.steward.entity.UserFirstLunchSelectState;
import com.lorvelia.steward.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户：用户 id、用户资料（Gson 存在 "user" 偏好文件中）和首次启动时的选择。
 */
public class UserAccountManager {

    public interface UserChangedListener {
        void onUserChanged(TUser user);
    }

    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;
    private final List<UserChangedListener> listeners = new ArrayList<>();
    private TUser user;

    UserAccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String json = prefs.getString("user", null);
        if (json != null) {
            user = GSON.fromJson(json, TUser.class);
        }
    }

    public TUser getUser() {
        return user;
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getToken() {
        return TokenUtil.getToken();
    }

    public void saveUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    /**
     * 记下登录状态，之后的请求都带上该用户的 uid
     */
    public void saveLoginState(String userId) {
        prefs.edit().putBoolean("isLogin", !TextUtils.isEmpty(userId)).apply();
        NetworkHelper.putParam("uid", userId);
    }

    public void saveUser(TUser user) {
        this.user = user;
        save();
        for (UserChangedListener listener : new ArrayList<>(listeners)) {
            listener.onUserChanged(user);
        }
    }

    /**
     * 把内存中修改过的用户资料写回
     */
    public void save() {
        prefs.edit().putString("user", user == null ? null : GSON.toJson(user)).apply();
    }

    public void setProgressId(String progressId) {
        prefs.edit().putString("progressId", progressId).apply();
    }

    public void saveSelectState(UserFirstLunchSelectState state) {
        prefs.edit().putString("selectState", GSON.toJson(state)).apply();
    }

    public void addListener(UserChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UserChangedListener listener) {
        listeners.remove(listener);
    }
}
