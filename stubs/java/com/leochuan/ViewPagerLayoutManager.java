/*
 * Stand-in for ViewPagerLayoutManager 2.x (com.leochuan), which no registry serves. Own code
 * written from the callers: lays the items out in a row (or column), one interval (item size plus
 * item space) apart, with the current item centred; scrolling moves an offset (by moveSpeed per
 * pixel), infinite mode wraps the items around, and the listener hears of each new centred item
 * (after a layout or once scrolling stops) and of each scroll-state change.
 */
package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    protected int orientation;
    protected boolean reverseLayout;
    protected int itemSpace;
    protected float interval;
    private float offset;
    private boolean infinite;
    private int maxVisibleItemCount = -1;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int lastSelected = RecyclerView.NO_POSITION;
    private OnPageChangeListener onPageChangeListener;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Scales, fades or moves an item by its distance from the centre, in pixels. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    /** Pixels of scrolling per pixel of offset. */
    protected float getDistanceRatio() {
        return 1f;
    }

    public void setInfinite(boolean enable) {
        infinite = enable;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int count) {
        maxVisibleItemCount = count;
        requestLayout();
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0 || interval <= 0) {
            return 0;
        }
        int position = Math.round(offset / interval);
        return ((position % count) + count) % count;
    }

    /** The scroll, in pixels, that centres the nearest item. */
    public int getOffsetToCenter() {
        if (interval <= 0) {
            return 0;
        }
        float target = Math.round(offset / interval) * interval;
        return (int) ((target - offset) * getDistanceRatio() * (reverseLayout ? -1 : 1));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        // The position is reported again after the layout, even when it is the current one.
        lastSelected = RecyclerView.NO_POSITION;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        interval = (orientation == HORIZONTAL ? getDecoratedMeasuredWidth(probe) : getDecoratedMeasuredHeight(probe)) + itemSpace;
        recycler.recycleView(probe);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = clampOffset(offset);
        fill(recycler);
        postOnAnimation(this::reportSelected);
    }

    private float clampOffset(float value) {
        return infinite ? value : Math.max(0, Math.min(value, (getItemCount() - 1) * interval));
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0 || interval <= 0) {
            return 0;
        }
        float wanted = delta / getDistanceRatio() * (reverseLayout ? -1 : 1);
        float next = clampOffset(offset + wanted);
        int consumed = next == offset + wanted ? delta : (int) ((next - offset) * getDistanceRatio() * (reverseLayout ? -1 : 1));
        offset = next;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation != HORIZONTAL ? scrollBy(dy, recycler) : 0;
    }

    /** Lays out the items around the centre from the scrapped views, then recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        int count = getItemCount();
        int size = orientation == HORIZONTAL ? getWidth() : getHeight();
        int half = maxVisibleItemCount > 0 ? maxVisibleItemCount / 2 : (int) Math.ceil(size / 2f / interval) + 1;
        int center = Math.round(offset / interval);
        int from = center - half;
        int to = center + half;
        if (!infinite) {
            from = Math.max(0, from);
            to = Math.min(count - 1, to);
        } else if (to - from + 1 > count) {
            to = from + count - 1;
        }
        for (int i = from; i <= to; i++) {
            View child = recycler.getViewForPosition(((i % count) + count) % count);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float targetOffset = (i * interval - offset) * (reverseLayout ? -1 : 1);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            if (orientation == HORIZONTAL) {
                int left = (getWidth() - w) / 2 + (int) targetOffset;
                layoutDecoratedWithMargins(child, left, getPaddingTop(), left + w, getPaddingTop() + h);
            } else {
                int top = (getHeight() - h) / 2 + (int) targetOffset;
                layoutDecoratedWithMargins(child, getPaddingLeft(), top, getPaddingLeft() + w, top + h);
            }
            setItemViewProperty(child, targetOffset);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            postOnAnimation(this::reportSelected);
        }
    }

    /** Posted, since the listener may change the adapter, which a running layout forbids. */
    private void reportSelected() {
        int position = getCurrentPosition();
        if (getItemCount() > 0 && position != lastSelected) {
            lastSelected = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }
}
