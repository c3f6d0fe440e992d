/*
 * Replacement for OkServer 2 (com.lzy.okserver), which no registry serves: the members the code
 * calls. Downloads into one folder over OkGo's OkHttp client, on a small pool of threads; each
 * download's state is kept by com.lzy.okgo.db.DownloadManager, so a later run can go on with it.
 */
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Null until setFolder is called, unlike OkServer, which starts with a download folder on
     * external storage.
     */
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** A new download of the request's URL under this tag, unless one is still running under it. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        return INSTANCE.task(progress);
    }

    /** A download that goes on from a kept record. */
    public static DownloadTask restore(Progress progress) {
        return INSTANCE.task(progress);
    }

    private synchronized DownloadTask task(Progress progress) {
        DownloadTask task = tasks.get(progress.tag);
        if (task == null || !task.isRunning()) {
            task = new DownloadTask(progress);
            tasks.put(progress.tag, task);
        }
        return task;
    }

    public void startAll() {
        for (DownloadTask task : tasks.values()) task.start();
    }

    public void pauseAll() {
        for (DownloadTask task : tasks.values()) task.pause();
    }
}
