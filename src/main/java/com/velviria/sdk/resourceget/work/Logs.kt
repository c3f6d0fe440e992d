/*
 * Sends download-step messages to the Android info log under the ResourceGet tag.
 */
package com.velviria.sdk.resourceget.work

import android.util.Log

/**
 * 下载过程的日志
 */
internal fun logi(msg: String) {
    Log.i("ResourceGet", msg)
}
