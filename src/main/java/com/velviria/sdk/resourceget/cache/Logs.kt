/*
 * Writes download-progress messages to the Android info log, tagged ResourceGet.
 */
package com.velviria.sdk.resourceget.cache

import android.util.Log

/**
 * 下载过程的日志
 */
internal fun String.log() {
    Log.i("ResourceGet", this)
}
