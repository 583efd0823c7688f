/*
 * Same permission name as a constant in this package, inlined wherever referenced.
 */
package com.weibo.sdk.android;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
