/*
 * Serializable resource entry keyed by URL, carrying type, priority, local cache path and download
 * result; a one-argument constructor infers the type from the URL.
 */
package com.velviria.sdk.resourceget.bean

import com.velviria.sdk.resourceget.constant.ResourceType
import java.io.Serializable
import java.util.Locale

/**
 * 资源实体对象
 * @param resourceUrl String?
 * @param resourceType ResourceType?
 * @param priority Int
 * @param cachePath String?
 * @param isDownloadSuccess Boolean
 */
data class ResourceBean(
    //资源地址，也是唯一Key
    val resourceUrl: String?,
    //资源类型，是图片还是文件
    var resourceType: ResourceType?,
    //优先级
    var priority: Int = 0,
    //本地资源路径地址
    var cachePath: String? = null,
    //下载是否成功
    var isDownloadSuccess: Boolean = false
): Serializable {
    /**
     * Delegates to the primary constructor with a null type, then sets the type from the URL; a
     * null URL leaves the type null.
     */
    constructor(resourceUrl: String?):this(resourceUrl, null) {
        resourceUrl?.also {
            val lowerCaseUrl = it.lowercase(Locale.getDefault())
            // The extensions are matched anywhere in the lowercased URL, so "a/b.PNG?x=1" and
            // "x.jpg.zip" both become IMAGE. ".jpeg" needs its own check because it does not
            // contain ".jpg".
            if (lowerCaseUrl.contains(".jpg") || lowerCaseUrl.contains(".png") || lowerCaseUrl.contains(
                    ".jpeg"
                ) || lowerCaseUrl.contains(".gif") || lowerCaseUrl.contains(".webp")
            ) {

                this.resourceType = ResourceType.IMAGE
            } else {
                this.resourceType = ResourceType.FILE
            }
        }
    }
}
