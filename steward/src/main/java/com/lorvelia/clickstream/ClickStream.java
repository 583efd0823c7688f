package com.lorvelia.clickstream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorvelia.clickstream.remote.RemoteService;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用里上报点击流事件的入口：绑定 RemoteService，把事件交给它的 Tracker；连上之前的事件先排队，
 * 没有连上服务时下一个事件再绑定。
 */
public class ClickStream implements EventTracker {
    private final Context context;
    private final List<String> waiting = new ArrayList<>();
    private IClickStreamService service;
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<String> events;
            synchronized (ClickStream.this) {
                service = IClickStreamService.Stub.asInterface(binder);
                if (service == null) {
                    binding = false;
                    return;
                }
                events = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (String event : events) {
                onEvent(event);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ClickStream.this) {
                service = null;
                binding = false;
            }
        }
    };

    public ClickStream(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onEvent(String eventId) {
        IClickStreamService current;
        synchronized (this) {
            current = service;
            if (current == null) {
                waiting.add(eventId);
                if (!binding) {
                    binding = context.bindService(new Intent(context, RemoteService.class), connection, Context.BIND_AUTO_CREATE);
                }
                return;
            }
        }
        current.onEvent(eventId);
    }
}
