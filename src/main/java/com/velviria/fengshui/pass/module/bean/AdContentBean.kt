/*
 * Holds one content entry and opens it. openModule checks extend for a marker, optionally shows a
 * full-screen ad first, then realGoModule copies contentType and content into a MaterialBean and
 * hands it to PluginNavigator.
 */
package com.velviria.fengshui.pass.module.bean

import android.app.Activity
import android.text.TextUtils

import cesuan.linghit.com.lib.model.CeSuanEntity.MaterialBean

import com.google.gson.annotations.SerializedName
import com.velviria.fengshui.pass.manager.CompassAdHelper
import com.velviria.fengshui.pass.navigation.PluginNavigator

import java.io.Serializable

data class AdContentBean(
    var id: Int,
    @SerializedName("app_id") var appId: Int,
    var version: String,
    @SerializedName("section_id") var sectionId: Int,
    var img: String?,
    var width: Int,
    var height: Int,
    var title: String,
    @SerializedName("content_type") var contentType: String,
    var content: String,
    var sort: Int,
    var status: Int,
    @SerializedName("version_tag") var versionTag: String,
    @SerializedName("track_point") var trackPoint: String?,
    var extend: String,
    @SerializedName("show_title") var showTitle: Int
) : Serializable {

    /**
     * Does nothing when activity is null.
     */
    fun openModule(activity: Activity?) {
        if(activity != null) {
            // the extend field asks for an ad to be shown before opening the module
            val isShowAd = if (TextUtils.isEmpty(extend) || !extend.contains("needShowAd")) {
                false
            } else {
                true
            }
            if (isShowAd) {
                // Navigation runs only inside this callback, so the module opens after the ad
                // helper invokes it.
                CompassAdHelper.getInstance().showFullScreenAd {
                    realGoModule(activity, contentType, content)
                }
            } else {
                realGoModule(activity, contentType, content)
            }
        }
    }

    private fun realGoModule(activity: Activity, contentType: String, content: String) {
        // A fresh MaterialBean is built per call, with only type and content set.
        val materialBean = MaterialBean()
        materialBean.content_type = contentType
        materialBean.content = content
        PluginNavigator.getInstance().openMaterial(activity, materialBean)
    }

}
