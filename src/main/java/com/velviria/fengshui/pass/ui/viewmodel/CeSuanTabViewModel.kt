/*
 * Loads ad blocks for a list screen by requesting page_id 12 from the ad endpoint on the IO
 * dispatcher. The JSON is converted to AdDataBean through a converter built from AdDataTypeToken.
 * The outcome is wrapped in HttpResult, and the result decides whether onLoadSuccess or onLoadFail
 * runs. A null payload ends the coroutine without calling either callback.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.fengshui.lib_base.core.ApiUrls
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import com.velviria.fengshui.pass.module.bean.AdDataBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oms.mmc.fast.vm.model.HttpResult
import oms.mmc.fastlist.viewmodel.BaseFastListViewModel

class CeSuanTabViewModel : BaseFastListViewModel() {

    /**
     * The page argument is not sent, so every call requests the same page_id 12 data.
     */
    override fun onLoadData(refreshLayout: RefreshLayout, page: Int) {
        launch {
            val map = HttpParams()
            map.put("page_id", 12, *booleanArrayOf())
            val url = ApiUrls.INSTANCE.adUrl
            // The key is only used when useCache is true, and it ties the cached entry to page_id
            // 12.
            val cacheKey = ApiUrls.INSTANCE.adUrl + "/page_id=12"
            val type = com.velviria.fengshui.pass.ui.viewmodel.AdDataTypeToken().type
            val converter = oms.mmc.fast.converter.JsonConverter<AdDataBean>(type)
            // This request sends no extra headers and does not use the cache
            val headers: HttpHeaders? = null
            val useCache = false
            // Runs the blocking execute() off the main thread, and catches any Throwable so this
            // block always returns an HttpResult.
            val result: HttpResult<AdDataBean> = withContext(Dispatchers.IO) {
                try {
                    val body = OkGo.get<AdDataBean>(url).apply {
                        this.params(map)
                        headers?.also {
                            this.headers(it)
                        }
                        if (useCache) {
                            this.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                            this.cacheKey(cacheKey)
                            this.cacheTime(TimeUnit.HOURS.toMillis(2))
                        }
                        this.converter(converter)
                    }.adapt().execute()
                    if (body.isSuccessful) {
                        HttpResult(body.body(), null)
                    } else {
                        // A response that is not successful passes its exception into HttpResult
                        // instead of throwing.
                        HttpResult(null, body.exception)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    HttpResult(null, e)
                }
            }
            if (result.isSuccess()) {
                val list = ArrayList<AdBlockBean>()
                // If either the bean or its inner list is null, this returns without calling
                // onLoadSuccess or onLoadFail.
                val data = (result.data ?: return@launch).data ?: return@launch
                for (next in data) {
                    list.add(next)
                }
                onLoadSuccess(list, Int.MAX_VALUE)
                return@launch
            }
            // Reached for any result that is not a success, including exceptions caught above.
            onLoadFail()
        }
    }
}
