/*
 * Stand-in for SmartRefreshLayout 1.1's InternalClassics (not served): the plain header and footer
 * view, one line of text that follows the pull's state, on the primary colours.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics extends FrameLayout implements RefreshInternal {
    protected final TextView mTitleText;

    public InternalClassics(Context context) {
        super(context);
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextColor(0xFF666666);
        addView(mTitleText, new LayoutParams(-1, (int) (60 * context.getResources().getDisplayMetrics().density)));
        mTitleText.setText(textFor(RefreshState.None));
    }

    /** The line shown in the given state. */
    protected abstract String textFor(RefreshState state);

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mTitleText.setText(textFor(newState));
    }
}
