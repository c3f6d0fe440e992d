package com.velviria.fengshui.pass.ui.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.manager.CompassAdHelper

/**
 * 首页提示弹窗: the home native ad, shown once it has loaded (the main screen runs its dialog
 * checks from that ad's load callback), with a close button.
 */
class FslpMainAlertDialog(activity: FragmentActivity) : CenterPopupView(activity) {

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Without a listener, closing the dialog starts nothing further.
     */
    private var listener: DismissListener? = null

    fun setListener(listener: DismissListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mobile_luopan_main_alert_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // Closing goes through dismiss(), so onDismiss and the listener still run.
        findViewById<View>(R.id.MainAlertDialog_ivClose).setOnClickListener { dismiss() }
    }

    /**
     * The ad view is shared through the helper, so it is attached only while it has no parent.
     */
    override fun onShow() {
        super.onShow()
        // While the helper holds no ad view, the dialog shows only its frame and close button.
        CompassAdHelper.getInstance().getNativeAdView()?.let { adView ->
            if (adView.parent == null) {
                // A view that already has a parent cannot be added again. That is why the parent
                // check above is needed.
                findViewById<FrameLayout>(R.id.MainAlertDialog_flAdContainer).addView(adView)
            }
        }
    }

    /**
     * The next dialog check runs once this one is closed.
     */
    override fun onDismiss() {
        super.onDismiss()
        listener?.onDismiss()
    }
}
