/*
 * Lets each direct child of this RelativeLayout be dragged with a ViewDragHelper, clamped to stay
 * inside the layout. Every down or cancel resets the helper before asking whether to intercept,
 * and onTouchEvent feeds every event to the helper and always consumes it.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 可拖动帮助监测
 *
 */
public class DragLayout extends RelativeLayout {

    private ViewDragHelper dragHelper;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper();
    }

    public void initDragHelper() {
        // Sensitivity 1f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured; none is excluded.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge is held at the left padding and the right edge at the layout width,
            // which ignores right padding; width 1080 and a 300 wide child allow left up to 780.
            if (getPaddingLeft() > left) {
                return getPaddingLeft();
            } else {
                if (getWidth() - child.getWidth() < left) {
                    return getWidth() - child.getWidth();
                } else {
                    return left;
                }
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same rule vertically: top padding is kept, bottom padding is not.
            if (getPaddingTop() > top) {
                return getPaddingTop();
            } else {
                if (getHeight() - child.getHeight() < top) {
                    return getHeight() - child.getHeight();
                } else {
                    return top;
                }
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper start a drag from inside children that consume
            // touches; 1080 minus a 300 wide child gives 780.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) { //拖动状态变化
            super.onViewDragStateChanged(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            // Cancelling at the start of each gesture clears tracking left from the previous one.
            dragHelper.cancel();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }


}
