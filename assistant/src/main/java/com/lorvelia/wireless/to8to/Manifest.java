/*
 * Holds a location-service permission name as a compile-time String constant that referencing code
 * inlines.
 */
package com.lorvelia.wireless.to8to;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
