/*
 * Keeps a download record for each resource URL in a ResourceStore and decides whether that URL
 * can be served from a local file. isCached and getCachedFile check that the recorded path is an
 * existing file that is not empty. If it is not, they clear the record and delete the
 * DownloadManager entry, and getCachedFile also starts a new download. loadResource either passes
 * the recorded file to the callback or starts a download, first registering unknown URLs through
 * the resource list manager. Finished downloads come back through recordCachePath, which saves the
 * path; one lazily created instance is shared.
 */
package com.velviria.sdk.resourceget.work

import android.text.TextUtils
import com.lzy.okgo.db.DownloadManager
import com.velviria.sdk.resourceget.ResourceGetManager
import com.velviria.sdk.resourceget.cache.ResourceDownloader
import com.velviria.sdk.resourceget.cache.ResourceStore
import com.velviria.sdk.resourceget.bean.ResourceBean
import java.io.File
import java.io.IOException
import kotlin.LazyThreadSafetyMode

/**
 * description ：进行下载、缓存记录管理
 */
class CacheManager private constructor() {
    private val store: ResourceStore = ResourceStore()

    /**
     * Returns true only for a record marked successful whose file exists with a length above zero;
     * a stale record is reset and saved before false is returned, so later calls treat it as not
     * downloaded.
     */
    fun isCached(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val bean: ResourceBean? = store.findByUrl(url)
        if (bean == null || !bean.isDownloadSuccess) {
            return false
        }
        var isLegal = false
        if (!TextUtils.isEmpty(bean.cachePath)) {
            val file: File? = try {
                File(bean.cachePath)
            } catch (ignore: IOException) {
                null
            }
            if (file != null && file.exists() && file.length() > 0) {
                isLegal = true
            }
        }
        if (!isLegal) {
            bean.cachePath = null
            bean.isDownloadSuccess = false
            store.put(bean)
            //删除缓存记录
            DownloadManager.getInstance().delete(url)
            return false
        }
        return true
    }

    /**
     * Unlike isCached, a stale record here also starts getFileFromNet with no callback, so this
     * call still returns null and the file only shows up on a later call.
     */
    fun getCachedFile(url: String?): File? {
        if (url == null) {
            return null
        }

        val bean = store.findByUrl(url)
        if (bean != null && bean.isDownloadSuccess) {
            if (!TextUtils.isEmpty(bean.cachePath)) {
                val file: File? = try {
                    File(bean.cachePath)
                } catch (ignore: IOException) {
                    null
                }
                if (file != null && file.exists() && file.length() > 0) {
                    return file
                }
            }
            bean.cachePath = null
            bean.isDownloadSuccess = false
            store.put(bean)
            //删除缓存记录
            DownloadManager.getInstance().delete(url)

            getFileFromNet(bean)
        }

        return null
    }

    /**
     * True means the callback already ran with the recorded path, which is not checked on disk
     * here. False means a download was started or url was null, and for a null url the callback
     * never runs.
     */
    fun loadResource(url: String?, callback: ((File?) -> Unit)?): Boolean {
        if (url == null) {
            return false
        }
        var bean: ResourceBean? = store.findByUrl(url)
        if (bean != null) {
            //判断是否下载完成
            if (bean.isDownloadSuccess && !TextUtils.isEmpty(bean.cachePath)) {
                callback?.invoke(File(bean.cachePath!!))
                return true
            }
            getFileFromNet(bean, callback)
        } else {
            bean = ResourceGetManager.getResourceListManager().addResource(url)
            getFileFromNet(bean, callback)
        }
        return false
    }

    private fun getFileFromNet(resourceBean: ResourceBean, callback: ((File?) -> Unit)? = null) {
        // An empty string is passed when resourceUrl is null; each non-null result is recorded
        // before the callback sees it, and a null result still reaches the callback.
        val task = ResourceDownloader.download(resourceBean.resourceUrl ?: "", resourceBean) {
            it?.apply {
                recordCachePath(resourceBean, it.absolutePath)
            }
            callback?.invoke(it)
        }
        // 启动下载任务
        task?.start()
    }

    /**
     * 保存缓存数据
     */
    fun recordCachePath(resourceBean: ResourceBean, cachePath: String) {
        // The first successful result wins: a record already marked successful with a non-empty
        // path is left as it is, so a second download of the same bean does not overwrite it.
        if (!resourceBean.isDownloadSuccess || TextUtils.isEmpty(resourceBean.cachePath)) {
            resourceBean.cachePath = cachePath
            resourceBean.isDownloadSuccess = true
            store.put(resourceBean)
        }
    }

    companion object {

        /**
         * SYNCHRONIZED makes threads racing on first access share a single created instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }

        val instance: CacheManager by instanceLazy

    }
}
