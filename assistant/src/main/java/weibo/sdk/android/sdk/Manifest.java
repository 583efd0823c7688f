/*
 * Defines the permission string constant here too, so code uses one literal.
 */
package weibo.sdk.android.sdk;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
