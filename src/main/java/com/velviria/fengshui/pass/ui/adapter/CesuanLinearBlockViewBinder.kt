/*
 * Lays out the block's items in a single vertical list, spaced by the block's padding and
 * itemPadding converted to pixels.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import oms.mmc.fast.base.ext.dpToPx
import oms.mmc.fast.multitype.SpacingItemDecoration

class CesuanLinearBlockViewBinder(activity: Activity) :
    CesuanBlockViewBinder(activity) {
    /**
     * Uses the linear overload, passing 0 in two places and the block padding in the other two,
     * plus the item padding.
     */
    override fun createItemDecoration(block: AdBlockBean): RecyclerView.ItemDecoration {
        return SpacingItemDecoration(
            0,
            block.padding.dpToPx,
            0,
            block.padding.dpToPx,
            "linear_vertical_type",
            block.itemPadding.dpToPx
        )
    }

    /**
     * Default vertical orientation, matching the "linear_vertical_type" given to the decoration.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }
}
