/*
 * Stand-in for XPopup 2.x's CenterPopupView (not served): the layout of getImplLayoutId() inflated
 * into centerPopupContainer, centred on the dimmed window. Own code written from the callers.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        // Taps on the content don't reach the outside-tap handler.
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    protected abstract int getImplLayoutId();

    @Override
    protected void initPopupContent() {
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        centerPopupContainer.addView(contentView);
    }
}
