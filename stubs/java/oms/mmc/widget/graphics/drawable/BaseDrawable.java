/*
 * Stand-in for the maker's chart drawable (oms.mmc SDK, not served): one shape that a layer adds
 * to the chart's draw list.
 */
package oms.mmc.widget.graphics.drawable;

import android.graphics.Canvas;

public abstract class BaseDrawable {
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    protected abstract void drawContent(Canvas canvas);
}
