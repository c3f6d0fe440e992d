package com.velviria.fengshui.pass.ui.dialog

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * Tells the user that watching a rewarded video unlocks the chosen compass for today; confirming
 * runs onConfirm, which plays the video.
 */
class VideoUnlockCompassGuideDialog(
    private val activity: FragmentActivity,
    private val onConfirm: () -> Unit
) {

    fun show() {
        // Only the positive button runs onConfirm. Cancel and back just close the dialog.
        AlertDialog.Builder(activity)
            .setTitle("解锁罗盘")
            .setMessage("观看一段视频，今天即可免费使用此罗盘。")
            .setPositiveButton("观看视频") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
