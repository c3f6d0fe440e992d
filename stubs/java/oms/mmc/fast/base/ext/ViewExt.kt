/*
 * Stand-in for the fast kit's Kotlin extensions (maker's SDK, not served): dp to px with the
 * screen density, and click listeners, one of them ignoring repeated taps.
 */
package oms.mmc.fast.base.ext

import android.content.res.Resources
import android.os.SystemClock
import android.view.View

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

val Int.dpToPx: Int
    get() = Math.round(this * density)

val Int.dpToPxFloat: Float
    get() = this * density

val Float.dpToPxFloat: Float
    get() = this * density

fun dpToPx(dp: Int): Float = dp * density

fun View.bindClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.click(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Runs the action on a tap, ignoring taps that come within 500 ms of the last one it ran. */
fun View.clickWithTrigger(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            action(it)
        }
    }
}
