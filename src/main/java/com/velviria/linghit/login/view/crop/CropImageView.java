/*
 * Keeps the crop frame in bitmap pixels and converts only at the edges. Touches are mapped into
 * bitmap space through the inverse of the image matrix, and drawing maps the frame forward through
 * the matrix. Each setter that changes the bitmap, mode, ratio or scale rebuilds the frame through
 * resetFrame, which does nothing until a bitmap is set, so setters may run before or after
 * setImageBitmap. The switches use case numbers taken from the CropImageViewSwitchMaps tables,
 * indexed by enum ordinal.
 */
package com.velviria.linghit.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture with a crop frame over it. The frame starts as the largest centred frame of the
 * crop mode's ratio, scaled by the initial frame scale; it is dragged by its middle and sized by a
 * corner, keeping the ratio. The picture can be turned a quarter at a time, and the cropped bitmap
 * is the part of the picture under the frame.
 */
public class CropImageView extends ImageView {

    public enum CropMode { RATIO_FIT_IMAGE, RATIO_FREE, RATIO_4_3, RATIO_3_4, RATIO_16_9, RATIO_9_16, RATIO_1_1, CIRCLE, RATIO_CUSTOM }

    public enum ShowMode { SHOW_ALWAYS, NOT_SHOW, SHOW_ON_TOUCH }

    public enum TouchArea { OUT_OF_BOUNDS, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM }

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    /**
     * Read by ratio() and by onDraw, which outlines an oval for CIRCLE; the cropped bitmap is
     * still the frame's rectangle in every mode.
     */
    private CropMode cropMode = CropMode.RATIO_1_1;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private float frameScale = 1f;
    private int customX = 1, customY = 1;
    /** The frame in the bitmap's pixels. */
    private final RectF frame = new RectF();
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private TouchArea touchArea = TouchArea.OUT_OF_BOUNDS;
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setInitialFrameScale(float scale) {
        // Clamped before use, e.g. 2 becomes 1 and 0 becomes 0.01, so the frame never exceeds the
        // largest fitting frame.
        frameScale = Math.max(0.01f, Math.min(1f, scale));
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        cropMode = CropMode.RATIO_CUSTOM;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        // Builds a new rotated bitmap, so width and height swap for a quarter turn, and
        // setImageBitmap puts the frame back at its starting place.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        // Rounds the frame to whole pixels and clamps it to the bitmap, e.g. left 99.5 and width
        // 300.5 on a 400 px wide bitmap give left 100 and width min(300, 301) = 300; the size is
        // raised to at least 1 before the bitmap bound is applied.
        int left = Math.max(0, Math.round(frame.left)), top = Math.max(0, Math.round(frame.top));
        int width = Math.min(bitmap.getWidth() - left, Math.max(1, Math.round(frame.width())));
        int height = Math.min(bitmap.getHeight() - top, Math.max(1, Math.round(frame.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Width over height of the frame, or 0 when it is free. */
    private float ratio() {
        // Reads the bitmap, so it is only reached once one is set; the cases returning 0 leave the
        // frame free of any ratio.
        switch (CropImageViewSwitchMaps.cropModeSwitchMap[cropMode.ordinal()]) {
            case 1: return (float) bitmap.getWidth() / bitmap.getHeight();
            case 3: return 4f / 3;
            case 4: return 3f / 4;
            case 5: return 16f / 9;
            case 6: return 9f / 16;
            case 7: case 8: return 1f;
            case 9: return (float) customX / customY;
            default: return 0f;
        }
    }

    private void resetFrame() {
        if (bitmap == null) return;
        // Largest frame of the ratio that fits, then scaled and centred: a 400 x 300 bitmap with
        // ratio 1 gives 300 x 300 at (50, 0, 350, 300), and with scale 0.5 gives 150 x 150 at
        // (125, 75, 275, 225). A free ratio starts from the whole bitmap.
        float w = bitmap.getWidth(), h = bitmap.getHeight(), ratio = ratio();
        float fw = ratio == 0 ? w : Math.min(w, h * ratio), fh = ratio == 0 ? h : Math.min(h, w / ratio);
        fw *= frameScale;
        fh *= frameScale;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF(frame);
        // Bitmap pixels to content pixels; padding is added separately.
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four strips dim everything outside the frame; top and bottom span the full width, while
        // left and right cover only the frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(shown, paint);
        } else {
            canvas.drawRect(shown, paint);
        }
        int guides = CropImageViewSwitchMaps.showModeSwitchMap[guideShowMode.ordinal()];
        // Thirds guides are drawn when the guide mode maps to 1, or maps to 3 while a frame area
        // is held; ending the gesture resets touchArea and hides them again.
        if (guides == 1 || (guides == 3 && touchArea != TouchArea.OUT_OF_BOUNDS)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    /** View pixels per bitmap pixel, as the picture is shown. */
    private float scale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Horizontal scale of the image matrix, e.g. 0.5 for a 1000 px bitmap shown 500 px wide;
        // it falls back to 1 when not positive, so divisions by it stay finite.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private TouchArea areaAt(float x, float y) {
        // Turns 24 dp of touch slop into bitmap pixels; at density 2 and scale 0.5 it is 96.
        // Corners are tested in a fixed order, so on a frame narrower than twice the slop the left
        // corners win. A touch near an edge but away from the corners counts as CENTER when inside
        // the frame.
        float slop = 24 * getResources().getDisplayMetrics().density / scale();
        boolean left = Math.abs(x - frame.left) < slop, right = Math.abs(x - frame.right) < slop;
        boolean top = Math.abs(y - frame.top) < slop, bottom = Math.abs(y - frame.bottom) < slop;
        if (left && top) return TouchArea.LEFT_TOP;
        if (right && top) return TouchArea.RIGHT_TOP;
        if (left && bottom) return TouchArea.LEFT_BOTTOM;
        if (right && bottom) return TouchArea.RIGHT_BOTTOM;
        return frame.contains(x, y) ? TouchArea.CENTER : TouchArea.OUT_OF_BOUNDS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] at = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(at);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(at[0], at[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                // Case 1 moves the frame by the step since the previous event. The other cases
                // each keep one frame corner fixed as the anchor and stretch the frame to the
                // touch.
                switch (CropImageViewSwitchMaps.touchAreaSwitchMap[touchArea.ordinal()]) {
                    case 1: moveFrame(at[0] - lastX, at[1] - lastY); break;
                    case 2: sizeFrame(frame.right, frame.bottom, at[0], at[1]); break;
                    case 3: sizeFrame(frame.left, frame.bottom, at[0], at[1]); break;
                    case 4: sizeFrame(frame.right, frame.top, at[0], at[1]); break;
                    case 5: sizeFrame(frame.left, frame.top, at[0], at[1]); break;
                    default: break;
                }
                break;
            default:
                // Any action other than down or move ends the drag, including a second pointer
                // going down.
                touchArea = TouchArea.OUT_OF_BOUNDS;
                break;
        }
        lastX = at[0];
        lastY = at[1];
        invalidate();
        return true;
    }

    private void moveFrame(float dx, float dy) {
        // Shortens the step so the frame stays inside the bitmap, e.g. left 10 and dx -30 give dx
        // -10.
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Sizes the frame from the fixed corner (ax, ay) to the touched point, inside the picture. */
    private void sizeFrame(float ax, float ay, float x, float y) {
        float dirX = x < ax ? -1 : 1, dirY = y < ay ? -1 : 1, ratio = ratio();
        // The side of the anchor the touch is on sets the direction, so crossing the anchor flips
        // the frame. Size is capped at the room left to the bitmap edge in that direction and
        // raised to 32 view pixels' worth, though the cap wins.
        float maxW = dirX < 0 ? ax : bitmap.getWidth() - ax, maxH = dirY < 0 ? ay : bitmap.getHeight() - ay;
        float min = 32 / scale();
        float w = Math.min(maxW, Math.max(min, Math.abs(x - ax))), h = Math.min(maxH, Math.max(min, Math.abs(y - ay)));
        if (ratio > 0) {
            // With a fixed ratio the larger side leads while both caps hold. For example, anchor
            // (100, 100), touch (250, 180), a 400 x 300 bitmap, ratio 1 and scale 1 give w 150 and
            // h 80. w stays 150 under min(300, 200), h becomes 150, and the frame is (100, 100,
            // 250, 250).
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        frame.set(Math.min(ax, ax + dirX * w), Math.min(ay, ay + dirY * h), Math.max(ax, ax + dirX * w), Math.max(ay, ay + dirY * h));
    }
}
