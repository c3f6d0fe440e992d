/*
 * Reads the JSON under the online config key "exit_stay_dialog_config" and decides whether to show
 * an exit-retention popup, and which kind. A false isShow or unparsable JSON yields null. "dade"
 * builds an ExitStayDialog whose choice goes to the consult tab or the exit ad and then calls
 * next. "caiwei" shows only while a banner ad is loaded; otherwise it asks MainActivity to exit.
 * Every MainActivity call is skipped when the host is another activity.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.fengshui.pass.manager.CompassAdHelper
import com.velviria.fengshui.pass.ui.MainActivity
import com.velviria.fengshui.pass.ui.dialog.ExitStayCaiWeiDialog
import com.velviria.fengshui.pass.ui.dialog.ExitStayDialog
import oms.mmc.config.OnlineConfig
import oms.mmc.fastdialog.check.BaseDialogCheck
import org.json.JSONObject

/**
 * 退出挽留弹窗检查
 */
class ExitStayDaDeDialogCheck(activity: FragmentActivity?) : BaseDialogCheck(activity) {

    // 对话框类型
    private val daDeType = "dade"  // 退出挽留弹窗
    private val caiWeiType = "caiwei"  // 财位弹窗

    override fun checkShow(activity: FragmentActivity): BasePopupView? {
        // 读取弹窗配置
        val config = OnlineConfig.getInstance().getValue(activity, "exit_stay_dialog_config", "{\"isShow\":false,\"dialogType\":\"caiwei\"}")
        // These defaults stay in force when JSON parsing throws, so a malformed config hides the
        // popup.
        var isShow = false
        var dialogType = caiWeiType

        try {
            val jsonObject = JSONObject(config)
            isShow = jsonObject.optBoolean("isShow", false)
            dialogType = jsonObject.optString("dialogType", caiWeiType)
        } catch (e: Exception) {
            // 解析失败使用默认值
        }

        // Returning null means this check offers no popup.
        if (!isShow) {
            return null
        }

        // Any other dialogType string also gives null.
        return when (dialogType) {
            daDeType -> {
                val dialog = ExitStayDialog(activity)
                dialog.setOnExitStayViewClickListener(object : ExitStayDialog.ExitStayListener {
                    override fun onConfirmChoice(confirmToChat: Boolean) {
                        if (confirmToChat) {
                            asMainActivity(activity)?.showConsultTab()
                        } else {
                            asMainActivity(activity)?.showExitAdIfNeeded()
                        }
                        // next(activity) runs after the user picks either option.
                        next(activity)
                    }
                })
                dialog
            }
            caiWeiType -> {
                // 财位没有广告不弹
                val adHelper = CompassAdHelper.getInstance()
                // Without a loaded banner, the exit request goes to MainActivity and no popup is
                // returned.
                if (!adHelper.isBannerAdLoaded()) {
                    asMainActivity(activity)?.onExitRequested()
                    return null
                }
                val dialog = ExitStayCaiWeiDialog(activity)
                // Only a true flag triggers the exit ad, and this listener never calls next.
                dialog.exitClickCallback = { navigateToChat ->
                    if (navigateToChat) {
                        asMainActivity(activity)?.showExitAdIfNeeded()
                    }
                }
                dialog
            }
            else -> null
        }
    }

    /**
     * The safe cast gives null for any other activity, so each ?. call after it does nothing.
     */
    private fun asMainActivity(activity: FragmentActivity): MainActivity? {
        return activity as? MainActivity
    }
}
