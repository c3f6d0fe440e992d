/*
 * Hosts one draggable child, the view with id can_drag_content found after inflation, and lets the
 * user move it within the padded bounds of the layout. A ViewDragHelper does the dragging: a touch
 * that starts inside the child is intercepted, positions are clamped so the child stays inside the
 * padding, and on release the child is animated to the left or right edge by the snap setting
 * while keeping its vertical position. computeScroll drives that animation frame by frame.
 * onTouchEvent also times and measures each press, so a short tap with little movement is reported
 * as a click to the registered listener.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.velviria.fengshui.R;

/**
 * 可拖动帮助监测
 *
 */
public class CanDragLayout extends RelativeLayout {
    private ViewDragHelper dragHelper;
    private View contentView; //拖动对象
    /**
     * Reused target of the last snap animation: x is the chosen edge and y the child's top at
     * release. It is exposed through getAutoPoint.
     */
    private Point autoPoint = new Point();
    private long downTime;
    private float downX;
    private float downY;
    /**
     * Largest distance in pixels between the down and up positions for a press to still count as a
     * click.
     */
    private int clickSlop = 40;

    private OnDragClickListener dragClickListener;

    /**
     * Any value other than 0, 1 or -1 leaves autoPoint.x unchanged on release.
     */
    private int snapSide = 0; //贴边方式 0 默认自动贴近左右边 1 只贴左边 -1 只贴右边

    public void setOnDragLayoutClickListener(OnDragClickListener l) {
        dragClickListener = l;
    }

    public interface OnDragClickListener {
        void onClick();
    }

    public CanDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the snap side from the layout attributes, defaulting to 0 for auto snap; the
        // TypedArray is recycled right after.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CanDragLayout, defStyle, 0);
        snapSide = typedArray.getInt(R.styleable.CanDragLayout_prohibit, 0);
        typedArray.recycle();
        initDragHelper();
    }

    private void initDragHelper() {
        // Sensitivity 1f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content view can be captured; other children stay where layout put
                // them.
                if (child == contentView) {
                    return true;
                }
                return false;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                //返回水平方向移动的位置
                //限制边界值
                final int leftBound = getPaddingLeft();
                // Keeps the child's right edge at the right padding; for example, width 1080,
                // padding 0 and a 200 wide child give 880.
                final int rightBound = getWidth() - getPaddingRight() - contentView.getWidth();
                // Clamps left into [leftBound, rightBound]; if the child is wider than the padded
                // area, min wins and rightBound is returned.
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                //返回垂直方向移动的位置
                //限制边界值
                final int topBound = getPaddingTop();
                // Same clamp vertically, keeping the child's bottom edge at the bottom padding.
                final int bottomBound = getHeight() - getPaddingBottom() - contentView.getHeight();
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                //松手后的处理
                if (releasedChild == contentView) {
                    if (snapSide == 0) {
                        // Auto mode compares the child's centre with the layout's centre: with
                        // width 1080 and a 200 wide child at left 500, the centre 600 is past 540,
                        // so it snaps right to 880.
                        if ((releasedChild.getLeft() + releasedChild.getWidth() / 2) > getWidth() / 2) {
                            //往右边移动
                            autoPoint.x = getWidth() - getPaddingRight() - releasedChild.getWidth();
                        } else {
                            //往左边移动
                            autoPoint.x = getPaddingLeft();
                        }
                    } else if (snapSide == 1) {
                        autoPoint.x = getPaddingLeft();
                    } else if (snapSide == -1) {
                        autoPoint.x = getWidth() - getPaddingRight() - releasedChild.getWidth();
                    }

                    // Only x snaps; the vertical position at release is kept.
                    autoPoint.y = releasedChild.getTop();
                    //执行移动
                    dragHelper.settleCapturedViewAt(autoPoint.x, autoPoint.y);
                    // The redraw leads to computeScroll, which advances the settle animation.
                    invalidate();
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                //位置变化
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }
        });
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step; while it reports more to do, another
        // frame is requested.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public Point getAutoPoint() {
        return autoPoint;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The draggable child must carry this id, because the touch handling and callbacks
        // dereference contentView.
        contentView = findViewById(R.id.can_drag_content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a down inside the content view is offered to the drag helper; touches elsewhere
            // follow the default RelativeLayout handling.
            return isPointInView(contentView, ev) ? dragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下时间
                // Records press time and position in this layout's coordinates for the click test
                // on ACTION_UP.
                this.downTime = System.currentTimeMillis();
                this.downX = ev.getX();
                this.downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP://松开时间
                long clickTime = System.currentTimeMillis();
                float clickX = ev.getX();
                float clickY = ev.getY();
                PointF downPoint = new PointF(downX, downY);
                PointF clickPoint = new PointF(clickX, clickY);
                float slop = distance(downPoint, clickPoint);
                // A click needs under 1000 ms and at most clickSlop pixels of movement; for
                // example, down at (100,100) and up at (120,130) is about 36 px, so it counts.
                if ((clickTime - downTime) < 1000 && slop <= clickSlop) {
                    if (dragClickListener != null) {
                        dragClickListener.onClick();
                    }
                }
                break;

        }
        // Every event also goes to the drag helper, after the click test, so drags and clicks
        // share one event stream.
        dragHelper.processTouchEvent(ev);
        // Claims events on the content view so the rest of the gesture keeps arriving here.
        return isPointInView(contentView, ev) ? true : super.onTouchEvent(ev);
    }


    /**
     * 计算两点之间的距离
     *
     * @param p1 点1
     * @param p2 点2
     * @return 返回p1和p2之间的距离
     */
    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.y - p2.y, 2) + Math.pow(p1.x - p2.x, 2));
    }

    /**
     * 判断触摸点是否在View范围内
     *
     * @param view 需要判断的View
     * @param ev   触摸事件
     * @return 如果在view范围内则返回true
     */
    public static boolean isPointInView(View view, MotionEvent ev) {
        int[] screenLocation = new int[2];
        // Compares raw screen coordinates with the view's on-screen rectangle, so the result does
        // not depend on which parent the event is relative to; points on the edges count as
        // inside.
        view.getLocationOnScreen(screenLocation);
        final int left = screenLocation[0];
        final int top = screenLocation[1];
        if (ev.getRawX() < left) {
            return false;
        }
        if (ev.getRawX() > left + view.getWidth()) {
            return false;
        }
        if (ev.getRawY() < top) {
            return false;
        }
        if (ev.getRawY() > top + view.getHeight()) {
            return false;
        }
        return true;
    }
}
