/*
 * Home-screen view model that builds arguments for embedded web tabs, routes notification intents,
 * manages an exit full-screen ad, recovers paid orders across several order modules, sets
 * analytics identifiers and configures the lamp SDK with payment forwarding. Most methods read
 * `activity` from the base class and return early when it is null. The only shared state is
 * `fullScreenAd`: `loadExitAd` creates it, `showExitAd` displays it and `onDestroy` releases it,
 * so showing does nothing until a load has run.
 */
package com.velviria.fengshui.pass.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.linghit.pay.manager.PayCallback
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.lib_base.utils.AdIdUtils
import com.velviria.fengshui.lib_base.utils.AdType
import com.velviria.fengshui.lib_base.utils.AnalyticsHelper
import com.velviria.fengshui.lib_base.utils.PayHelper
import com.velviria.fengshui.lib_base.utils.WebLauncher
import com.velviria.fengshui.pass.UrlConfig
import com.velviria.fengshui.pass.WebIntentParamsFactory
import com.velviria.fengshui.pass.adapter.FragmentTabAdapter
import com.velviria.fengshui.pass.callback.AdTrackingListener
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.fengshui.pass.utils.ActionDispatcher
import com.velviria.fengshui.pass.utils.ActivityNavigator
import com.velviria.fengshui.pass.utils.AppDataPrefs
import com.velviria.fengshui.pass.utils.ConfigLoader
import com.velviria.fengshui.pass.utils.NotificationHelper
import com.velviria.huangli.util.AlmanacUtils
import com.velviria.linghit.login.core.UserSession
import com.velviria.ziweibazicommon.contact.ContactOrderHelper
import oms.mmc.app.baziyunshi.pay.OrderRecoverHelper
import oms.mmc.fortunetelling.independent.ziwei.pay.ZiWeiOrderRecoverHelper
import oms.mmc.model.AttributeIdBean
import oms.mmc.utils.JsonUtils
import oms.mmc.utils.UserIdManager
import org.json.JSONObject

/**
 * 首页业务逻辑 ViewModel
 */
class MainViewModel : oms.mmc.fast.vm.BaseViewModel() {

    /**
     * Null until `loadExitAd` runs; each later load replaces it with a new view.
     */
    private var fullScreenAd: oms.mmc.gmad.adview.fullscreen.FullScreenAdView? = null

    /**
     * Releases the ad view currently held in `fullScreenAd`, if there is one.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullScreenAd?.destroy()
    }

    /**
     * Builds the bundle for the measurement web tab and hands it to `callback` with a tag made
     * from the radio button id and index 1. The title falls back to "測算" when resources are null.
     * Nothing is sent without an activity.
     */
    fun openMeasureTab(
        radioButton: android.widget.RadioButton,
        callback: (tag: String, args: Bundle, title: String) -> Unit
    ) {
        val context = activity ?: return
        val title = context.resources?.getString(com.velviria.fengshui.R.string.fslp_main_tab_seven) ?: "測算"
        val webArgs = Bundle()
        val webParams = WebIntentParamsFactory.buildWebParams(UrlConfig.haiwaiUrl, title, true)
        // Unlike `openCaiShenTab`, these params are marked as embedded.
        webParams.setEmbedded(true)

        webArgs.putParcelable("com_velviria_web_intent_params", webParams)
        val name = FragmentTabAdapter.makeFragmentName(radioButton.id, 1)
        callback(name, webArgs, title)
    }

    /**
     * URL and title come from the online config key `fslp_shengpin_tab_url_gm`, with a JSON
     * default. `optString` returns an empty string for a missing field, so a config value without
     * "url" yields an empty URL rather than an error. The tag uses index 4.
     */
    fun openCaiShenTab(
        radioButton: android.widget.RadioButton,
        callback: (tag: String, args: Bundle, title: String) -> Unit
    ) {
        val context = activity ?: return
        val data = oms.mmc.config.OnlineConfig.getInstance()
            .getValue(
                context,
                "fslp_shengpin_tab_url_gm",
                "{\"url\":\"https://fortune.example/caishenlingqian/index?channel=kjyx_app_gm_1003_cskp\",\"title\":\"財神靈籤\"}"
            )
        val json = JsonUtils.toJsonObject(data)
        val url = json.optString("url")
        val title = json.optString("title")

        val webParams = WebIntentParamsFactory.buildWebParams(url, title, true)
        val webArgs = Bundle().apply {
            putParcelable("com_velviria_web_intent_params", webParams)
        }
        val name = FragmentTabAdapter.makeFragmentName(radioButton.id, 4)
        callback(name, webArgs, title)
    }

    /**
     * A `notify_open_flag` of "bazi" opens the main activity. Any other value, including a missing
     * one, forwards the module name and data to `ActionDispatcher`.
     */
    fun handleNotifyIntent(intent: Intent) {
        val context = activity ?: return
        val notifyOpenFlag = intent.getStringExtra("notify_open_flag") ?: ""
        if ("bazi" == notifyOpenFlag) {
            ActivityNavigator.startMainActivity(context)
        } else {
            val modulenameExtra = intent.getStringExtra("modulename") ?: ""
            val dataExtra = intent.getStringExtra("data") ?: ""
            // Missing extras reach the dispatcher as empty strings, never null.
            ActionDispatcher.handleAction(context, modulenameExtra, dataExtra)
        }
    }

    /**
     * Returns without loading when ads are disabled or no activity exists. Each call builds a new
     * view with auto-show off, so the ad waits for `showExitAd`. Closing an ad calls this method
     * again, so a fresh ad is loading for the next exit.
     */
    fun loadExitAd() {
        if (!GmAdManager.getInstanceLazy().isAdEnabled()) return
        val context = activity ?: return
        val adId = AdIdUtils.getAdId(
            AdType.EXIT_FACEBOOK_FULL_AD,
            context,
            "YOUR_FACEBOOK_PLACEMENT_ID"
        )
        fullScreenAd = oms.mmc.gmad.adview.fullscreen.FullScreenAdView(context)
        fullScreenAd?.setUpSettings("", adId)
        fullScreenAd?.setIsAutoShow(false)
        fullScreenAd?.setOnAdViewListener(object : AdTrackingListener() {
            override fun onCloseAd() {
                super.onCloseAd()
                // Preload the next ad once the current one is closed
                loadExitAd()
            }
        })
        fullScreenAd?.start()
    }
    
    fun ensureContext() {
        val context = activity
    }

    /**
     * Sets `FuConfig.appId` before the store and order manager are fetched. A logged-out user is
     * queried with an empty user id plus the device id. The results are handled by
     * `OrderCallback`.
     */
    fun recoverOrders() {
        val context = activity ?: return
        oms.mmc.fu.core.FuConfig.appId = "1003"
        val session = UserSession.getInstance()
        val user = session.userInfo
        val orderHelper = oms.mmc.fu.core.data.local.FuDataStore.getInstance(context)
        val userId = user?.userId ?: ""
        val imei = oms.mmc.utils.DeviceUtils.getDeviceId(context)
        val manage = oms.mmc.fu.core.module.order.OrderManager.getInstance(context)
        manage.queryOrders(userId, imei, OrderCallback(context, userId, orderHelper))
    }

    /**
     * After a successful order query, loads the user's data, then refreshes the local store and
     * syncs it. A failed query does nothing.
     */
    class OrderCallback(
        private val context: Context,
        private val userId: String,
        private val orderHelper: oms.mmc.fu.core.data.local.FuDataStore
    ) : oms.mmc.fu.core.module.order.OrderQueryCallback {
        override fun onStart() {
        }

        override fun onResult(success: Boolean) {
            if (success) {
                val instance = oms.mmc.fu.core.sync.UserDataLoader.getInstance(context)
                instance.loadUserData(
                    userId,
                    object : com.velviria.base.http.HttpCallback<JSONObject>() {
                        // Refresh and sync run from `onFinish`, after the user-data load ends, so
                        // they see whatever that load stored.
                        override fun onFinish() {
                            super.onFinish()
                            orderHelper.refresh()
                            val instance1 = oms.mmc.fu.core.sync.FuDataSync.getInstance()
                            instance1.sync(context, orderHelper)
                        }
                    },
                    ""
                )
            }
        }
    }

    /**
     * Loads app config through `ConfigLoader` when an activity is available.
     */
    fun initPassUtils() {
        val context = activity ?: return
        ConfigLoader.loadConfig(context)
    }

    /**
     * Unlike the other init methods, this does not return early; `activity` is passed to
     * `AlmanacUtils` as is, even when null.
     */
    fun initHuangliData() {
        AlmanacUtils.initialize(activity)
    }

    /**
     * Runs two independent steps. First, it fetches the device id, which `LoginStateCallback`
     * turns into tracker identifiers. Second, if Adjust already has an adid, it requests an
     * attribute id and stores the returned `random_user_id` when it is non-empty. A null or empty
     * adid skips the request.
     */
    fun fetchAdjustAttribution() {
        val context = activity ?: return
        UserIdManager.getInstance().fetchDeviceId(context, LoginStateCallback(context))
        val adid = Adjust.getAdid()
        if (!adid.isNullOrEmpty()) {
            UserIdManager.requestAttributeId(adid, context.packageName, object : com.lzy.okgo.callback.JsonCallback<AttributeIdBean>() {
                override fun onSuccess(response: com.lzy.okgo.model.Response<AttributeIdBean>) {
                    if (response.body() != null) {
                        val randomUserId = response.body()?.data?.random_user_id
                        if (!randomUserId.isNullOrEmpty()) {
                            UserIdManager.getInstance().saveRandomUserId(activity, randomUserId)
                        }
                    }
                }
            })
        }
    }

    /**
     * Always sets the tracker device id. A logged-in user gets the session user id as both user id
     * and distinct id. Otherwise a random id is fetched and applied by `LoginTokenCallback`.
     */
    class LoginStateCallback(private val context: Context) : UserIdManager.IdCallback {
        override fun onResult(state: String?) {
            app.data.base.analytics.tracker.EventTracker.getInstance().setDeviceId(state)
            val userSession = UserSession.getInstance()
            if (userSession.isLoggedIn) {
                app.data.base.analytics.tracker.EventTracker.getInstance().setUserId(UserSession.getInstance().getUserId())
                app.data.base.analytics.tracker.EventTracker.getInstance().setDistinctId(UserSession.getInstance().getUserId())
            } else {
                UserIdManager.getInstance().fetchRandomId(context, LoginTokenCallback)
            }
        }
    }

    /**
     * For logged-out users, clears the tracker user id and uses the fetched token as the distinct
     * id.
     */
    object LoginTokenCallback : UserIdManager.IdCallback {
        override fun onResult(token: String?) {
            app.data.base.analytics.tracker.EventTracker.getInstance().setUserId("")
            app.data.base.analytics.tracker.EventTracker.getInstance().setDistinctId(token)
        }
    }

    /**
     * Configures the lamp SDK with fixed app and pay ids, a comma-separated product id list, and
     * debug and test mode off. The SDK's API base URL is set as well. The callback routes module
     * opening, payment and URL opening into the app. Lamp selection, login and share hooks are
     * left empty.
     */
    fun initLampSdk() {
        val builder = com.linghit.mingdeng.MingDengManager.getInstance()
        builder.setAppId("10202")
        builder.setPayAppId("10202")
        builder.setProductIds("102020037,102020038,102020039,102020040")
        builder.setDebug(false)
        builder.setTestMode(false)
        com.linghit.mingdeng.config.ApiConfig.baseUrl = "https://lamp-api.example"
        builder.setCallback(object : com.linghit.mingdeng.MingDengManager.Callback() {
            override fun openModule(context: Context, moduleName: String, data: String) {
                PluginNavigator.getInstance().openModule(context, moduleName, data)
            }

            // Wraps the SDK's callback so only a successful payment is reported back to it.
            override fun startPay(activity: Activity, params: com.linghit.pay.model.PayParams, callback: com.linghit.mingdeng.MingDengManager.PayCallback?) {
                PayHelper.startPay(activity, params, PayResultCallback(callback))
            }

            override fun openUrl(context: Context, url: String) {
                // Opens the URL with the view model's `activity`, not the `context` argument
                // supplied by the SDK.
                val activity = this@MainViewModel.activity as Activity
                WebLauncher.openWebUrl(activity, url)
            }

            override fun onLampSelected(context: Context, lampModel: com.linghit.mingdeng.model.LampModel, myLampModel: com.linghit.mingdeng.model.MyLampModel) {
            }

            override fun openLogin(context: Context) {
            }

            override fun onShare(context: Context, data: String) {
            }
        })
    }

    /**
     * Forwards only success to the lamp callback and tracks the purchase. Fail and cancel are
     * ignored.
     */
    class PayResultCallback(private val callback: com.linghit.mingdeng.MingDengManager.PayCallback?) : PayCallback {
        override fun onFail(s: String?) {
        }

        override fun onSuccess(s: String?, purchase: Purchase, skuDetails: SkuDetails) {
            callback?.onPaySuccess(s)
            // Converts micros to a decimal price, e.g. 4990000 / 1000000.0 = 4.99, tracked with
            // the currency code, result string and order id.
            AnalyticsHelper.trackPurchase(
                skuDetails.priceAmountMicros / 1000000.0,
                skuDetails.priceCurrencyCode,
                s,
                purchase.orderId
            )
        }

        override fun onCancel() {
        }
    }

    /**
     * Shows the bazi notification once: the prompt flag is disabled before showing, so later calls
     * skip it.
     */
    fun syncLocalData() {
        if (activity != null) {
            if (AppDataPrefs.shouldShowNotifyPrompt(activity)) {
                AppDataPrefs.disableNotifyPrompt(activity)
                NotificationHelper.getInstance(activity).showBaziNotification()
            }
        }
    }

    /**
     * Waits for contact order records to load, then runs the bazi and ZiWei order recovery in that
     * order.
     */
    fun initZiWeiBaziOldDataAndOrder() {
        val context = activity ?: return
        ContactOrderHelper.loadOrderRecords {
            OrderRecoverHelper.getInstance().recoverOrders(context)
            ZiWeiOrderRecoverHelper.getInstance().recoverOrders(context)
        }
    }

    /**
     * Displays the preloaded exit ad. This does nothing until `loadExitAd` has created the view,
     * because auto-show was turned off.
     */
    fun showExitAd() {
        fullScreenAd?.show()
    }
}
