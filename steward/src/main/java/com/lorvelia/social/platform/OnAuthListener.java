package com.lorvelia.social.platform;

import java.util.Map;

/**
 * 第三方授权回调；onComplete 的 map 以 AppConfig.KEY_* 为键。
 */
public interface OnAuthListener {
    void onStart();

    void onComplete(Map<String, String> map);

    void onError(int code, String message);

    void onCancel();
}
