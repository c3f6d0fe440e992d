/*
 * Drives a compass screen from orientation callbacks: each heading update rotates the CompassView
 * and refreshes a direction label and a sector label, unless the user has locked the reading.
 * onViewCreated loads the label string arrays, lets the subclass bind its views through
 * setupViews, and then resizes the compass, posts its layout init, wires the lock toggle and may
 * schedule the banner to appear. The order matters, because every later step reads the view fields
 * that setupViews assigns. onResume posts the layout init again once the compass reports ready,
 * and onDestroy cancels any pending banner reveal.
 */
package com.velviria.fengshui.pass.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velviria.fengshui.R
import com.velviria.fengshui.lib_base.gm.GmAdManager
import com.velviria.fengshui.lib_base.impl.CommonData
import com.velviria.fengshui.lib_base.order.OrderRecords
import com.velviria.fengshui.pass.direction.DirectionUtils
import com.velviria.fengshui.pass.callback.AdTrackingListener
import com.velviria.fengshui.pass.utils.CompassSectorHelper
import com.velviria.fengshui.pass.utils.DisplayUtils
import com.velviria.fengshui.pass.utils.FslpUtils
import com.velviria.fengshui.pass.utils.ThemeUtils
import com.velviria.fengshui.pass.view.CompassView
import oms.mmc.gmad.adview.banner.BannerAdView
import oms.mmc.util.DensityUtil

/**
 * Abstract base for compass-style fragments.
 *
 * Handles:
 * - Orientation updates and compass rotation
 * - Direction and location text labels
 * - Dynamic compass view height adjustment
 * - Lock button toggle
 * - Banner ad display with timed delay
 *
 * Subclasses implement [setupViews] to bind their specific views and wire up
 * the UI listeners.
 */
abstract class CompassBaseFragment : CompassFragment() {

    // ---- Shared UI references -----------------------------------------------

    protected var bannerAd: BannerAdView? = null
    protected var lockButton: ImageView? = null
    protected var directionView: TextView? = null
    protected var locationView: TextView? = null

    // ---- Shared state -------------------------------------------------------

    protected var locked: Boolean = false
    /**
     * Last heading accepted by onOrientationChanged; it stops changing while locked, so subclasses
     * reading it get the heading from the moment of locking.
     */
    protected var orientation: Float = 0f
    /** When true, the compass view height is reduced to [(screenHeight - actionBarHeight*1.5)]. */
    protected var adjustHeight: Boolean = true

    /**
     * Root whose width, height and bottom are passed to CompassView.initLayout; it stays null
     * unless a subclass assigns it, and while null no layout init is posted.
     */
    protected var contentView: View? = null
    protected var compassView: CompassView? = null

    /**
     * Filled by loadDirectionArrays at the start of onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var directionArray: Array<out String?>
    private lateinit var locationArray: Array<out String?>
    /**
     * Bound to the main looper so the delayed runnable touches the banner view on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Makes the banner ad visible once the delay has passed. */
    private val showLayoutRunnable = Runnable {
        bannerAd?.visibility = View.VISIBLE
    }

    // ---- Abstract methods ---------------------------------------------------

    /**
     * Called from [onViewCreated]; subclasses should find their views here
     * and set up their UI interaction (ad, confirm button, etc.).
     */
    abstract fun setupViews(view: View)

    // ---- Lifecycle ----------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setLightStatusBar(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded before setupViews so both label arrays exist before any subclass code runs.
        loadDirectionArrays()
        setupViews(view)
        if (adjustHeight) {
            val lp = compassView?.layoutParams
            val actionBar = ThemeUtils.getActionBarHeight(context)
            // Example: a 1920 px screen with a 112 px action bar gives 1920 - 112 * 1.5 = 1752 px
            // for the compass height.
            lp?.height = (DisplayUtils.getScreenHeight(context) - actionBar * 1.5f).toInt()
            compassView?.setLayoutParams(lp)
        }
        // post defers the call until after the next layout pass, so initLayout receives measured
        // sizes instead of zeros.
        contentView?.let { it.post(CompassLayoutFallback(it, this)) }
        setupLockButton()
        bannerAd?.setOnAdViewListener(AdTrackingListener())
        // If the ad manager declines, the banner keeps its layout visibility; otherwise it is
        // shown 3000 ms later by showLayoutRunnable.
        if (GmAdManager.getInstanceLazy().shouldShowAd(bannerAd?.googleAdPointId)) {
            handler.postDelayed(showLayoutRunnable, 3000L)
        }
    }

    override fun onResume() {
        super.onResume()
        val cv = compassView
        // Re-running initLayout on resume is limited to a compass that already reports isReady.
        if (cv != null && cv.isReady) {
            contentView?.let { it.post(CompassLayoutPost(it, this)) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable stops it from touching the banner after the fragment is
        // destroyed.
        handler.removeCallbacks(showLayoutRunnable)
    }

    // ---- Orientation update -------------------------------------------------

    override fun onOrientationChanged(value: Float, x: Float, y: Float) {
        // While locked the whole update is dropped: no rotation, no label change and no new
        // orientation value.
        if (locked) return
        orientation = value
        val sinValue = computeSinValues(x, y)
        compassView?.updateRotation(value, sinValue)

        val fx = DirectionUtils.getFangXiang(value)
        // FangXiang values are 1-based against directionArray, so a value of 3 reads
        // directionArray[2]; the label has the form "<name>:<heading rounded with 2 digits>".
        if (fx.value != CommonData.FangXiang.INVALID.value) {
            val roundedValue = FslpUtils.roundFloat(value, 2, false)
            directionView?.let {
                it.text = "${directionArray[fx.value - 1]}:$roundedValue"
            }
        }

        val index = CompassSectorHelper.getSectorIndex(value)
        // Sector 0 leaves the location label unchanged; sectors 1..n map to locationArray[index -
        // 1].
        if (index != 0) {
            val text = locationArray[index - 1]
            locationView?.text = OrderRecords.formatDirection(text)
        }
    }

    // ---- Helpers ------------------------------------------------------------

    private fun loadDirectionArrays() {
        directionArray = resources.getStringArray(R.array.fslp_shijing_fangwei_1)
        locationArray = resources.getStringArray(R.array.fslp_shijing_fangwei_2)
    }

    /** Call after setupViews to hook up the lock button listener. */
    private fun setupLockButton() {
        // Each tap flips locked, and the icon is chosen from the new state.
        lockButton?.setOnClickListener {
            locked = !locked
            lockButton?.setImageResource(
                if (locked) R.drawable.fslp_unlock_btn else R.drawable.fslp_lock_btn
            )
        }
    }

    // ---- Runnable classes ----------------------------------------------------

    private inner class CompassLayoutPost(
        private val v: View,
        private val f: CompassBaseFragment,
    ) : Runnable {
        /**
         * Passes the content view's width, height, a 20 dp margin converted to pixels, and its
         * bottom edge.
         */
        override fun run() {
            f.compassView?.initLayout(
                v.width, v.height, DensityUtil.dp2px(v.context, 20f), v.bottom
            )
        }
    }

    private inner class CompassLayoutFallback(
        private val v: View,
        private val f: CompassBaseFragment,
    ) : Runnable {
        /**
         * Takes the same arguments as CompassLayoutPost, but this one is posted from onViewCreated
         * rather than onResume.
         */
        override fun run() {
            f.compassView?.initLayout(
                v.width,
                v.height,
                DensityUtil.dp2px(v.context, 20f),
                v.bottom
            )
        }
    }
}
