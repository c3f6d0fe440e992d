/*
 * Replacement for OkServer 2 (com.lzy.okserver), which no registry serves: the members the code
 * calls. One download into OkDownload's folder, named after the URL's last path segment. start()
 * runs a new or paused download and leaves one that is queued, running, finished or failed as it
 * is; a paused or restored one asks the server for the rest of its file. A reply other than 2xx
 * fails the download and writes no file. Each change is kept by DownloadManager.
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private volatile okhttp3.Call call;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public boolean isRunning() {
        return progress.status == Progress.WAITING || progress.status == Progress.LOADING;
    }

    public synchronized void start() {
        if (progress.status != Progress.NONE && progress.status != Progress.PAUSE) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        tell(l -> l.onStart(progress));
        OkDownload.getInstance().getExecutor().execute(this::run);
    }

    public synchronized void pause() {
        if (!isRunning()) return;
        progress.status = Progress.PAUSE;
        save();
        if (call != null) call.cancel();
    }

    private void run() {
        File file;
        long from;
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
            file = progress.filePath != null ? new File(progress.filePath) : new File(OkDownload.getInstance().getFolder(), name());
            from = progress.filePath != null && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(progress.url);
            if (from > 0) request.header("Range", "bytes=" + from + "-");
            call = OkGo.getInstance().getOkHttpClient().newCall(request.build());
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new HttpException(response.code(), response.message());
            boolean append = from > 0 && response.code() == 206;
            long length = response.body().contentLength();
            progress.currentSize = append ? from : 0;
            progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
            progress.filePath = file.getPath();
            save();
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    // Posts an onProgress for every buffer read and never sets the progress's
                    // fraction or speed here; OkServer's task limits these calls to about one each
                    // 300 ms and fills in both.
                    tell(l -> l.onProgress(progress));
                }
            }
            synchronized (this) {
                progress.status = Progress.FINISH;
                save();
            }
            tell(l -> l.onFinish(file, progress));
        } catch (Exception e) {
            synchronized (this) {
                if (progress.status == Progress.PAUSE) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
                save();
            }
            tell(l -> l.onError(progress));
        }
    }

    /**
     * Takes the name from the URL's last path segment only; OkServer first looks for a file name
     * in the reply's Content-Disposition header.
     */
    private String name() {
        List<String> segments = HttpUrl.get(progress.url).pathSegments();
        String name = segments.get(segments.size() - 1);
        return name.isEmpty() ? Integer.toHexString(progress.url.hashCode()) : name;
    }

    private void save() {
        DownloadManager.getInstance().replace(progress);
    }

    private void tell(Consumer<DownloadListener> event) {
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) event.accept(l);
        });
    }
}
