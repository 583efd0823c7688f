package com.lorvelia.api.entity.config;

public class TConfigTown {
    private String townName;

    public String getTownName() {
        return townName;
    }
}
