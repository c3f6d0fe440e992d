/*
 * Stand-in for percent-support-extends' PercentFrameLayout (com.zhy, not served): the code only
 * looks up its children and shows or hides it, so it is a plain FrameLayout; children are sized by
 * their own layout attributes.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Percent attributes such as layout_widthPercent are ignored here, unlike the library.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
