/*
 * Binds an AdBlockBean to an auto-scrolling image banner. The banner is sized and spaced from the
 * block's dp values and clipped to rounded corners on Lollipop and later. Only entries with an img
 * are shown, and a tap resolves its position against that same filtered list before calling
 * openModule.
 */
package com.velviria.fengshui.pass.ui.adapter

import android.app.Activity
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import com.velviria.fengshui.R
import com.velviria.fengshui.ad.CesuanBlockBannerBaseBinding
import com.velviria.fengshui.pass.callback.BannerImageLoaderImpl
import com.velviria.fengshui.pass.module.bean.AdBlockBean
import com.youth.banner.listener.OnBannerListener
import oms.mmc.fast.base.ext.dpToPx
import oms.mmc.fast.base.ext.dpToPxFloat
import oms.mmc.fast.multitype.BaseBindingItemViewBinder
import oms.mmc.fast.multitype.BindingViewHolder

/**
 * The activity is passed to openModule when a banner item is tapped.
 */
class CesuanBannerBlockViewBinder(val activity: Activity) :
    BaseBindingItemViewBinder<AdBlockBean, CesuanBlockBannerBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.item_cesuan_block_banner
    }

    override fun onBindViewHolder(binding: CesuanBlockBannerBaseBinding?, block: AdBlockBean, holder: BindingViewHolder) {
        binding?.run {
            this.banner.run {
                // Block sizes are in dp and are converted to pixels here; the margins use the same
                // conversion.
                layoutParams.width = block.width.dpToPx
                layoutParams.height = block.height.dpToPx
                // Vertical margins are applied only when the parent gives LinearLayout params; any
                // other parent keeps its margins.
                if (layoutParams is LinearLayout.LayoutParams) {
                    (layoutParams as LinearLayout.LayoutParams).topMargin = block.padding.dpToPx
                    (layoutParams as LinearLayout.LayoutParams).bottomMargin =
                        block.padding.dpToPx
                }
                // Rounded clipping needs outline support, so older devices show square corners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.outlineProvider =
                        RoundRectOutlineProvider()
                    this.clipToOutline = true
                }
                // Entries without an img are skipped. For example, items [a, no image, c] give
                // list [a, c], and tapping position 1 opens item c.
                val list = arrayListOf<String>()
                block.cesuanList?.run {
                    run {
                        forEach {
                            it.img?.run {
                                list.add(this)
                            }
                        }
                    }
                }
                setImages(list)
                setImageLoader(BannerImageLoaderImpl())
                // Each slide stays for 3000 ms before the banner advances.
                setDelayTime(3000)
                setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // Positions index the items that have an img; getOrNull ignores positions
                        // outside them.
                        block.cesuanList?.filter { it.img != null }?.getOrNull(position)?.run {
                            this.trackPoint?.run {
                                if (isNotEmpty()) {
                                }
                            }
                            // Opens whatever module the tapped item describes, using the binder's
                            // activity.
                            this.openModule(this@CesuanBannerBlockViewBinder.activity)
                        }
                    }
                })
                // Called last, so images, loader, delay and listener are all set before playback
                // begins.
                start()
            }
            setAdBlock(block)
        }
    }

    class RoundRectOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses an 8 dp corner radius, converted to pixels, over the view's current full size.
            outline.setRoundRect(0, 0, view.width, view.height, 8f.dpToPxFloat)
        }
    }
}
