/*
 * Stand-in for the maker's app downloader (oms.mmc SDK, not served): hands the download to the
 * system download manager, which shows it as a notification.
 */
package oms.mmc.guide;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import oms.mmc.util.LogUtils;

public class AppDownloader {
    private final Context context;

    public AppDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the download; returns its id, or -1 when it could not start. */
    public long downloadApp(String url, String appName, String title, String version) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(appName + (TextUtils.isEmpty(version) ? "" : " " + version))
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
            return manager.enqueue(request);
        } catch (RuntimeException e) {
            LogUtils.error("download not started: " + url, e);
            return -1;
        }
    }
}
