/*
 * Shows a compass whose dial image the user picks from a list, with some dials locked behind
 * either a purchase module or a rewarded video. On view creation the ad callback, the remote
 * unlock config, the list data and the adapter are set up in that order. A click on a list item
 * then shows the dial, opens the purchase module, or shows a guide dialog that launches the video.
 * The chosen bean is kept in selectedCompass so the reward callback knows which dial to record and
 * show. Purchases arrive as a local broadcast, and video success is passed between host activities
 * through a stored flag read in onResume.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.lib_base.router.ArouterRouter
import com.velviria.fengshui.lib_base.utils.PrefsUtils
import com.velviria.fengshui.lib_base.utils.AnalyticsHelper
import com.velviria.fengshui.lib_base.view.ControlNestedScrollView
import com.velviria.fengshui.pass.adapter.CompassAdapter
import com.velviria.fengshui.pass.compass.CompassRepository
import com.velviria.fengshui.pass.module.bean.CompassBean
import com.velviria.fengshui.pass.navigation.PluginNavigator
import com.velviria.fengshui.pass.ui.FslpToolListActivity
import com.velviria.fengshui.pass.ui.JiaJvFengshuiActivity
import com.velviria.fengshui.pass.ui.TakeFangweiActivity
import com.velviria.fengshui.pass.ui.dialog.VideoUnlockCompassGuideDialog
import com.velviria.fengshui.pass.utils.CalendarUtils
import com.velviria.fengshui.pass.view.CompassView
import oms.mmc.config.OnlineConfig
import oms.mmc.gmad.video.GoogleVideoLifeCallback
import org.json.JSONObject

/**
 * Normal compass fragment.
 */
class NormalCompassFragment : CompassBaseFragment(), CompassView.OnFullScreenListener, View.OnClickListener {

    /**
     * Filled by the repository callback in initCompassList and handed to the adapter; it is
     * cleared before each load so repeated loads do not duplicate items.
     */
    private val compassList = ArrayList<CompassBean>()
    private var compassAdapter: CompassAdapter? = null
    private var buyReceiver: BuyCompassReceiver? = null

    private var rewardVideoCallback: GoogleVideoLifeCallback? = null
    /**
     * Set only when a locked dial starts the video flow; handleRewardVideoCallback reads it once
     * the reward arrives.
     */
    private var selectedCompass: CompassBean? = null

    /**
     * Fallback used when the online config has no value, so video unlock is on by default.
     */
    private val defaultUnlockConfig = """{"isOpenVideoUnlock":true}"""
    private var videoUnlockOpen = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_compass_normal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reward callback must exist before any list click can call showRewardAd, and the
        // config must be read before initCompassAdapter passes videoUnlockOpen to setClickable.
        initRewardVideoAd()
        loadVideoUnlockConfig()
        initCompassList()
        initCompassAdapter()
    }

    override fun setupViews(view: View) {
        compassView = view.findViewById(R.id.Compass_compassView)
        contentView = view.findViewById(R.id.Compass_compassHelper)
        locationView = view.findViewById(R.id.Compass_tvLocation)
        directionView = view.findViewById(R.id.Compass_tvDirection)
        lockButton = view.findViewById(R.id.Compass_ivLock)
        bannerAd = view.findViewById(R.id.Compass_bannerAd)

        compassView?.setOnFullScreenListener(this)

        // Passes the current orientation under "dress" to the next activity; SINGLE_TOP reuses
        // that activity if it is already on top of the task.
        view.findViewById<TextView>(R.id.Compass_tvConfirm).setOnClickListener {
            val intent = Intent(activity, JiaJvFengshuiActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("dress", orientation)
            startActivity(intent)
            logEvents("V381kanfengshui_quedingzuoxiang")
        }

        view.findViewById<TextView>(R.id.Compass_tvExitFullScreen).setOnClickListener {
            compassView?.resetView()
            onFullScreenChanged(false)
        }

        view.findViewById<ImageView>(R.id.fslp_main_jiajv_img).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.fslp_main_bangong_img).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.fslp_main_huxing_img).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.fslp_main_liunianfenghusi_img).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.fslp_main_caiweiluopan_img).setOnClickListener(this)

        // This host hides the entries to the other tools; onFullScreenChanged repeats the same
        // check so leaving full screen does not bring them back.
        if (activity is TakeFangweiActivity) {
            view.findViewById<ConstraintLayout>(R.id.Compass_clOtherCompassEnters).visibility = View.GONE
        }
    }

    override fun onDragStart() {
    }

    override fun onZoomStart() {
    }

    /**
     * Full screen hides the list, the tool entries and containerLayout, and turns off touch
     * handling in the scroll view so gestures reach the compass; the exit button is shown only in
     * this state.
     */
    override fun onFullScreenChanged(isFullScreen: Boolean) {
        if (isFullScreen) {
            requireView().findViewById<RecyclerView>(R.id.Compass_rlCompass).visibility = View.GONE
            requireView().findViewById<ControlNestedScrollView>(R.id.Compass_scrollView).setNeedHandleTouchEvent(false)
            requireView().findViewById<TextView>(R.id.Compass_tvExitFullScreen).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.Compass_clOtherCompassEnters).visibility = View.GONE
            containerLayout?.visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.Compass_rlCompass).visibility = View.VISIBLE
            requireView().findViewById<ControlNestedScrollView>(R.id.Compass_scrollView).setNeedHandleTouchEvent(true)
            requireView().findViewById<TextView>(R.id.Compass_tvExitFullScreen).visibility = View.GONE

            if (activity !is TakeFangweiActivity) {
                requireView().findViewById<ConstraintLayout>(R.id.Compass_clOtherCompassEnters).visibility = View.VISIBLE
            }
            containerLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Views are matched by comparing v with each view looked up by id; a null or unknown view
     * matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        val root = requireView()
        when (v) {
            root.findViewById<ImageView>(R.id.fslp_main_jiajv_img) -> {
                PluginNavigator.getInstance().openModule(context, "jiajiv_fenghsui", "")
            }

            root.findViewById<ImageView>(R.id.fslp_main_bangong_img) -> {
                PluginNavigator.getInstance().openModule(context, "office", "")
            }

            root.findViewById<ImageView>(R.id.fslp_main_huxing_img) -> {
                PluginNavigator.getInstance().openModule(context, "huxing_fenxi", "")
            }

            root.findViewById<ImageView>(R.id.fslp_main_liunianfenghusi_img) -> {
                ArouterRouter.navigate("/fortune/fengshui_liunian")
            }

            root.findViewById<ImageView>(R.id.fslp_main_caiweiluopan_img) -> {
                PluginNavigator.getInstance().openModule(context, "caiweiLuopan", "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the receiver lives for the whole fragment
        // rather than just its view.
        registerBuyReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBuyReceiver()
    }

    override fun onResume() {
        super.onResume()
        // handleRewardVideoCallback sets this flag when the host is TakeFangweiActivity; an
        // instance hosted in FslpToolListActivity consumes it here, refreshing its list and
        // clearing the flag so the refresh runs once.
        if (activity is FslpToolListActivity && PrefsUtils.isWatchVideoSuccess(context)) {
            compassAdapter?.refresh()
            PrefsUtils.setWatchVideoSuccess(context, false)
        }
    }

    private fun registerBuyReceiver() {
        // Without a context no receiver is created, and unregisterBuyReceiver then returns early
        // because buyReceiver stays null.
        val currentContext = context ?: return
        buyReceiver = BuyCompassReceiver()
        LocalBroadcastManager.getInstance(currentContext)
            .registerReceiver(buyReceiver!!, IntentFilter("com.fslp.compass.buyhight"))
    }

    private fun unregisterBuyReceiver() {
        val currentContext = context ?: return
        val receiver = buyReceiver ?: return
        LocalBroadcastManager.getInstance(currentContext).unregisterReceiver(receiver)
    }

    private fun initCompassList() {
        // If this callback runs before the adapter exists, the safe call skips the notify and the
        // adapter is built from compassList afterwards.
        CompassRepository.getInstance().loadCompassBeans { list ->
            compassList.clear()
            compassList.addAll(list)
            compassAdapter?.notifyDataSetChanged()
        }
    }

    private fun initCompassAdapter() {
        compassAdapter = CompassAdapter(activity).apply {
            setItems(compassList)
            setClickable(videoUnlockOpen)
            setOnCompassClickListener(object : CompassAdapter.OnCompassClickListener {
                override fun onCompassClick(unlocked: Boolean, position: Int, compassBean: CompassBean) {
                    AnalyticsHelper.trackEvent(context, "click_compass")

                    // The first item is always shown, with the pointer on; every other dial is
                    // shown without it.
                    if (position == 0) {
                        setImageToCompass(compassBean.img, true)
                        return
                    }

                    // A locked item goes to the purchase module when video unlock is off;
                    // otherwise it needs a video unless isCompassUnlocked already returns true,
                    // for example when ads are disabled or the video was watched today.
                    if (!unlocked) {
                        if (!videoUnlockOpen) {
                            PluginNavigator.getInstance().openModule(activity, "buy_compass", "")
                            return
                        }
                        if (!isCompassUnlocked(compassBean)) {
                            selectedCompass = compassBean
                            showVideoGuideDialog()
                            return
                        }
                    }

                    setImageToCompass(compassBean.img, false)
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.Compass_rlCompass).adapter = compassAdapter
    }

    private fun initRewardVideoAd() {
        val act = activity ?: return
        rewardVideoCallback = GoogleVideoLifeCallback(act, "YOUR_REWARDED_AD_UNIT_ID").apply {
            setGetRewardCallback { success -> handleRewardVideoCallback(success) }
            // Observing the activity lifecycle ties the ad callback to the host activity rather
            // than to this fragment.
            act.lifecycle.addObserver(this)
        }
    }

    private fun handleRewardVideoCallback(success: Boolean) {
        // A failed or skipped reward changes nothing and leaves selectedCompass set for the next
        // attempt.
        if (!success) return

        selectedCompass?.let { bean ->
            PrefsUtils.recordWatchVideoTime(context, bean.title)
            setImageToCompass(bean.img, false)
            compassAdapter?.refresh()

            if (activity is TakeFangweiActivity) {
                PrefsUtils.setWatchVideoSuccess(context, true)
            }
        }
    }

    // A compass is usable when ads are disabled or its video was watched the same day.
    private fun isCompassUnlocked(bean: CompassBean): Boolean {
        if (!GmAdManager.getInstanceLazy().isAdEnabled()) {
            return true
        }

        // Times are keyed by title, so beans that share a title also share one unlock.
        val watchTime = PrefsUtils.getWatchVideoTime(context, bean.title)
        return CalendarUtils.isSameDayAsMillis(watchTime)
    }

    private fun loadVideoUnlockConfig() {
        val config = OnlineConfig.getInstance().getString("compass_unlock_config", defaultUnlockConfig)
        try {
            // optBoolean returns false when the key is missing from valid JSON; unparseable text
            // throws and leaves the previous value, which is true at first.
            videoUnlockOpen = JSONObject(config).optBoolean("isOpenVideoUnlock")
        } catch (_: Exception) {
        }
    }

    private fun showVideoGuideDialog() {
        // With no activity the guide dialog is skipped and the video is requested directly.
        activity?.let { act ->
            VideoUnlockCompassGuideDialog(act) {
                rewardVideoCallback?.showRewardAd()
            }.show()
        } ?: run {
            rewardVideoCallback?.showRewardAd()
        }
    }

    private fun setImageToCompass(imageName: String, showPoint: Boolean) {
        // The bitmap is loaded through the repository and applied together with a fixed direction
        // drawable; showPoint is true only for the first list item.
        CompassRepository.loadBitmapForFragment(this, imageName) { bitmap ->
            compassView?.setDialImage(bitmap, R.drawable.fslp_fangxiang_dish, showPoint)
        }
    }

    /**
     * Refreshes the compass list when a compass purchase is broadcast.
     */
    inner class BuyCompassReceiver : BroadcastReceiver() {
        /**
         * Any broadcast matching the filter refreshes the adapter; the intent's contents are not
         * read.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            compassAdapter?.refreshHelper()
        }
    }
}
