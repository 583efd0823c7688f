package com.lorvelia.clickstream;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lorvelia.clickstream.net.BasePagerActivity;
import com.lorvelia.clickstream.net.BasicNetwork;
import com.lorvelia.clickstream.net.Network;
import com.lorvelia.clickstream.net.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 记录点击流事件，攒够 BATCH_SIZE 条或离开页面时上报到统计接口。
 */
public class Tracker {
    static final String REPORT_URL = "http://mobileapi.example/smallapp.php?model=clickstream&action=report&version=2.5";
    private static final int BATCH_SIZE = 10;

    private final Network network = new BasicNetwork(new BasePagerActivity());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String deviceId;
    private JSONArray pending = new JSONArray();
    private String uid = "";

    public Tracker(Context context) {
        deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public synchronized void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public void onEvent(String event) {
        record("event", event, null, null);
    }

    public void onEventStart(String event, String data, String id) {
        record("event_start", event, data, id);
    }

    public void onEventEnd(String event, String data, String id) {
        record("event_end", event, data, id);
    }

    public void onEventStart(String groupName, String dimensionName) {
        record("event_start", groupName, dimensionName, null);
    }

    public void onEventEnd(String groupName, String dimensionName) {
        record("event_end", groupName, dimensionName, null);
    }

    public void onPageStart(String page) {
        record("page_start", page, null, null);
    }

    public void onPageEnd(String page) {
        record("page_end", page, null, null);
    }

    public void onResume(String page) {
        record("resume", page, null, null);
    }

    public void onPause(String page) {
        record("pause", page, null, null);
        flush();
    }

    private void record(String type, String name, String data, String id) {
        boolean full;
        synchronized (this) {
            try {
                JSONObject item = new JSONObject();
                item.put("type", type);
                item.put("name", name);
                item.put("time", System.currentTimeMillis());
                if (data != null) item.put("data", data);
                if (id != null) item.put("id", id);
                pending.put(item);
            } catch (JSONException e) {
                return;
            }
            full = pending.length() >= BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    /**
     * 把已记录的事件在后台线程中 POST 出去；失败的批次放回队列等下次。
     */
    public void flush() {
        final JSONArray batch;
        final String user;
        synchronized (this) {
            if (pending.length() == 0) {
                return;
            }
            batch = pending;
            pending = new JSONArray();
            user = uid;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = "uid=" + Uri.encode(user) + "&t8t_device_id=" + Uri.encode(deviceId == null ? "" : deviceId)
                        + "&events=" + Uri.encode(batch.toString());
                try {
                    network.performRequest(new Request<Void>(1, REPORT_URL, body.getBytes(StandardCharsets.UTF_8),
                            "application/x-www-form-urlencoded; charset=UTF-8"));
                } catch (Exception e) {
                    Log.w("clickstream", "report failed: " + e);
                    requeue(batch);
                }
            }
        });
    }

    private synchronized void requeue(JSONArray batch) {
        for (int i = 0; i < pending.length(); i++) {
            batch.put(pending.opt(i));
        }
        pending = batch;
    }
}
