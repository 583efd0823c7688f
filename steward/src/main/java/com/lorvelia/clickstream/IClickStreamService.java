package com.lorvelia.clickstream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 统计服务 RemoteService 对外的接口（同一进程内绑定）。
 */
public interface IClickStreamService extends IInterface {
    String test(String testStr);

    void onEventStart(String event, String data, String id);

    void onEventEnd(String event, String data, String id);

    void flush();

    void onEventEnd(String groupName, String dimensionName);

    void onPageEnd(String user);

    void onResume(String user);

    void onPause(String user);

    void setUid(String param);

    void onEvent(String param);

    void onPageStart(String user);

    void onEventStart(String groupName, String dimensionName);

    abstract class Stub extends Binder implements IClickStreamService {
        private static final String DESCRIPTOR = "com.lorvelia.clickstream.IClickStreamService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClickStreamService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IClickStreamService ? (IClickStreamService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
