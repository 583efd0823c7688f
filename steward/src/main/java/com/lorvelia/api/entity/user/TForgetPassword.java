package com.lorvelia.api.entity.user;

public class TForgetPassword {
    private String verify;

    public String getVerify() {
        return verify;
    }
}
