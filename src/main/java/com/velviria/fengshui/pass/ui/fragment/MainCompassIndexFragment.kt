/*
 * Runs a home page whose entry images each lead to a feature screen; every tap goes through
 * onClick, which calls a navigation helper. The compass and date-selection entries may show a
 * full-screen ad first. Those ad views are built once in onLazyInit, and only when GmAdManager
 * reports that the slot should show. Each view gets a FullScreenAdListener that runs the same
 * navigation when the ad closes or is still loading. Looping decorative animations start in
 * initViews; they are cancelled in onPause, restarted in onResume, and the ad views are destroyed
 * in onDestroy.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import com.velviria.fengshui.ad.FragmentMainCompassIndexBinding
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.pass.callback.AdTrackingListener
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.fengshui.pass.utils.ActivityNavigator
import com.velviria.huangli.activity.HuangliActivity
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.base.ext.bindClickListener
import oms.mmc.fast.base.ext.dpToPx
import oms.mmc.fu.core.launcher.FuLauncher
import oms.mmc.gmad.adview.fullscreen.FullScreenAdView

/**
 * 首页罗盘页：各入口点击后跳转，罗盘与择日入口在配置了 GM 广告时先展示全屏广告。
 */
class MainCompassIndexFragment :
    BaseFastFragment<FragmentMainCompassIndexBinding>(),
    View.OnClickListener {

    /**
     * Assigned only if hasCompassAd was true when initAdViews ran; a null value tells onClick to
     * navigate directly.
     */
    private var compassAdView: FullScreenAdView? = null
    private var zeriAdView: FullScreenAdView? = null
    /**
     * Kept so onPause and onResume can cancel and restart the looping set; null until
     * startCompassAnimations runs.
     */
    private var animatorSet: AnimatorSet? = null


    private fun openLuoPanList() {
        PluginNavigator.getInstance().openModule(context,"luo_pan_list","")
    }

    private fun openHuangliActivity() {
        startActivity(Intent(context,HuangliActivity::class.java))
    }

    /**
     * Called from onLazyInit, so a tap before lazy init finds both ad views null and opens the
     * target without an ad.
     */
    private fun initAdViews() {
        // 检查是否有罗盘全屏广告位
        if (hasCompassAd()) {
            compassAdView = createFullScreenAd(arrayOf("YOUR_ADMOB_COMPASS_UNIT_ID", "YOUR_FB_COMPASS_PLACEMENT_ID")) {
                    openLuoPanList()
            }
        }

        // 检查是否有择日全屏广告位
        if (hasZeriAd()) {
            zeriAdView = createFullScreenAd(arrayOf("YOUR_ADMOB_ZERI_UNIT_ID", "YOUR_FB_ZERI_PLACEMENT_ID")) {
                openHuangliActivity()
            }
        }
    }

    /**
     * Uses adPos[0] and adPos[1] as the two settings values, so the array needs at least two
     * entries. start() begins loading at once, so the ad may be ready by the first tap.
     */
    private fun createFullScreenAd(adPos: Array<String>, onFinished: () -> Unit): FullScreenAdView {
        return FullScreenAdView(_mActivity).apply {
            setUpSettings(adPos[0], adPos[1])
            setOnAdViewListener(FullScreenAdListener(onFinished, this))
            start()
        }
    }

    /**
     * Sends both ad outcomes to one navigation callback, so the user reaches the target whether or
     * not the ad was watched.
     */
    class FullScreenAdListener(
        val onFinished: () -> Unit,
        val adView: FullScreenAdView,
    ) :
        AdTrackingListener() {
        /**
         * Navigates first, then asks the same view for a new ad so that a later tap can show one
         * again.
         */
        override fun onCloseAd() {
            super.onCloseAd()
            onFinished.invoke()
            adView.reRequest()
        }

        /**
         * Lets the user continue instead of waiting for the ad; unlike onCloseAd, it makes no
         * reRequest call.
         */
        override fun onFullScreenAdViewStillLoading() {
            super.onFullScreenAdViewStillLoading()
            onFinished.invoke()
        }
    }

    private fun hasCompassAd(): Boolean {
        return GmAdManager.getInstanceLazy().shouldShowAd("YOUR_ADMOB_COMPASS_UNIT_ID")
    }

    private fun hasZeriAd(): Boolean {
        return GmAdManager.getInstanceLazy().shouldShowAd("YOUR_ADMOB_ZERI_UNIT_ID")
    }


    /**
     * True means show() was called and the listener will navigate later. False means no view was
     * built, and the caller must navigate itself.
     */
    private fun showAdIfReady(adView: FullScreenAdView?): Boolean {
        if (adView != null) {
            adView.show()
            return true
        }
        return false
    }

    private fun startCompassAnimations() {
        // 罗盘转轮动画 (向上滑动并渐变消失)
        val compassTranslate = ObjectAnimator.ofFloat(viewBinding.ivCompassRound, "translationY", 0f, -200f).apply {
            duration = 4000 // 4秒滑完
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        
        val compassAlpha = ObjectAnimator.ofFloat(viewBinding.ivCompassRound, "alpha", 1f, 0f).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // 背景亮点动画 (缓慢移动)
        val starsTranslateY1 = ObjectAnimator.ofFloat(viewBinding.ivCompassStars, "translationY", 0f, dpToPx(-180)).apply {
            duration = 8000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // Copies each frame's value onto the second star layer, so both layers move as one
            // without a second animator.
            addUpdateListener { animation ->
                viewBinding.ivCompassStars2.translationY = animation.animatedValue as Float
            }
        }

        // Starts all three animators at once. Each child repeats forever, so the set never ends
        // unless it is cancelled.
        animatorSet = AnimatorSet().apply {
            playTogether(
                compassTranslate,
                compassAlpha,
                starsTranslateY1
            )
            start()
        }
    }

    override fun createBinding(): FragmentMainCompassIndexBinding {
        return FragmentMainCompassIndexBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBinding.ivBaZi.bindClickListener(this)
        viewBinding.ivZiwei.bindClickListener(this)
        viewBinding.ivZeRi.bindClickListener(this)
        viewBinding.ivCompass.bindClickListener(this)
        viewBinding.ivCompassText.bindClickListener(this)
        viewBinding.ivCompassStars.bindClickListener(this)
        viewBinding.ivCompassRound.bindClickListener(this)
        viewBinding.ivDade.bindClickListener(this)
        viewBinding.ivMingDeng.bindClickListener(this)

        startCompassAnimations()
    }

    override fun onLazyInit() {
        super.onLazyInit()
        initAdViews()
    }

    override fun onClick(v: View?) {
        when {
            v == viewBinding.ivBaZi -> {
                // 八字
                ActivityNavigator.startMainActivity(context)
            }

            v == viewBinding.ivZiwei -> {
                // 紫微
                ActivityNavigator.openMainNew(context)
            }

            v == viewBinding.ivZeRi -> {
                // 黄历
                // 优先级：GM已配置时显示广告，否则直接跳转
                if (hasZeriAd()) {
                    // Even when the slot is now configured, zeriAdView can still be null if it was
                    // not configured at lazy init. In that case the page opens directly.
                    if (!showAdIfReady(zeriAdView)) {
                        // 广告视图未创建，直接跳转
                        openHuangliActivity()
                    }
                } else {
                    // 未配置广告，直接跳转
                    openHuangliActivity()
                }
            }

            // 罗盘
            v == viewBinding.ivCompass ||
                    v == viewBinding.ivCompassStars ||
                    v == viewBinding.ivCompassText ||
                    v == viewBinding.ivCompassRound -> {
                // 优先级：GM已配置时显示广告，否则直接跳转
                if (hasCompassAd()) {
                    // Follows the same fallback as the date entry, using compassAdView.
                    if (!showAdIfReady(compassAdView)) {
                        // 广告视图未创建，直接跳转
                        openLuoPanList()
                    }
                } else {
                    // 未配置广告，直接跳转
                    openLuoPanList()
                }
            }

            v == viewBinding.ivDade -> {
                // 大德
                FuLauncher.launch(context)
            }

            v == viewBinding.ivMingDeng -> {
                // 明灯
                com.linghit.mingdeng.MingDengManager.getInstance().open(_mActivity, null)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe calls skip any ad view that was never created.
        compassAdView?.destroy()
        zeriAdView?.destroy()

    }

    override fun onPause() {
        super.onPause()
        // After cancel, isRunning is false, so onResume starts the set again from the beginning of
        // each animator.
        animatorSet?.cancel()
    }

    override fun onResume() {
        super.onResume()
        animatorSet?.let {
            // This check prevents starting a set that is already running.
            if (!it.isRunning) {
                it.start()
            }
        }
    }
}
