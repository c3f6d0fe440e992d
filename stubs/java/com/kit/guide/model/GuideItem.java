/*
 * Stand-in for the guide-overlay library's GuideItem (com.kit.guide, not served): one step of a
 * guide, a picture that explains the target view.
 */
package com.kit.guide.model;

import android.app.Activity;
import android.view.View;

public class GuideItem {
    public final int drawableRes;
    public final View target;

    public GuideItem(int drawableRes, Activity activity, View target) {
        this.drawableRes = drawableRes;
        this.target = target;
    }
}
