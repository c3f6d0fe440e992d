/*
 * Sets up the libraries that resource downloads rely on and starts the download service through a
 * lazily created singleton. initialize must run first with the Application; start does nothing
 * before that. The companion gives static access to the shared CacheManager and
 * ResourceListManager. URL registration, cache checks and file lookups are passed straight to
 * those managers.
 */
package com.velviria.sdk.resourceget

import android.app.Application
import android.content.Intent
import com.lzy.okgo.OkGo
import com.lzy.okserver.OkDownload
import com.velviria.sdk.resourceget.work.CacheManager
import com.velviria.sdk.resourceget.work.DownloadService
import com.velviria.sdk.resourceget.work.ResourceListManager
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * 资源获取管理器，负责初始化所依赖的库并启动下载服务.
 */
class ResourceGetManager {
    /**
     * getInstance and getLoader return the same single instance, which is created on first access
     * under a lock.
     */
    companion object {
        /**
         * 单例，首次使用时创建.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResourceGetManager() }

        /**
         * 获得缓存管理器
         */
        @JvmStatic
        fun getCacheManager(): CacheManager = CacheManager.instance

        /**
         * 获得列表管理器
         */
        fun getResourceListManager(): ResourceListManager = ResourceListManager.instance

        /**
         * 获得当前的实例.
         */
        @JvmStatic
        fun getInstance(): ResourceGetManager = lazyInstance

        /**
         * 获得下载的启动者
         */
        @JvmStatic
        fun getLoader(): ResourceGetManager = lazyInstance
    }

    /**
     * 初始化时传入的Application
     */
    private var application: Application? = null

    /**
     * 进行初始化处理
     */
    fun initialize(application: Application) {
        // Kept only so that start can enqueue work later.
        this.application = application

        // MMKV and OkGo are initialized here, before any cache or network call can be made through
        // this manager.
        MMKV.initialize(application)
        val okGo = OkGo.getInstance()
        okGo.init(application)

        // Download target folder, for example cacheDir + "/resource_get_file_cache"; it lives in
        // the app cache directory, which the system may clear.
        val downloadPath = application.cacheDir.absolutePath + File.separator + "resource_get_file_cache"
        val okDownload = OkDownload.getInstance()
        okDownload.setFolder(downloadPath)
    }

    /**
     * 启动下载任务
     */
    fun start() {
        application?.let {
            // The Intent carries no extras, so the service gets no URLs through it.
            DownloadService.enqueueWork(it, Intent())
        }
    }

    /**
     * 登记要下载的地址
     */
    fun setUrlList(urls: List<String>?) = getResourceListManager().addResources(urls)

    /**
     * The result comes from CacheManager alone; it does not trigger a download.
     */
    fun isDownloaded(url: String?): Boolean = getCacheManager().isCached(url)

    /**
     * Looks up the cached file for the URL in CacheManager.
     */
    fun getFile(url: String?): File? = getCacheManager().getCachedFile(url)

    /**
     * 下载完成后回调文件
     */
    fun download(url: String?, callback: ((File?) -> Unit)?): Boolean = getCacheManager().loadResource(url, callback)
}
