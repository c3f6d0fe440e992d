/*
 * Puts ViewPager's touch handling behind one flag that starts true. While the flag is false,
 * touches go to the page's children and no drag between pages begins.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off; pages can still be changed with
 * setCurrentItem.
 */
public class SlidingViewPager extends ViewPager {

    private boolean enableScrollable = true;

    public SlidingViewPager(Context context) {
        super(context);
    }

    public SlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getEnableScrollable() {
        return enableScrollable;
    }

    public void setEnableScrollable(boolean enableScrollable) {
        this.enableScrollable = enableScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch with the page's children, so buttons and lists inside a
        // page still respond while swiping is off.
        return enableScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off, the pager consumes none of the touches that reach it and never starts
        // a drag of its own.
        return enableScrollable && super.onTouchEvent(ev);
    }
}
