/*
 * Lays out ad block items in a three-column grid. The layout manager and the spacing decoration
 * both use a span count of 3. The spacing comes from the item's padding and itemPadding, converted
 * from dp to pixels.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import oms.mmc.fast.base.util.ResUtils
import oms.mmc.fast.multitype.SpacingItemDecoration

class GridBlockAdapter(activity: Activity) : CesuanBlockViewBinder(activity) {
    override fun createItemDecoration(item: AdBlockBean): RecyclerView.ItemDecoration {
        return SpacingItemDecoration(ResUtils.dp2px(item.padding), ResUtils.dp2px(item.padding), "grid_vertical_type", 3, ResUtils.dp2px(item.itemPadding))
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(activity, 3)
    }
}
