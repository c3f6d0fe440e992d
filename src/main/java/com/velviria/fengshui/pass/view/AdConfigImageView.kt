/*
 * Shows one rotating banner ad in an image view and opens its target when tapped. showAd must be
 * called first with an Activity. It loads and caches a JSON ad config, parses it once into a
 * LunBoBean, and then shows the first ad in its list. If the user already owns that ad's product,
 * or the ad's target is unknown, the ad is skipped. A tap opens the first ad's URL or module and
 * reports it through clickCallback. After a skip or a tap, rotate moves that ad to the end of the
 * list and calls showAd again, and skipCount stops this loop once every ad has been passed over.
 */
package com.velviria.fengshui.pass.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.linghit.pay.ToastUtils
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.purchase.PurchaseState
import com.velviria.fengshui.lib_base.utils.GsonUtils
import com.velviria.fengshui.pass.module.bean.LunBoBean
import com.velviria.fengshui.pass.config2.ModuleNames
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.fengshui.pass.utils.FslpUtils
import mmc.image.ImageLoader2
import oms.mmc.app.baziyunshi.pay.LingjiBaziPayController
import oms.mmc.fast.base.ext.click
import oms.mmc.fortunetelling.independent.ziwei.manager.ZiWeiUserManager
import oms.mmc.online.FsUtil

/**
 * 支持轮播广告的[AppCompatImageView].
 */
class AdConfigImageView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    /**
     * Fallback JSON with a single ad entry, passed as the default value to FsUtil.getConfig.
     */
    private val defaultConfig =
        "{\"isShow\":true,\"maxCount\":1,\"data\":[{\"imgUrl\":\"https://cdn.example/image/banner/e3960cd630abd9-712x152.png\",\"actionUrl\":\"ljvip\",\"id\":\"\",\"type\":\"2\",\"data\":\"\",\"umeng_key\":\"vippackage\"}]}"
    /**
     * Parsed once and then reused; rotate reorders its data list in place, so the head of the list
     * is always the current ad.
     */
    private var lunBoConfig: LunBoBean? = null
    /**
     * Counts ads actually displayed; showAd sets it back to 0 once it reaches the config's
     * maxCount.
     */
    private var displayCount = 0
    /**
     * Action names that showAd and handleClick treat as known modules; any other name that is not
     * an http(s) link is skipped or gives a toast.
     */
    private val supportedModules = mutableListOf<String>()
    /**
     * Set by showAd, so taps do nothing until showAd has been given a non-null Activity.
     */
    private var activity: Activity? = null
    /**
     * The first config string fetched is kept, so a configName passed to later showAd calls has no
     * effect.
     */
    private var cachedJson: String? = null

    /**
     * callback
     */
    var clickCallback: ((module: String, type: String) -> Unit)? = null

    /**
     * 连续跳过(已购买或无法展示)的广告数量.
     */
    private var skipCount = 0

    /**
     * Fills the module whitelist and installs the click listener once, when the view is
     * constructed.
     */
    init {
        supportedModules.add("gaojiLuopan")
        supportedModules.add("caiweiLuopan")
        supportedModules.add("zeri")
        supportedModules.add("jiajiv_fenghsui")
        supportedModules.add("mll")
        supportedModules.add("xuankong")
        supportedModules.add(ModuleNames.paipanPackage)
        supportedModules.add(ModuleNames.ziweiPackage)
        supportedModules.add(ModuleNames.ljvipTag)
        supportedModules.add(ModuleNames.cbgModule)
        supportedModules.add(ModuleNames.qfmdModule)
        supportedModules.add("gongwei")
        supportedModules.add("liunianfengshui")
        click { handleClick() }
    }

    /**
     * 处理广告点击事件.
     */
    private fun handleClick() {
        // A tap needs a saved activity, a parsed config and at least one ad, and it acts only on
        // the ad at the head of the list.
        activity?.let { act ->
            lunBoConfig?.let { config ->
                config.data?.firstOrNull()?.let { data ->
                    when {
                        // Web links are tested first, so an http(s) actionUrl is never checked
                        // against supportedModules.
                        data.actionUrl.startsWith("https://") ||
                                data.actionUrl.startsWith("http://") -> {
                            PluginNavigator.getInstance().openUrl(context, data.actionUrl)
                            // Link clicks report the raw URL with type "5"; module clicks below
                            // report a JSON string naming the module with type "2".
                            clickCallback?.invoke(data.actionUrl, "5")
                        }
                        // The action name gaojiLuopan opens the module named buy_compass, and the
                        // callback reports buy_compass rather than gaojiLuopan.
                        data.actionUrl == "gaojiLuopan" -> {
                            PluginNavigator.getInstance().openModule(
                                context,
                                "buy_compass",
                                data.data
                            )
                            clickCallback?.invoke("{\"modulename\":\"buy_compass\"}", "2")
                        }
                        // The action name gongwei maps to the module office in the same way.
                        data.actionUrl == "gongwei" -> {
                            PluginNavigator.getInstance().openModule(
                                context,
                                "office",
                                data.data
                            )
                            clickCallback?.invoke("{\"modulename\":\"office\"}", "2")
                        }
                        else -> {
                            // Module names outside supportedModules show a version-not-supported toast. The
                            // early return skips the rotation, so the same ad stays on screen.
                            if (!supportedModules.contains(data.actionUrl)) {
                                ToastUtils.showToast(
                                    act,
                                    act.getString(R.string.fslp_version_not_support)
                                )
                                return
                            }
                            // For other modules the callback fires before navigation, and it
                            // reports the actionUrl unchanged as the module name.
                            clickCallback?.invoke("{\"modulename\":\"${data.actionUrl}\"}", "2")
                            PluginNavigator.getInstance().openModule(
                                context,
                                data.actionUrl,
                                data.data
                            )
                        }
                    }
                    data.umengKey?.let {
                        if (it.isNotEmpty()) {
                        }
                    }
                    // Every tap that navigates also advances the banner, so the next ad is shown
                    // when the user comes back.
                    rotate(act)
                }
            }
        }
    }

    /**
     * Moves the head ad to the tail and shows again: [A,B,C] becomes [B,C,A]. It does nothing if
     * there is no config or the list is empty.
     */
    private fun rotate(act: Activity) {
        lunBoConfig?.let { config ->
            config.data?.let { data ->
                if (data.isNotEmpty()) {   //轮播了.
                    //修改顺序.
                    data.add(data.removeFirst())
                    // Counts consecutive rotations without a display; showAd hides the view once
                    // this count reaches the list size.
                    skipCount++
                    showAd(act)
                }
            }
        }
    }

    /**
     * 展示广告.
     * @param configName 文件命名，默认compass_ad_config.
     */
    fun showAd(act: Activity?, configName: String? = null) {
        // A null activity returns before anything is stored, so an earlier activity stays in use
        // for taps.
        act ?: return
        activity = act
        val json = cachedJson
            ?: FsUtil.getInstance().getConfig(
                context,
                configName ?: "compass_ad_config",
                defaultConfig
            )
        cachedJson = json
        if (json.isNullOrEmpty()) {
            return
        }
        // Parses only on the first successful call, which keeps the rotated order across calls.
        lunBoConfig ?: let { lunBoConfig = GsonUtils.fromJson(json, LunBoBean::class.java) }
        lunBoConfig?.let { config ->
            if (config.data.isNullOrEmpty()) {
                // An empty ad list hides the view and stops.
                this.visibility = View.GONE
                return
            } else if (config.maxCount <= displayCount) {
                // Restarts the display counter; nothing else in this view reads it.
                displayCount = 0
            }
            // 所有广告都已跳过，不再展示
            if ((config.data?.size ?: 0) <= skipCount) {
                this.visibility = View.GONE
                return
            }

            // Non-null and non-empty here, because of the checks above.
            val convertBean = config.data!!.first()
            var isHas = false

            // Marks the first ad as one to skip: its product is already owned, or its actionUrl is
            // neither a known module in supportedModules nor an http(s) link. Only the first matching branch
            // applies.
            when {
                convertBean.actionUrl == "gaojiLuopan" && (PurchaseState(context)
                    .hasPcService() || FslpUtils.isVip2()) -> {
                    isHas = true
                }
                convertBean.actionUrl == "caiweiLuopan" && PurchaseState(context).hasJishen() -> {
                    isHas = true
                }
                convertBean.actionUrl == "zeri" && PurchaseState(context).hasHuangli() -> {
                    isHas = true
                }
                convertBean.actionUrl == "jiajiv_fenghsui" && (PurchaseState(context)
                    .hasHomeFengshui() || FslpUtils.isVip2()) -> {
                    isHas = true
                }
                convertBean.actionUrl == "mll" && PurchaseState(context)
                    .hasYunshiService(convertBean.data) -> {
                    isHas = true
                }
                convertBean.actionUrl == "xuankong" && PurchaseState(context)
                    .hasLuopanService() -> {
                    isHas = true
                }
                convertBean.actionUrl == ModuleNames.paipanPackage
                        && LingjiBaziPayController.getPerson(context, false).isPaipan -> {
                    isHas = true
                }
                convertBean.actionUrl == "gongwei" && PurchaseState(context)
                    .hasOfficeDesk() -> {
                    isHas = true
                }
                convertBean.actionUrl == ModuleNames.ziweiPackage
                        && ZiWeiUserManager.getPersonWrap(true).isHasPay -> {
                    isHas = true
                }
                (convertBean.actionUrl == ModuleNames.ljvipTag && FslpUtils.isVip2()) -> {
                    isHas = true
                }
                !supportedModules.contains(convertBean.actionUrl) &&
                        (!convertBean.actionUrl.startsWith("https://") &&
                                !convertBean.actionUrl.startsWith("http://")) -> isHas = true
            }

            // A skipped ad makes rotate call showAd again for the new head, recursing at most once
            // per ad in the list.
            if (isHas) {
                rotate(act)
            } else {
                // Displaying an ad ends the run of skips, so the next full cycle is counted from
                // zero.
                skipCount = 0
                displayCount++
                ImageLoader2.getInstance().displayImage(
                    act,
                    convertBean.imgUrl,
                    this,
                    0
                )
                convertBean.umengKey?.let {
                    if (it.isNotEmpty()) {
                    }
                }
            }
        }
    }
}
