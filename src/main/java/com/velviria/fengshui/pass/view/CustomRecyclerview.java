/*
 * Never intercepts touches, so children keep whole gestures and the list scrolls only from touches
 * its children leave unconsumed.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 重写RecyclerView，
 * <p>
 * 不拦截触摸事件
 */

public class CustomRecyclerview extends RecyclerView {

    public CustomRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
