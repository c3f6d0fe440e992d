/*
 * Shows the almanac popup only when the JSON under "huangli_dialog_config" has isShow true; a
 * missing flag or bad JSON means false. With init true and a non-null activity, the dialog is
 * built in the constructor and reused. Otherwise checkShow builds a new one on each call that
 * shows.
 */
package com.velviria.fengshui.pass.ui.dialog.check

import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.velviria.fengshui.pass.ui.dialog.FslpHuangLiAlertDialog
import oms.mmc.config.OnlineConfig
import oms.mmc.fastdialog.check.BaseDialogCheck
import org.json.JSONObject

/**
 * 黄历弹窗检查，是否显示由 huangli_dialog_config 配置决定
 */
class HuangLiDialogCheck(activity: FragmentActivity?, init: Boolean) : BaseDialogCheck(activity) {

    companion object {
        /**
         * Reads the config again on every call, so a config change applies to later checks.
         */
        fun shouldShow(activity: FragmentActivity?): Boolean {
            val config = OnlineConfig.getInstance().getValue(activity,"huangli_dialog_config","{\"isShow\":false}")
            var isShow = false
            try{
                val jsonObject = JSONObject(config)
                isShow = jsonObject.optBoolean("isShow",false)
            }catch (e:Exception){
            }
            return isShow
        }
    }

    //dialog 装载式，如果为true
    private var dialog: FslpHuangLiAlertDialog? = null

    init {
        if (init && activity != null){
            dialog = FslpHuangLiAlertDialog(activity);
        }
    }
    override fun checkShow(activity: FragmentActivity): BasePopupView? {
        if (shouldShow(activity)){
            // Falls back to a fresh dialog when none was built at construction.
            return dialog ?: FslpHuangLiAlertDialog(activity);
        }else{
            return null;
        }
    }
}
