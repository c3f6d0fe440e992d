package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into gestures: one finger moves, two fingers scale and rotate.
 * Moves and scales are reported as totals since the helper was made; a rotation is reported
 * relative to the start of its gesture, and its end reports the sum of all rotations.
 */
public class TouchHelper implements View.OnTouchListener {

    public interface TouchCallback {
        void onRotate(int curAngle);

        void onMove(float distanceX, float distanceY);

        void onScale(float curScale, float width);

        void onRotateEnd(int sumAngle);
    }

    private final View target;
    private TouchCallback touchCallback;

    private float lastX;
    private float lastY;
    private float shiftX;
    private float shiftY;

    private float curScale = 1.0f;
    private float startScale;
    private float startSpan;

    private double startAngle;
    private int curAngle;
    private int sumAngle;

    /** Set while two fingers are down, and until every finger is lifted after that. */
    private boolean multiTouch;

    /**
     * Installing itself as the target's touch listener replaces any listener set before.
     */
    public TouchHelper(Context context, View target) {
        this.target = target;
        target.setOnTouchListener(this);
    }

    /**
     * The callback must be set before the first move. Every branch calls it without a null check.
     */
    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a gesture. A third finger leaves the start span
                // and angle as they were.
                if (event.getPointerCount() == 2) {
                    multiTouch = true;
                    startSpan = span(event);
                    // The scale builds on the last gesture's result. For example, 1.5 after one
                    // pinch, then a span going from 200 to 300, gives 2.25.
                    startScale = curScale;
                    startAngle = angle(event);
                    curAngle = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    if (event.getPointerCount() >= 2) {
                        // A zero start span, with both fingers on the same point, would divide by
                        // zero, so scaling is skipped.
                        if (startSpan > 0) {
                            curScale = startScale * span(event) / startSpan;
                            touchCallback.onScale(curScale, target.getWidth() * curScale);
                        }
                        double delta = angle(event) - startAngle;
                        // atan2 wraps at ±180°, so a turn across that line is taken the short way.
                        if (delta > 180) delta -= 360;
                        if (delta < -180) delta += 360;
                        curAngle = (int) Math.round(delta);
                        touchCallback.onRotate(curAngle);
                    }
                } else {
                    // Deltas are added to the running shift, and shiftX and shiftY are never
                    // reset. Each new touch continues from the previous total.
                    shiftX += event.getX() - lastX;
                    shiftY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    touchCallback.onMove(shiftX, shiftY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so 2 means the gesture is dropping
                // to one finger.
                if (multiTouch && event.getPointerCount() == 2) {
                    endRotation();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                multiTouch = false;
                break;
        }
        return true;
    }

    private void endRotation() {
        // curAngle is zeroed after being added so that the same rotation cannot be counted twice.
        sumAngle += curAngle;
        curAngle = 0;
        touchCallback.onRotateEnd(sumAngle);
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static double angle(MotionEvent event) {
        return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
