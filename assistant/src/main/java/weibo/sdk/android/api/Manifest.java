/*
 * Gives this package its own compile-time constant for the permission name.
 */
package weibo.sdk.android.api;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
