/*
 * Arranges three children, bottom, front and back in index order, as a row that slides sideways:
 * the back view sits left of the front view and shows when the front moves right, while the bottom
 * view stays collapsed to zero width at the right edge until dragFrontLeft widens it. Fingers
 * cannot drag the children; motion comes only from dragFrontRight, dragFrontLeft and
 * settleFrontView through smoothSlideViewTo, and computeScroll advances those animations. Child
 * widths are read in onSizeChanged, and setEdit picks which arrangement onLayout applies.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class EditLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    /**
     * Taken from child indices 0, 1 and 2 after inflation, so the layout needs at least three
     * children in that order.
     */
    private View frontView, bottomView, backView;
    /**
     * Child widths are measured widths captured in onSizeChanged; viewWidth and viewHeight are
     * this layout's size.
     */
    private int bottomViewWidth, backViewWidth, viewWidth, viewHeight;
    private OnDragStateChangeListener listener;
    private boolean isEdit;

    public EditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Returning false blocks finger drags; only the programmatic slides move the front
                // view.
                return false;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (changedView == frontView) {
                    // Shifts the back view by the same dx so it stays attached to the front view's
                    // left edge.
                    backView.offsetLeftAndRight(dx);
                }
                invalidate();
                if (left == backViewWidth) {
                    // When the slide ends at backViewWidth, the front view is laid out again so
                    // its right edge is back at viewWidth.
                    frontView.layout(backViewWidth, 0, viewWidth, viewHeight);
                }
            }
        });

    }

    @Override
    public void computeScroll() {
        invalidate();
        super.computeScroll();
        // Keeps requesting animation frames until the slide started by smoothSlideViewTo finishes.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    public void settleFrontView() {
        if (listener != null) listener.onSettle(this);
        int x;
        // If the front view is shifted right, it is placed at backViewWidth with the back view
        // beside it; otherwise it is placed bottomViewWidth to the left with the back view just
        // beyond. Both cases then slide the front back to 0.
        if (frontView.getLeft() > 0) {
            x = 0;
            frontView.layout(backViewWidth, 0, backViewWidth + viewWidth, viewHeight);
            backView.layout(x, 0, backViewWidth, viewHeight);
        } else {
            x = -bottomViewWidth;
            frontView.layout(x, 0, viewWidth + x, viewHeight);
            backView.layout(-backViewWidth + x, 0, x, viewHeight);
        }
        // Collapses the bottom view to zero width at the right edge.
        bottomView.layout(viewWidth, 0, viewWidth, viewHeight);
        dragHelper.smoothSlideViewTo(frontView, 0, 0);
        invalidate();
    }

    public void dragFrontRight() { //向右滑
        if (listener != null) listener.onShowFront(this);
        dragHelper.smoothSlideViewTo(frontView, backViewWidth, 0);
        bottomView.layout(viewWidth, 0, viewWidth, viewHeight);
        invalidate();
    }

    public void dragFrontLeft() { //向左滑
        // Acts only when the front view sits exactly at backViewWidth, the edit position.
        if (frontView.getLeft() == backViewWidth) {
            if (listener != null) listener.onRevealBack(this);
            // Moves the front view left by bottomViewWidth in total; bottom 240 and back 120 give
            // a target left of -120, and the bottom view is widened to 240 px at the right edge.
            dragHelper.smoothSlideViewTo(frontView, -(bottomViewWidth - backViewWidth), 0);
            bottomView.layout(viewWidth - bottomViewWidth, 0, viewWidth, viewHeight);
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomView = getChildAt(0);
        frontView = getChildAt(1);
        backView = getChildAt(2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Replaces FrameLayout's placement: the bottom view collapses, and isEdit puts the front
        // at backViewWidth with the back view showing, or at 0 with the back view hidden past the
        // left edge.
        bottomView.layout(viewWidth, 0, viewWidth, viewHeight);
        if (isEdit) {
            frontView.layout(backViewWidth, 0, viewWidth, viewHeight);
            backView.layout(0, 0, backViewWidth, viewHeight);
        } else {
            frontView.layout(0, 0, viewWidth, viewHeight);
            backView.layout(-backViewWidth, 0, 0, viewHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Uses measured widths, so the back view's width sets how far the front moves in edit
        // mode.
        bottomViewWidth = bottomView.getMeasuredWidth();

        backViewWidth = backView.getMeasuredWidth();

    }
    /**
     * Takes effect at the next layout pass; no layout is requested here.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    public interface OnDragStateChangeListener {
        //显示反面布局
        void onRevealBack(EditLayout layout);
        //显示正面布局
        void onShowFront(EditLayout layout);

        void onSettle(EditLayout layout);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener l) {
        listener = l;
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(int dx, int dy);
    }

}
