/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. The download records: each download's Progress under its tag, kept as JSON in the
 * preferences of the app that OkGo.init was given.
 */
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Gson gson = new Gson();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the record, or null when there is none. */
    public Progress get(String tag) {
        String json = prefs().getString(tag, null);
        return json == null ? null : gson.fromJson(json, Progress.class);
    }

    public void replace(Progress progress) {
        prefs().edit().putString(progress.tag, gson.toJson(progress)).apply();
    }

    public void delete(String tag) {
        prefs().edit().remove(tag).apply();
    }

    private SharedPreferences prefs() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
    }
}
