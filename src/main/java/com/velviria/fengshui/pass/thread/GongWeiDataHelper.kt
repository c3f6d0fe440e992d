/*
 * Fetches a GongweiData JSON resource chosen by region, then decodes and parses it off the main
 * thread. handleGetGongWeiData takes the file from the resource cache, or downloads it first. Both
 * paths end in handleFileToBean, which reads the file on the IO dispatcher and parses it with
 * Gson. The result is posted to the Main dispatcher.
 */
package com.velviria.fengshui.pass.thread

import android.content.Context
import com.google.gson.Gson
import com.velviria.fengshui.pass.module.bean.GongweiData
import com.velviria.fengshui.pass.utils.LanguageUtils
import com.velviria.sdk.resourceget.ResourceGetManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import oms.mmc.codec.DecodingInputStream
import oms.mmc.codec.DecodeKeyHelper

class GongWeiDataHelper {
    private val mainlandUrl = "https://assets.example/fengshuiluopan/bangongshi.json"
    private val hkUrl = "https://assets.example/fengshuiluopan/bangongshiHK.json"


    /**
     * A null file calls back with null at once on the caller's thread. Otherwise the callback runs
     * later on the main thread.
     */
    private fun handleFileToBean(context: Context, file: File?, callback: (GongweiData?) -> Unit) =
        if (file == null) callback.invoke(null)
        else {
            GlobalScope.launch(Dispatchers.IO) {
                val ins = FileInputStream(file)
                // The cached file is read through a decoder keyed by the context
                val decode =
                    DecodingInputStream(
                        DecodeKeyHelper.getKey(
                            context
                        ),
                        ins
                    )
                val ir = InputStreamReader(decode)
                // Gson reads the decoded stream straight into GongweiData.
                val gongweiData = Gson().fromJson(ir, GongweiData::class.java)
                ins.close()
                decode.close()
                // Switches back to Main so the callback can safely touch UI.
                GlobalScope.launch(Dispatchers.Main) {
                    callback.invoke(gongweiData)
                }
            }
        }

    fun handleGetGongWeiData(context: Context, callback: (GongweiData?) -> Unit) {
        // Mainland users get the first URL and all other regions get the HK one.
        val url = if (LanguageUtils.isMainland()) mainlandUrl else hkUrl
        val cacheManager = ResourceGetManager.getCacheManager()
        // A cached copy skips the download.
        if (cacheManager.isCached(url)) {
            handleFileToBean(context, cacheManager.getCachedFile(url), callback)
        } else
            cacheManager.loadResource(url) { file ->
                handleFileToBean(context, file, callback)
            }
    }
}
