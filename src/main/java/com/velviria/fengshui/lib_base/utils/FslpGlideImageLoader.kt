/*
 * Loads images through Glide as Bitmaps and reports each outcome to an ImageCallback, calling
 * onSuccess with the bitmap or onError on failure. The resource-id overload loads directly. The
 * URL overload first strips backslashes, skips finishing activities and applies the requested
 * Priority. Both overloads route results through small SimpleTarget subclasses that hold the
 * callback.
 */
package com.velviria.fengshui.lib_base.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import mmc.image.GlideImageLoader
import mmc.image.ImageCallback

class FslpGlideImageLoader : GlideImageLoader() {

    fun loadImageToBitmap(activity: Activity?, resId: Int?, callback: ImageCallback?) {
        Glide.with(activity!!).asBitmap().load(resId).into(BitmapTarget(callback))
    }

    fun loadImageToBitmap(activity: Activity?, url: String?, priority: Priority, callback: ImageCallback?) {
        val url = replaceEscape(url)
        // A finishing activity gets onError at once, and no Glide request starts.
        if (null != activity && activity.isFinishing) {
            callback?.onError()
            return
        }
        val requestOptions = RequestOptions()
        requestOptions.priority(priority)
        Glide.with(activity!!).asBitmap().load(url).apply(requestOptions).into(BitmapRequestTarget(callback))
    }

    /**
     * Forwards the loaded bitmap or the failure to the callback; a null callback turns both into
     * no-ops.
     */
    private class BitmapTarget(private val callback: ImageCallback?) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            callback?.onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            callback?.onError()
        }
    }

    private class BitmapRequestTarget(private val callback: ImageCallback?) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            callback?.onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            callback?.onError()
        }
    }

    private fun replaceEscape(url: String?): String? {
        if (!TextUtils.isEmpty(url)) {
            return url?.replace("\\\\".toRegex(), "")
        }
        return url
    }
}
