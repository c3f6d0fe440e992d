/*
 * A FrameLayout that creates a centered ImageView and applies rotation, translation and scale to
 * it from the gesture callbacks of a TouchHelper bound to this layout. It keeps the latest angle,
 * shift and scale so callers can read back the final transform through the getters. Rotation
 * builds up across gestures through startAngle, while shift and scale take the values the callback
 * reports.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

/**
 * 可对居中的目标图片进行旋转、平移、缩放的FrameLayout
 */
public class TouchLayout extends FrameLayout {

    private ImageView target;
    private TouchHelper touchHelper;
    private float shiftY;
    private float shiftX;
    private float curScale = 1.0f;    //当前缩放值
    /**
     * The angle reached by earlier gestures, used as the base for the next rotation.
     */
    private int startAngle;           //初始旋转角度
    private int endAngle = 0;            //最终旋转角度

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(target, layoutParams);
        touchHelper = new TouchHelper(context, this);

        touchHelper.setTouchCallback(new TouchHelper.TouchCallback() {
            @Override
            public void onRotate(int curAngle) {
                // curAngle is relative to the current gesture; for example, a start of 30 and a
                // curAngle of 15 give 45.
                endAngle = startAngle + curAngle;
                target.setRotation(endAngle);
            }

            @Override
            public void onMove(float distanceX, float distanceY) {
                // Each call replaces the previous shift, which is measured from the centered
                // position.
                shiftX = distanceX;
                shiftY = distanceY;
                target.setTranslationY(shiftY);
                target.setTranslationX(shiftX);
            }

            @Override
            public void onScale(float curScale,float width) {
                TouchLayout.this.curScale = curScale;
                target.setScaleY(TouchLayout.this.curScale);
                target.setScaleX(TouchLayout.this.curScale);
            }

            @Override
            public void onRotateEnd(int sumAngle) {
                // The total from the finished gesture becomes the base for the next one.
                startAngle = sumAngle;
            }

        });
    }

    public int getEndAngle() {
        return endAngle;
    }

    /**
     * 获取当前x轴的移动距离
     *
     * @return x轴的移动距离
     */
    public float getShiftX() {
        return shiftX;
    }

    /**
     * 获取当前y轴的移动距离
     * （这里的y轴朝下，与正常y轴朝向相反）
     *
     * @return y轴移动距离
     */
    public float getShiftY() {
        return shiftY;
    }

    /**
     * 获取当前缩放系数值
     *
     * @return 缩放系数值（默认为1.0）
     */
    public float getCurScale() {
        return curScale;
    }

    public void setTarget(final int resId) {
        target.setImageResource(resId);
    }

    public void setTarget(final Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }
}
