/*
 * A NestedScrollView whose touch handling can be switched off. After
 * setNeedHandleTouchEvent(false), it neither intercepts nor consumes touch events, so children
 * receive them and they are left unhandled here.
 */
package com.velviria.fengshui.lib_base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class ControlNestedScrollView(context: Context, attributeSet: AttributeSet) : NestedScrollView(context, attributeSet) {

    /**
     * Defaults to true, so the view scrolls normally until told otherwise.
     */
    private var needHandleTouchEvent = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!needHandleTouchEvent) {
            return false
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!needHandleTouchEvent) {
            return false
        }
        return super.onTouchEvent(event)
    }

    fun setNeedHandleTouchEvent(need: Boolean) {
        this.needHandleTouchEvent = need
    }
}
