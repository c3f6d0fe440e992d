/*
 * A Button whose drawn content is rotated about its center by an angle given to setRotate.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class RotationButton extends Button {
    private float rotation=0.0f;

    public RotationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        final float centerX  = getWidth()/2.0f;
        final float centerY  = getHeight()/2.0f;
        // Only what onDraw paints, such as the text, is rotated; View.draw paints the background
        // before onDraw, so it stays unrotated, and the touch area does not change.
        canvas.rotate(rotation, centerX, centerY);
        super.onDraw(canvas);
    }

    public void setRotate(float degrees){
        this.rotation = degrees;
        this.invalidate();
    }
}
