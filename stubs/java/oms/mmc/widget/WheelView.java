/*
 * Stand-in for the maker's wheel picker (oms.mmc SDK, not served): a column of items with the
 * current one in the middle between two lines; dragging turns it an item at a time, a tap above or
 * below the middle turns it by one, and listeners hear each change. A cyclic wheel wraps around.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.wheel.AbstractWheelTextAdapter;

public class WheelView extends View {
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    private float dragOffset;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(), getResources().getDisplayMetrics()));
        currentItem = Math.min(currentItem, Math.max(0, count() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * This stub ignores animated and always jumps straight to the item; the wheel it imitates
     * scrolls to the item when animated is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        int n = count();
        if (n == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % n) + n) % n;
        } else if (index < 0 || index >= n) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (n == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * h + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * half));
            textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF888888);
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index).toString(), x, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(dragOffset) > h / 4) {
                    dragged = true;
                }
                // Each item height dragged turns the wheel by one; the rest stays as the offset.
                while (dragOffset > h / 2 && canMove(-1)) {
                    dragOffset -= h;
                    setCurrentItem(currentItem - 1, false);
                }
                while (dragOffset < -h / 2 && canMove(1)) {
                    dragOffset += h;
                    setCurrentItem(currentItem + 1, false);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > h / 2) {
                        setCurrentItem(currentItem + (fromCenter > 0 ? 1 : -1), false);
                    }
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean canMove(int step) {
        int next = currentItem + step;
        return cyclic ? count() > 0 : next >= 0 && next < count();
    }
}
