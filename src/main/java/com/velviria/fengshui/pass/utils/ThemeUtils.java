/*
 * Resolves the current theme's actionBarSize attribute to a pixel dimension, returning 0 when the
 * theme does not define it, and recycles the TypedArray even if reading throws.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

    public static float getActionBarHeight(Context context) {
        int[] actionbarSizeTypedArray = new int[]{
                android.R.attr.actionBarSize,
        };
        TypedArray a = context.getTheme().obtainStyledAttributes(actionbarSizeTypedArray);
        try {
            return a.getDimension(0, 0);
        } finally {
            a.recycle();
        }
    }
}
