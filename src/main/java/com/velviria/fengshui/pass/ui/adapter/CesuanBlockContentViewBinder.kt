/*
 * Binds one AdContentBean to an image sized from its dp width and height; a tap opens the item's
 * module through the binder's activity.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import com.velviria.fengshui.R
import com.velviria.fengshui.ad.ItemCesuanBlockContentBaseBinding
import com.velviria.fengshui.pass.module.bean.AdContentBean
import oms.mmc.fast.base.ext.clickWithTrigger
import oms.mmc.fast.base.ext.dpToPx
import oms.mmc.fast.multitype.BaseBindingItemViewBinder
import oms.mmc.fast.multitype.BindingViewHolder

class CesuanBlockContentViewBinder(val activity: Activity) : BaseBindingItemViewBinder<AdContentBean, ItemCesuanBlockContentBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.item_cesuan_block_content
    }

    override fun onBindViewHolder(binding: ItemCesuanBlockContentBaseBinding?, content: AdContentBean, holder: BindingViewHolder) {
        binding?.run {
            this.image.run {
                // Width and height are dp values converted to pixels before being assigned.
                layoutParams.width = content.width.dpToPx
                layoutParams.height = content.height.dpToPx
                // clickWithTrigger wraps the click handler; the tap then calls content.openModule.
                clickWithTrigger {
                    content.trackPoint?.run {
                        if (isNotEmpty()) {
                        }
                    }
                    content.openModule(this@CesuanBlockContentViewBinder.activity)
                }
            }
            // Both the activity and the content are handed to the binding for the layout to use.
            setActivity(this@CesuanBlockContentViewBinder.activity)
            setContent(content)
        }
    }
}
