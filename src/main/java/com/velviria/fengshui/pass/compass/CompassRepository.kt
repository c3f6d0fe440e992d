package com.velviria.fengshui.pass.compass

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.JsonCallback
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.velviria.fengshui.lib_base.core.ApiUrls
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.module.bean.CompassListBean

/**
 * 罗盘数据仓库，处理罗盘数据和图片的加载
 */
class CompassRepository {
    
    // 缓存的罗盘数据
    private var cachedBeans: List<CompassBean>? = null
    
    /**
     * 加载罗盘数据
     * @param callback 回调方法，传入加载结果
     */
    fun loadCompassBeans(callback: (List<CompassBean>) -> Unit) {
        // 有缓存数据的时候，直接返回缓存数据
        if (cachedBeans != null && cachedBeans!!.isNotEmpty()) {
            // The cache is only used when it holds at least one item, so an empty earlier result
            // falls through and triggers a fresh request.
            callback(cachedBeans!!)
            return
        }
        
        val httpParams = HttpParams()
        httpParams.put("channel", "4")
        httpParams.put("type", "1")
        
        // The URL also serves as the cache key, so every request for this endpoint shares one
        // cached entry that stays valid for the current day.
        val url = ApiUrls.INSTANCE.luopanPicUrl
        
        OkGo.get<CompassListBean>(url)
                .params(httpParams)
                .cacheKey(url)
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .execute(object : JsonCallback<CompassListBean>() {
                    // 失败时回调空列表
                    override fun onError(response: Response<CompassListBean>?) {
                        // On failure the callback gets an empty list and the field is left
                        // unchanged, so the next call retries the network.
                        super.onError(response)
                        callback(ArrayList())
                    }
                    
                    // Both onSuccess and onCacheSuccess forward to handleResponse, so with a cache hit the callback can
                    // run twice: once from the cached copy and once from the network.
                    override fun onSuccess(response: Response<CompassListBean>?) {
                        handleResponse(response, callback)
                    }
                    
                    override fun onCacheSuccess(response: Response<CompassListBean>?) {
                        handleResponse(response, callback)
                    }
                })
    }
    
    // 保存返回的数据并回调，数据为空时回调空列表
    private fun handleResponse(response: Response<CompassListBean>?, callback: (List<CompassBean>) -> Unit) {
        if (response == null) return
        // When isSuccessful() is false nothing is stored and the callback is not run, so the caller may never
        // hear back for that response.
        if (response.isSuccessful()) {
            cachedBeans = response.body()?.data
            // A null data field stores null, which keeps the next call from taking the cached
            // shortcut.
            callback(cachedBeans ?: ArrayList())
        }
    }
    
    companion object {
        private val instance: CompassRepository = CompassRepository()
        
        // The use of a singleton pattern ensures global access to the repository.
        fun getInstance(): CompassRepository = instance
        
        /**
         * 加载罗盘背景图片
         * @param fragment Fragment
         * @param imageUrl 图片URL
         * @param callback 加载成功回调
         */
        fun loadBitmapForFragment(fragment: Fragment, imageUrl: String, callback: (Bitmap) -> Unit) {
            // A missing, finishing or destroyed host activity skips the load, and the callback is
            // never run.
            if (!isContextDestroyed(fragment.activity)) {
                val requestManager = Glide.with(fragment)
                loadBitmapWithManager(requestManager, imageUrl, callback)
            }
        }
        
        /**
         * 使用RequestManager加载图片
         * @param requestManager Glide请求管理器
         * @param imageUrl 图片URL
         * @param callback 加载成功回调
         */
        fun loadBitmapWithManager(requestManager: RequestManager, imageUrl: String, callback: (Bitmap) -> Unit) {
            val glideInstance = requestManager.asBitmap()
            glideInstance.load(imageUrl)
            // The options are applied to the same builder before the listener is attached and submit()
            // starts the request.
            glideInstance.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            glideInstance.listener(BitmapLoadListener(callback))
            glideInstance.submit()
        }
        
        fun isContextDestroyed(context: Context?): Boolean {
            if (context == null) return true
            
            if (context is android.app.Activity) {
                val activity = context
                // isDestroyed is only read on JELLY_BEAN_MR1 and later, so older devices rely on
                // isFinishing alone.
                return activity.isFinishing || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)
            }
            
            // A non-Activity context is never treated as destroyed.
            return false
        }
        
        /**
         * 图片加载监听器
         */
        private class BitmapLoadListener(private val callback: (Bitmap) -> Unit) : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // Returning false lets Glide carry on with its normal failure handling, and the
                // callback is not run.
                return false
            }
            
            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                resource?.let {
                    // The callback receives a separate Bitmap made with createBitmap, not the
                    // resource Glide handed to the listener.
                    val b = Bitmap.createBitmap(it, 0, 0, it.width, it.height)
                    callback(b)
                }
                // Returning true marks the result as consumed, so the target is not given the
                // resource.
                return true
            }
        }
    }
}
