/*
 * Runs the launch screen. It preloads remote resources, then shows a full-screen ad with a
 * 6-second timeout, unless an "actioncontent" extra is present, in which case it goes straight to
 * the main screen. Ad failure, ad close or the timeout all lead to jumpToMain. A successful show
 * cancels the timeout, so the user then leaves through closing the ad. The isFinishing guard makes
 * sure the main screen opens only once, even when several of these triggers fire.
 */
package com.velviria.fengshui.pass.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.lib_base.utils.AdIdUtils
import com.velviria.fengshui.lib_base.utils.AdType
import com.velviria.fengshui.pass.callback.AdTrackingListener
import com.velviria.fengshui.pass.utils.ActivityNavigator
import com.velviria.sdk.resourceget.ResourceGetManager
import oms.mmc.gmad.adview.fullscreen.FullScreenAdView
import oms.mmc.gmad.base.BaseAdInfo

/**
 *@description:    启动页
 *
 */

class SplashActivity : AppCompatActivity() {
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis = 6000L // 超时时间：6秒

    private var adView: FullScreenAdView? = null

    private val timeoutRunnable = Runnable {
        jumpToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionContent = intent.getStringExtra("actioncontent")

        preloadResources()

        // isEmpty treats a missing extra and an empty string the same way, so both show the ad.
        if (TextUtils.isEmpty(actionContent)) {
            loadAd()
            // Posted after loadAd returns. If loadAd has already jumped, the runnable is still
            // pending; onDestroy removes it, and the isFinishing guard covers the time before
            // that.
            handler.postDelayed(timeoutRunnable, delayMillis)
        } else {
            jumpToMain()
        }
    }

    private fun loadAd() {
        val facebookId = AdIdUtils.getAdId(AdType.LAUNCH_FACEBOOK_FULL_AD, application, "YOUR_FACEBOOK_PLACEMENT_ID")
        val googleId = AdIdUtils.getAdId(AdType.LAUNCH_GOOGLE_FULL_AD, application, "YOUR_ADMOB_AD_UNIT_ID")

        // When no ad should be shown, the app moves on at once instead of waiting for the timeout.
        if (!GmAdManager.getInstanceLazy().shouldShowAd(googleId)) {
            jumpToMain()
            return
        }

        adView = FullScreenAdView(this)
        adView?.setUpSettings(googleId, facebookId)
        adView?.setIsAutoShow(true)

        adView?.setOnAdViewListener(object : AdTrackingListener() {
            override fun onAdFailed(code: Int) {
                super.onAdFailed(code)
                jumpToMain()
            }

            override fun onAdShow(ad: BaseAdInfo) {
                super.onAdShow(ad)
                // Once the ad is visible, the 6-second timeout is cancelled so it cannot cut the
                // ad short; leaving then relies on onCloseAd or onAdFailed.
                handler.removeCallbacks(timeoutRunnable)
            }

            override fun onCloseAd() {
                super.onCloseAd()
                jumpToMain()
            }
        })
        adView?.start()
    }

    private fun jumpToMain() {
        // Stops a second trigger, such as a failure after the timeout has fired, from opening the
        // main screen twice.
        if (!isFinishing) {
            ActivityNavigator.openMainWithAction(this)
            finish()
        }
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
        // Also removes the timeout if the activity is destroyed some other way before it fires.
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Runs on every launch, including the "actioncontent" path. It hands three URLs to the shared
     * ResourceGetManager instance and starts its loader.
     */
    private fun preloadResources() {
        val literalList = ArrayList<String>()
        literalList.add("https://downloads.example/fengshuiluopan/mingchaoti.otf")
        literalList.add("https://downloads.example/fengshuiluopan/bangongshi.json")
        literalList.add("https://downloads.example/fengshuiluopan/bangongshiHK.json")
        val resourceGetManager = ResourceGetManager.Companion
        resourceGetManager.getInstance().setUrlList(literalList)
        resourceGetManager.getLoader().start()
    }
}
