package com.lorvelia.steward.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelia.steward.entity.TDiaryJson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存、尚未发出的日记（J），以及等待发送的队列。D 为由它转换成的日记详情类型。
 */
public class DiaryStore<J, D> {
    private static final Type TYPE = new TypeToken<List<TDiaryJson>>(){}.getType();
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final List<J> queue = new ArrayList<>();

    public DiaryStore(Context context) {
        prefs = context.getSharedPreferences("diary_drafts", Context.MODE_PRIVATE);
    }

    public List<J> getAll() {
        List<J> all = gson.fromJson(prefs.getString("drafts", "[]"), TYPE);
        return all == null ? new ArrayList<J>() : all;
    }

    public void delete(J diary) {
        List<J> all = getAll();
        all.remove(diary);
        queue.remove(diary);
        prefs.edit().putString("drafts", gson.toJson(all)).apply();
    }

    public List<J> getQueue() {
        return queue;
    }

    public void enqueue(J diary) {
        queue.add(diary);
    }
}
