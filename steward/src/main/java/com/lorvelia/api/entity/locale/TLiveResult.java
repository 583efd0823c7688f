package com.lorvelia.api.entity.locale;

public class TLiveResult {
    public String id;
}
