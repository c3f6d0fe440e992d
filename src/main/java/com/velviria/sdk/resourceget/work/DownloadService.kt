/*
 * Runs as a background job that goes through every stored resource and fetches the ones without a
 * local copy. Callers queue work through enqueueWork under a fixed job id. onHandleWork then
 * groups the resources by type, sends images through Glide's download-only request and files
 * through ResourceDownloader, followed by a single OkDownload.startAll. Both paths report the
 * resulting file path to the cache manager's recordCachePath, which keeps the first successful
 * path for each resource.
 */
package com.velviria.sdk.resourceget.work

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lzy.okserver.OkDownload
import com.velviria.sdk.resourceget.ResourceGetManager
import com.velviria.sdk.resourceget.cache.ResourceDownloader
import com.velviria.sdk.resourceget.bean.ResourceBean
import com.velviria.sdk.resourceget.constant.ResourceType
import java.io.File

class DownloadService : JobIntentService() {


    companion object {
        /**
         * Every enqueue uses this one id, so all requests go into the same job queue for this
         * service.
         */
        private val JOB_ID = 1000


        // 对外方供的服务开启方法
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, DownloadService::class.java, JOB_ID, work)
        }
    }

    /**
     * Runs on the JobIntentService worker thread; resources of any type other than IMAGE or FILE
     * are not fetched, and a missing group arrives as null, which the helpers skip.
     */
    override fun onHandleWork(intent: Intent) {
        //1 获取所有的资源数据
        val beans = ResourceGetManager.getResourceListManager().getResources()
        //2 按资源类型分组
        val group = beans.groupBy { it.resourceType }
        val imgList = group[ResourceType.IMAGE]
        val fileList = group[ResourceType.FILE]
        //3 下载图片数据
        loadImages(imgList)

        //4 下载文件数据
        downloadFiles(fileList)
    }


    /**
     * Images already recorded as cached are skipped; submit() does not block, so the result is
     * reported later through ImageLoadListener.
     */
    private fun loadImages(images: List<ResourceBean>?) {
        images?.forEach { bean ->
            if (bean.isDownloadSuccess && !TextUtils.isEmpty(bean.cachePath)) {
                return@forEach
            }
            logi("load image url is:${bean.resourceUrl}")
            // 将图片下载为本地文件并监听结果
            Glide
                    .with(this)
                    .downloadOnly()
                    .load(bean.resourceUrl)
                    .apply {
                        addListener(ImageLoadListener(bean, this@DownloadService))
                        submit()
                    }
        }
    }


    class ImageLoadListener(private val bean: ResourceBean, private val service: DownloadService) : RequestListener<File> {
        /**
         * Returning false lets Glide carry on with its default failure handling; the bean stays
         * unrecorded, so a later run tries it again.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
            e?.printStackTrace()
            return false
        }

        /**
         * Logs -1 as the length when no file is given, and only a non-null file is recorded.
         */
        override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            logi("length:${resource?.length() ?: -1}  path:${resource?.absolutePath}")
            resource?.run {
                service.saveCachePath(bean, absolutePath)
            }
            return false
        }

    }


    /**
     * Files are not checked against the cache here; recordCachePath ignores repeat results for
     * beans that are already recorded.
     */
    private fun downloadFiles(files: List<ResourceBean>?) {
        files?.forEach { resourceBean ->
            ResourceDownloader.download(DownloadService::class.java.simpleName, resourceBean) {
                it?.let { saveCachePath(resourceBean, it.absolutePath) }
            }
        }

        // 启动已加入的下载任务
        OkDownload.getInstance().startAll()

    }

    /**
     * Sends both download paths through the shared cache manager, so their results are saved the
     * same way.
     */
    private fun saveCachePath(bean: ResourceBean, cachePath: String) {
        ResourceGetManager.getCacheManager().recordCachePath(bean, cachePath)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

}
