package com.lorvelia.api.entity.user;

/**
 * 登录结果：operationId 1 表示第三方账号还未绑定，2 表示已登录
 */
public class TUserLogin {
    private int operationId;
    private String userId;
    private String uid;
    private String token;

    public int getOperationId() {
        return operationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
