/*
 * Decides whether an ad may be shown. It combines an optional AccessGuard, set from outside, with
 * a per-location block list read as JSON from ConfigManager under the key gm_ad_config. One shared
 * instance comes from a lazily built companion value. Until setController is called, the guard
 * counts as allowing ads. shouldShowAd is the combined entry point, while isAdEnabled and
 * isLocationAllowed each answer one half of the question.
 */
package com.velviria.fengshui.lib_base.gm

import oms.mmc.config.ConfigManager
import org.json.JSONObject

class GmAdManager {
    /**
     * Stays null until setController runs, and both isAdEnabled and shouldShowAd then fall back to
     * true.
     */
    private var controller: AccessGuard? = null

    companion object Companion {
        /**
         * lazy uses its default synchronized mode, so the manager is built once on first access,
         * and instance and getInstanceLazy return that same object.
         */
        private val instanceLazy: Lazy<GmAdManager> = lazy { GmAdManager() }
        val instance: GmAdManager
            get() = instanceLazy.value

        @JvmStatic
        fun getInstanceLazy(): GmAdManager = instanceLazy.value
    }

    public fun setController(controller: AccessGuard) {
        this.controller = controller
    }

    /**
     * 判断指定的广告位置是否被允许投放广告。
     *
     * 此方法通过检查广告位置是否在配置文件的“closeLocation”数组中来决定是否允许广告的显示。
     * 如果广告位置在“closeLocation”数组中，则判定为不允许。
     *
     * @param location 广告位置的标识字符串，用于在配置中查找对应的位置信息。
     * @return `Boolean` 值，表示是否允许在该位置显示广告。如果位置被允许，则返回 true；否则返回 false。
     */
    public fun isLocationAllowed(location: String): Boolean {
        // 获取广告配置文件，如果不存在则使用默认的配置文件
        val config = ConfigManager.getInstance().getString(
            "gm_ad_config",
            "{\"closeLocation\":[\"ca-app-pub-0000000000000000/0000000001\",\"ca-app-pub-0000000000000000/0000000002\",\"ca-app-pub-0000000000000000/0000000003\",\"ca-app-pub-0000000000000000/0000000004\",\"ca-app-pub-0000000000000000/0000000005\",\"ca-app-pub-0000000000000000/0000000006\"]}"
        )
        // A null or empty config string means no location is blocked.
        if (config.isNullOrEmpty()) return true
        try {
            // 将配置文件转换为JSON对象，并获取"closeLocation"数组
            val closeLocationArray = JSONObject(config).optJSONArray("closeLocation")
            closeLocationArray?.let {
                // 遍历"closeLocation"数组，检查当前位置是否在被关闭的位置列表中
                for (i in 0 until it.length()) {
                    // Entries are matched by exact string equality, so an id that differs in case
                    // or spacing is not blocked.
                    if (location == it.optString(i)) return false
                }
            }
            // 如果当前位置不在被关闭的位置列表中，则允许广告显示
            return true
        } catch (e: Exception) {
            // 捕获异常,默认允许广告显示
        }
        // Reached only when parsing throws, for example on malformed JSON, so a broken config
        // allows every location.
        return true
    }

    /**
     * 判断广告是否被允许显示（不判断广告位置，广告类型）
     */
    public fun isAdEnabled(): Boolean {
        return controller?.check() ?: true
    }

    /**
     * 判断指定位置是否被允许显示广告。
     *
     * 该方法先通过控制器（controller）获取广告是否被允许显示；如果提供了广告位置，
     * 则以该位置是否被允许显示广告的结果为准。
     *
     * @param location 广告位置字符串，如果为null或空，则只使用控制器的结果。
     * @return 是否应该显示广告。
     */
    public fun shouldShowAd(location: String?): Boolean {
        // 首先通过控制器检查广告是否应该显示，默认允许显示。
        var shouldShow = controller?.check() ?: true
        if (!location.isNullOrEmpty()) {
            // A non-empty location replaces the controller's answer rather than combining with it,
            // so a guard result of false gives way to an unblocked location.
            shouldShow = isLocationAllowed(location)
        }
        return shouldShow
    }
}
