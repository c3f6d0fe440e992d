/*
 * Stand-in for the maker's pull-to-refresh frame (oms.mmc SDK, not served): pulling the content
 * down far enough, where the handler allows it, starts a refresh; the owner ends it with
 * refreshComplete, which also records the time under the last-update key.
 */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import oms.mmc.util.PreferenceUtil;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean refreshing;
    private String lastUpdateTimeKey;
    private float downY;
    private boolean pulling;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setContentOffset(0);
        if (lastUpdateTimeKey != null) {
            PreferenceUtil.put(getContext(), "ptr_last_update_" + lastUpdateTimeKey, System.currentTimeMillis());
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private void setContentOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // This frame has no header view, so handlers always get null as the header; the
                // real pull-to-refresh frame passes its header view.
                if (!refreshing && dy > touchSlop && handler != null && handler.checkCanDoRefresh(this, content(), null)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        float dy = Math.max(0, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setContentOffset(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setContentOffset(0);
                // The content follows at half the finger; a pull of a quarter of the frame refreshes.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dy / 2 > getHeight() / 8f) {
                    autoRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
