/*
 * Base binder for a block that shows its cesuanList in a nested RecyclerView. Each bind sets side
 * margins from the block's padding, adds the item decoration once and builds a fresh adapter that
 * renders entries with CesuanBlockContentViewBinder. Subclasses supply the layout manager and the
 * decoration, which decide whether the list is linear or a grid.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.velviria.fengshui.R
import com.velviria.fengshui.ad.ItemCesuanBlockBaseBinding
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import com.velviria.fengshui.pass.module.bean.AdContentBean
import oms.mmc.fast.base.ext.dpToPxFloat
import oms.mmc.fast.multitype.BaseBindingItemViewBinder
import oms.mmc.fast.multitype.BindingViewHolder
import oms.mmc.fast.multitype.MultiTypeBindingAdapter

abstract class CesuanBlockViewBinder(val activity: Activity) :
    BaseBindingItemViewBinder<AdBlockBean, ItemCesuanBlockBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.item_cesuan_block
    }

    override fun onBindViewHolder(binding: ItemCesuanBlockBaseBinding?, block: AdBlockBean, holder: BindingViewHolder) {
        val vCesuanBlockRv = holder.getView<RecyclerView>(R.id.vCesuanBlockRv)
        // Left and right margins are set only when the parent gives LinearLayout params.
        if (vCesuanBlockRv.layoutParams is LinearLayout.LayoutParams) {
            (vCesuanBlockRv.layoutParams as LinearLayout.LayoutParams).leftMargin =
                block.padding.dpToPxFloat.toInt()
            (vCesuanBlockRv.layoutParams as LinearLayout.LayoutParams).rightMargin =
                block.padding.dpToPxFloat.toInt()
        }
        // Reused rows keep their decoration, so only the first bound block's padding sets the
        // spacing for that RecyclerView.
        if (vCesuanBlockRv.itemDecorationCount == 0) {
            vCesuanBlockRv.addItemDecoration(createItemDecoration(block))
        }

        // A new adapter and layout manager are created on every bind, replacing those of any
        // earlier block.
        val adapter = MultiTypeBindingAdapter()
        adapter.register(AdContentBean::class.java, CesuanBlockContentViewBinder(activity))
        binding?.run {
            setAdBlock(block)
            setAdapter(adapter)
            setLayoutManager(createLayoutManager())
        }
        // A null cesuanList leaves the new adapter empty.
        block.cesuanList?.run {
            adapter.setData(this)
        }

    }

    /**
     * Called on every bind to supply a fresh layout manager.
     */
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Called only when the RecyclerView has no decoration yet.
     */
    abstract fun createItemDecoration(block: AdBlockBean): RecyclerView.ItemDecoration
}
