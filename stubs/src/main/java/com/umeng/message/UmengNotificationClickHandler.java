// A plain stand-in for Umeng push's UmengNotificationClickHandler (handles taps on pushed notifications; the stand-in delivers none).
package com.umeng.message;

public class UmengNotificationClickHandler {
}
