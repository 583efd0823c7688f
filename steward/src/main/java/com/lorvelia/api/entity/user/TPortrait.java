package com.lorvelia.api.entity.user;

public class TPortrait {
    private String path;

    public String getPath() {
        return path;
    }
}
