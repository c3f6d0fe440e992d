/*
 * A drawable that paints a circle over a copy of itself shifted down by shadowOffset in
 * shadowColor, which gives a drop-shadow look. The center, radius, color and style are set through
 * setters before drawing.
 */
package com.velviria.fengshui.pass.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import oms.mmc.widget.graphics.drawable.BaseDrawable;

/**
 * 这是一个带阴影的圆Drawable
 */
public class ShadowCircleDrawable extends BaseDrawable {
    private Paint paint;
    private float centerX;
    private float centerY;
    private float shadowOffset;
    private float radius;

    int shadowColor = 0;


    public ShadowCircleDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The copy keeps the paint's style and anti-aliasing and changes only the color; the
        // shadow is drawn first so the main circle lies on top of it.
        Paint shadowPaint = new Paint(paint);
        shadowPaint.setColor(shadowColor);
        canvas.drawCircle(centerX, centerY + shadowOffset, radius, shadowPaint);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPaintStyle(Style style) {
        paint.setStyle(style);
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
}
