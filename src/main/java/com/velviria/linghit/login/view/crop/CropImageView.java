package com.velviria.linghit.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture and crops it: the crop frame is the largest centred frame of the crop mode's
 * ratio, scaled by the initial frame scale; the picture can be turned a quarter at a time.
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
    private CropMode cropMode = CropMode.RATIO_1_1;
    private float frameScale = 1f;
    private int customX = 1, customY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialFrameScale(float scale) {
        frameScale = Math.max(0.01f, Math.min(1f, scale));
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float ratio;
        switch (cropMode) {
            case RATIO_4_3: ratio = 4f / 3; break;
            case RATIO_3_4: ratio = 3f / 4; break;
            case RATIO_16_9: ratio = 16f / 9; break;
            case RATIO_9_16: ratio = 9f / 16; break;
            case RATIO_1_1: case CIRCLE: ratio = 1f; break;
            case RATIO_CUSTOM: ratio = (float) customX / customY; break;
            default: ratio = (float) w / h;
        }
        int cw = Math.min(w, Math.round(h * ratio)), ch = Math.min(h, Math.round(w / ratio));
        cw = Math.max(1, Math.round(cw * frameScale));
        ch = Math.max(1, Math.round(ch * frameScale));
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
