/*
 * Shows a centered exit prompt that can't be dismissed by the back key or by touching outside it.
 * It holds an optional banner ad and handles three buttons. show() sets up the XPopup builder
 * before the base class displays the popup. onCreate wires the buttons and adds the ad. onClick
 * either reports the exit choice through exitClickCallback or opens another module.
 */
package com.velviria.fengshui.pass.ui.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.fengshui.R
import com.velviria.fengshui.pass.manager.CompassAdHelper
import com.velviria.fengshui.pass.navigation.PluginNavigator

/**
 * 描述：离开提示框
 */
class ExitStayCaiWeiDialog(var context: FragmentActivity) : CenterPopupView(context), View.OnClickListener {

    /**
     * Maps each view id to the view found on its first lookup, so onCreate and every onClick reuse
     * the same result.
     */
    private val viewCache: HashMap<Int, View> = HashMap()
    /**
     * Receives true when the user taps close or exit; it is not called when the user goes to the
     * other module.
     */
    var exitClickCallback: ((Boolean) -> Unit)? = null

    override fun show(): BasePopupView {
        // Registers this popup with a builder that turns off back-press and outside-touch
        // dismissal; super.show() then displays it.
        XPopup.Builder(context).let {
            it.dismissOnBackPressed(false)
            it.dismissOnTouchOutside(false)
            it.asCustom(this@ExitStayCaiWeiDialog)
        }
        return super.show()

    }

    private fun addAdView() {
        val adView = CompassAdHelper.getInstance().getBannerAdView()
        if (adView != null) {
            // The banner is added only when the helper returns one; otherwise the container stays
            // empty.
            val container = findCachedView(R.id.CaiWeiExitStayDialog_flAdContainer) as FrameLayout
            container.addView(adView)
        }
    }

    private fun findCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate() {
        findCachedView(R.id.CaiWeiExitStayDialog_ivClose)!!.setOnClickListener(this)
        findCachedView(R.id.CaiWeiExitStayDialog_ivGoCaiWei)!!.setOnClickListener(this)
        findCachedView(R.id.CaiWeiExitStayDialog_tvExit)!!.setOnClickListener(this)
        addAdView()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mobile_luopan_exit_stay_caiwei_dialog
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with the cached views, so each branch matches the exact view
        // that onCreate gave a listener.
        when (v) {
            findCachedView(R.id.CaiWeiExitStayDialog_ivClose) -> {
                dismiss()
                exitClickCallback?.invoke(true)
            }
            findCachedView(R.id.CaiWeiExitStayDialog_tvExit) -> {
                dismiss()
                exitClickCallback?.invoke(true)
            }
            findCachedView(R.id.CaiWeiExitStayDialog_ivGoCaiWei) -> {
                // Opens the other module first and then dismisses, without invoking
                // exitClickCallback.
                PluginNavigator.getInstance().openModule(context, "caiweiLuopan", "")
                dismiss()
            }
        }
    }

}
