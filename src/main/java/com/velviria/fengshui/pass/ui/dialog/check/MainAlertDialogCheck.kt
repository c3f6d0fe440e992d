/*
 * Supplies the main-page alert popup with no config check, so it is offered on every pass.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.fengshui.pass.ui.dialog.FslpMainAlertDialog
import oms.mmc.fastdialog.check.BaseDialogCheck

/**
 * 主页提示弹窗检查
 */
class MainAlertDialogCheck(activity: FragmentActivity?) : BaseDialogCheck(activity) {

    /**
     * Always returns a dialog, and next(activity) runs when it is dismissed.
     */
    override fun checkShow(activity: FragmentActivity): BasePopupView? {

        return FslpMainAlertDialog(activity).apply {
            // The listener is attached inside apply, so the returned dialog already carries it.
            setListener(object : FslpMainAlertDialog.DismissListener{
                override fun onDismiss() {
                    next(activity)
                }
            })
        }
    }
}
