/*
 * Turns a resource URL into either a started download task or an immediate callback with a file
 * that is already complete. It does this by consulting the okserver DownloadManager record for
 * that URL. download first clears stale file paths from the record. It then restores the task,
 * requests it again, or skips the network. Any task it obtains gets a DownloadListener registered
 * and is started. That listener logs progress and passes the finished file to the caller's
 * callback.
 */
package com.velviria.sdk.resourceget.cache

import android.text.TextUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadTask
import com.velviria.sdk.resourceget.bean.ResourceBean
import java.io.File

/**
 * 通用文件下载管理器
 */
internal object ResourceDownloader {

    /**
     * 开始下载
     * @param tag String
     * @param resourceBean ResourceBean
     * @param callback Function1<File, Unit>?
     * @return DownloadTask?
     */
    fun download(tag: String, resourceBean: ResourceBean, callback: ((File) -> Unit)?): DownloadTask? {
        var task: DownloadTask? = null
        // The record is looked up by URL, the same value used as the tag in every
        // OkDownload.request call here.
        val downloadTask = DownloadManager.getInstance().get(resourceBean.resourceUrl)
        downloadTask?.let {
            //记录的缓存文件不存在时，重置下载记录
            if (downloadTask.filePath != null) {
                val recordFile = File(downloadTask.filePath)
                // A recorded file that is missing or empty resets the record to NONE with no path,
                // so later branches treat it as never downloaded.
                if (!recordFile.exists() || recordFile.length() <= 0) {
                    downloadTask.filePath = null
                    downloadTask.status = Progress.NONE
                }
            } else {
                // A missing path also forces NONE, so after this block the status is NONE whenever
                // filePath is null.
                downloadTask.status = Progress.NONE
                downloadTask.filePath = null
            }
            when (downloadTask.status) {
                // An interrupted record whose file survives with a non-empty length is resumed
                // through OkDownload.restore instead of being started over.
                Progress.PAUSE, Progress.LOADING, Progress.WAITING -> { //已经有了下载记录，需要恢复继续下载
                    when {
                        downloadTask.filePath != null -> {
                            //确定文件是否存在
                            val filePath = File(downloadTask.filePath)
                            if (filePath.exists() && filePath.length() > 0) {
                                "恢复，继续下载,${resourceBean.resourceUrl}".log()
                                task = OkDownload.restore(downloadTask)
                            } else { //已经记录的位置的文件已经丢失，重新开启下载
                                task = OkDownload.request(resourceBean.resourceUrl, OkGo.get(resourceBean.resourceUrl))
                            }
                        }
                        else -> { //记录的缓存地址没有，重新开启下载
                            task = OkDownload.request(resourceBean.resourceUrl, OkGo.get(resourceBean.resourceUrl))
                        }
                    }
                }
                else -> { //其余状态
                    // Every other status, including NONE after the reset above, lands here; an
                    // empty path means a fresh request.
                    if (TextUtils.isEmpty(downloadTask.filePath)) { //缓存路径为空，需要重新下载
                        "已经下载成功,${resourceBean.resourceUrl}，但缓存地址为null".log()
                        task = OkDownload.request(resourceBean.resourceUrl, OkGo.get(resourceBean.resourceUrl))
                    } else { //缓存路径是有效的
                        "已经下载成功,${resourceBean.resourceUrl}，缓存地址：${downloadTask.filePath}".log()
                        // Only a FINISH record whose file still exists and is non-empty skips the
                        // network. The callback fires synchronously, task stays null, no listener
                        // is registered, and null is returned.
                        if (downloadTask.filePath != null && File(downloadTask.filePath).exists() && File(downloadTask.filePath).length() > 0 && downloadTask.status == Progress.FINISH) {
                            val downloadedFile = File(downloadTask.filePath)
                            callback?.invoke(downloadedFile)
                        } else {
                            task = OkDownload.request(resourceBean.resourceUrl, OkGo.get(resourceBean.resourceUrl))
                        }
                    }
                }
            }
        } ?: run { //没有下载记录，或者已下载完成但没有回调
            "没有记录，首次下载,${resourceBean.resourceUrl}".log()
            // No record exists for this URL, so a new task is requested under the URL as its tag.
            task = OkDownload.request(resourceBean.resourceUrl, OkGo.get(resourceBean.resourceUrl))
        }
        //注册回调并开始下载
        task?.let {
            // The listener is registered before start so it is attached when the task begins
            // reporting; the caller's tag is passed as both tag arguments.
            it.register(DownloadListener(it, tag, callback, tag))
            it.start()
        }
        // Null means the file was already complete and was delivered through the callback before
        // returning.
        return task
    }

    /**
     * Per-task listener that keeps a reference to its task so each event handler can call start on
     * it.
     */
    class DownloadListener(
        private val task: DownloadTask,
        tag: Any,
        private val callback: ((File) -> Unit)?,
        tagName: String
    ) : com.lzy.okserver.download.DownloadListener(tag) {
        override fun onStart(progress: Progress?) {
            "on Start url:${progress?.url}".log()
            // start is called again from onStart, onError and onFinish alike, so each of these
            // events re-invokes the same task.
            task.start()
        }

        override fun onError(progress: Progress?) {
            "onError ${progress?.let { it.exception?.printStackTrace() }}".log()
            task.start()
        }

        override fun onProgress(progress: Progress?) {
            "onProgress url:${progress?.url} progress ${progress?.currentSize}/${progress?.totalSize}".log()
        }

        override fun onFinish(file: File?, progress: Progress?) {
            // Only a non-null, non-empty file reaches the callback; otherwise the finish is just
            // logged.
            if (file != null && file.length() > 0) {
                //回调到外部
                callback?.invoke(File(file.absolutePath))
            }
            "onFinish url:${progress?.url} filePath ${file?.absolutePath}".log()
            task.start()
        }
    }
}
