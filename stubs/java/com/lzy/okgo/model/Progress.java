/*
 * Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the code calls,
 * over OkHttp. The state of one download, kept by db.DownloadManager under its tag.
 */
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    /** Where the file is written, once the server has answered. */
    public String filePath;
    public long currentSize;
    /** -1 while unknown. */
    public long totalSize = -1;
    public int status = NONE;
    public transient Throwable exception;
}
