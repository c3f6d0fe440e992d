/*
 * Hands banner images to ImageLoader2 along with the fslp_net_error drawable; the context must be
 * an Activity and the path a String, or the casts throw.
 */
package com.velviria.fengshui.pass.callback

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import cesuan.linghit.com.lib.weight.BannerImageLoader
import com.velviria.fengshui.R

class BannerImageLoaderImpl : BannerImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        mmc.image.ImageLoader2.getInstance().loadImage(context as Activity, path as String, imageView, R.drawable.fslp_net_error)
    }
}
