/*
 * Describes one content block whose snake-case JSON keys map to camel-case properties through
 * Gson's SerializedName, while cesuanList carries the AdContentBean entries and may be null.
 */
package com.velviria.fengshui.pass.module.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Properties are var, so equals and hashCode follow current values.
 */
data class AdBlockBean(
    var id: Int,
    @SerializedName("app_id") var appId: Int,
    var version: String,
    @SerializedName("page_id") var pageId: Int,
    var title: String,
    var flag: String,
    var sort: Int,
    var img: String?,
    var width: Int,
    var height: Int,
    var padding: Int,
    @SerializedName("item_padding") var itemPadding: Int,
    @SerializedName("layout_type") var layoutType: Int,
    var status: Int,
    @SerializedName("version_tag") var versionTag: String,
    @SerializedName("show_title") var showTitle: Int,
    var cesuanList: List<AdContentBean>?
) : Serializable
