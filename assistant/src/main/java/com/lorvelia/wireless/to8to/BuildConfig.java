package com.lorvelia.wireless.to8to;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
