/*
 * Lays out the block's items in a two-column grid, with spacing taken from the block's padding and
 * itemPadding in pixels.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import oms.mmc.fast.base.ext.dpToPx
import oms.mmc.fast.multitype.SpacingItemDecoration

class CesuanGrid2BlockViewBinder(activity: Activity) :
    CesuanBlockViewBinder(activity) {
    /**
     * Passes 2 to the grid decoration to match the two spans of the layout manager below.
     */
    override fun createItemDecoration(block: AdBlockBean): RecyclerView.ItemDecoration {
        return SpacingItemDecoration(
            block.padding.dpToPx,
            block.padding.dpToPx,
            "grid_vertical_type",
            2,
            block.itemPadding.dpToPx
        )
    }

    /**
     * The span count must stay equal to the count passed to the decoration.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(activity, 2)
    }
}
