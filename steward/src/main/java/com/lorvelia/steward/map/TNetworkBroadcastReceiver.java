package com.lorvelia.steward.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvelia.steward.util.AppUtils;

/**
 * 网络连接变化时告诉监听者当前网络类型（0 为无网络）
 */
public class TNetworkBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(int state);
    }

    private final NetworkChangeListener listener;

    public TNetworkBroadcastReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetworkChanged(AppUtils.getNetworkType(context));
        }
    }
}
