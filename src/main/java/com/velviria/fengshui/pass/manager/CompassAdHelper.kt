/*
 * Holds the compass screen's ads in one shared instance: a banner native ad, a second native ad
 * and a full-screen ad, each created by its load method and kept in a field. Loading and showing
 * are separate steps. The load methods start the request, and the get methods call showNativeAd on
 * the view that was loaded last and return it, or return null if its load method has not run.
 * showFullScreenAd swaps in a listener that runs the caller's callback when the ad closes or is
 * still loading, and it runs the callback at once when no full-screen view exists.
 */
package com.velviria.fengshui.pass.manager

import android.content.Context
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.callback.AdTrackingListener
import kotlin.LazyThreadSafetyMode
import oms.mmc.gmad.adview.card.NativeAdView
import oms.mmc.gmad.adview.fullscreen.FullScreenAdView

/**
 * 罗盘广告帮助类，负责管理罗盘页面的各种广告
 */
class CompassAdHelper private constructor() {
    
    private var nativeAdView: NativeAdView? = null
    private var backgroundNativeAdView: NativeAdView? = null
    private var fullScreenAdView: FullScreenAdView? = null
    
    /**
     * 加载横幅广告
     * @param context 上下文
     */
    fun loadBannerAd(context: Context) {
        // Each call creates a new view and overwrites the field, so isBannerAdLoaded and
        // getBannerAdView only report on the latest one.
        backgroundNativeAdView = NativeAdView(context)
        backgroundNativeAdView?.setOnAdViewListener(NativeAdListener())
        backgroundNativeAdView?.apply {
            setBackgroundResource(R.drawable.mobile_alert_dialog_ad_bg)
            setUpSettings("ADMOB_BANNER_AD_UNIT_ID", "FACEBOOK_BANNER_PLACEMENT_ID")
            setIsJustLoadAd(true)
            start()
        }
    }
    
    /**
     * 加载全屏广告
     * @param context 上下文
     */
    fun loadFullScreenAd(context: Context) {
        fullScreenAdView = FullScreenAdView(context)
        fullScreenAdView?.setOnAdViewListener(FullScreenAdListener())
        fullScreenAdView?.apply {
            setUpSettings("ADMOB_FULLSCREEN_AD_UNIT_ID", "FACEBOOK_FULLSCREEN_PLACEMENT_ID")
            start()
        }
    }
    
    /**
     * 加载原生广告
     * @param context 上下文
     * @param callback 加载成功回调
     */
    fun loadNativeAd(context: Context, callback: (() -> Unit)?) {
        nativeAdView = NativeAdView(context)
        nativeAdView?.setOnAdViewListener(LoadSuccessListener(callback))
        nativeAdView?.apply {
            setUpSettings("ADMOB_BANNER_AD_UNIT_ID", "FACEBOOK_BANNER_PLACEMENT_ID")
            setIsJustLoadAd(true)
            start()
        }
    }
    
    /**
     * 获取横幅广告视图，并展示
     * @return 横幅广告视图
     */
    fun getBannerAdView(): NativeAdView? {
        backgroundNativeAdView?.showNativeAd()
        return backgroundNativeAdView
    }
    
    /**
     * 获取原生广告视图，并展示
     * @return 原生广告视图
     */
    fun getNativeAdView(): NativeAdView? {
        nativeAdView?.showNativeAd()
        return nativeAdView
    }
    
    /**
     * 横幅广告是否已加载
     * @return 是否已加载
     */
    fun isBannerAdLoaded(): Boolean {
        // Returns false when loadBannerAd has never been called.
        return backgroundNativeAdView?.isLoadSuccessCanShow ?: false
    }
    
    /**
     * 展示全屏广告
     * @param callback 广告结束或没有广告时的回调
     */
    fun showFullScreenAd(callback: () -> Unit) {
        fullScreenAdView?.let {
            // This replaces the FullScreenAdListener set in loadFullScreenAd with a listener bound
            // to this callback.
            it.setOnAdViewListener(CloseAdListener(it, callback))
            it.show()
        } ?: callback()
    }
    
    /**
     * NativeAd监听器
     */
    class NativeAdListener : AdTrackingListener()
    
    /**
     * FullScreenAd监听器
     */
    class FullScreenAdListener : AdTrackingListener()
    
    /**
     * 广告加载成功监听器
     */
    class LoadSuccessListener(private val callback: (() -> Unit)?) : AdTrackingListener() {
        override fun onLoadSuccess() {
            super.onLoadSuccess()
            callback?.invoke()
        }
    }
    
    /**
     * 广告关闭监听器
     */
    class CloseAdListener(private val fullScreenAdView: FullScreenAdView, private val callback: () -> Unit) : AdTrackingListener() {
        override fun onCloseAd() {
            super.onCloseAd()
            callback()
            // After the callback runs, the same view requests a new ad, so a later
            // showFullScreenAd can use it again.
            fullScreenAdView.reRequest()
        }
        
        /**
         * When the ad is still loading, the caller is not kept waiting: the callback runs and no
         * new request is made.
         */
        override fun onFullScreenAdViewStillLoading() {
            super.onFullScreenAdViewStillLoading()
            callback()
        }
    }
    
    companion object {
        // 单例实现，使用懒汉式初始化（线程安全）
        private val instanceLazy: Lazy<CompassAdHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CompassAdHelper()
        }
        
        // 获取单例实例的方法
        fun getInstance(): CompassAdHelper {
            return instanceLazy.value
        }
    }
}
