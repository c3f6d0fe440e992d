/*
 * Draws the progress of an inherited progress bar as a ring: a thick background circle, a progress
 * arc running clockwise from the top, a filled inner disc, and the progress number followed by a
 * small unit. One shared paint is used for all of it, and its style, color, stroke width and text
 * size are reset before each step. The bar heights, colors, paint and dp/sp helpers come from
 * HorizontalRoundBackgroundProgressBar. onMeasure sizes the view from the radius and padding
 * unless the parent gives an exact size.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.velviria.fengshui.R;

/**
 * 该控件
 * 1、圆形颜色区跟进度走
 * 2、进度上面有数字（可改变大小以及偏移量）
 * 3、进度后面有单位分描述（可改变大小以及偏移量）
 */
public class RoundWidthNumberAndTextProgressBar extends HorizontalRoundBackgroundProgressBar {
    /**
     * Defaults to 30dp and is replaced by the yunshi_radius attribute in the constructor; it sets
     * both the measured size and the circle geometry.
     */
    private int radius = dpToPx(30);
    private String progressText;
    public boolean drawText = true;//是否画出提示语
    public int numberSize = 40;//数字大小
    public int unitSize = 24;//单位大小
    public int centerSize=15;//顶部描述大小
    //如果不想移动该数字，偏移量请传0.偏移是根据你的设备dpi换算的
    public int numberOffsetX = 25;//数字X偏移量
    public int unitOffsetX=6;//描述偏移量

    public RoundWidthNumberAndTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The progress arc stroke is 2.5 times the unreached bar height; for example, an unreached
        // height of 4 gives 10.
        reachedBarHeight = (int) (unreachedBarHeight * 2.5f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundWidthNumberAndTextProgressBar);
        radius = (int) typedArray
                .getDimension(R.styleable.RoundWidthNumberAndTextProgressBar_yunshi_radius, radius);
        typedArray.recycle();
        textSize = spToPx(14);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            progressText = getProgress() + "";
            // Measured with whatever text size the shared paint holds at this point, which was set
            // by an earlier draw or by the parent class, not with numberSize.
            float textWidth = paint.measureText(progressText);
            float textHeight = (paint.descent() + paint.ascent()) / 2;
            //小字分
            String hour = getProgress() == 100 ? "" : "分";
            float textWidth2 = paint.measureText(hour);
            float textHeight2 = (paint.descent() + paint.ascent()) / 2;
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(unreachedColor);
            paint.setStrokeWidth(unreachedBarHeight * 3);
            // The background ring sits just outside the arc's circle, at radius +
            // reachedBarHeight, with a stroke three times the unreached height.
            canvas.drawCircle(radius, radius, radius + reachedBarHeight, paint);

            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedBarHeight);
            // The fraction of max: progress 75 of max 100 gives 0.75, which becomes a 270-degree
            // arc starting at -90, the 12 o'clock position.
            float sweepAngle = getProgress() * 1.0f / getMax();

            RectF oval = new RectF(0, 0, radius * 2, radius * 2);   // 圆弧矩形区域
            canvas.drawArc(oval, -90, sweepAngle * 360, false, paint); // 画进度圆弧

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfffefefe);
            // The disc is 1dp smaller than the radius and is drawn after the arc, so it covers the
            // inner half of the arc's stroke.
            canvas.drawCircle(radius, radius, radius - dpToPx(1), paint);  // 画中心圆，这里是白色
            paint.setStyle(Paint.Style.FILL);
            //画数字
            paint.setColor(reachedColor);
            paint.setTextSize(spToPx(numberSize));
            // Ascent is negative, so textHeight is normally negative and pushes the baseline below
            // the circle's center; the 1.1 factor lowers it further, and numberOffsetX shifts the
            // number left.
            canvas.drawText(progressText, radius - textWidth / 2 - spToPx(numberOffsetX), (radius - textHeight) * 1.1f,
                    paint);
            //画小字分
            paint.setTextSize(spToPx(unitSize));
            canvas.drawText(hour, radius + textWidth2 / 2 + spToPx(unitOffsetX),
                    radius - textHeight2 + spToPx(4), paint);

            if (drawText) {
                String text = getContext().getResources().getString(R.string.fslp_destiny_analyze_score);
                float title_text_width = paint.measureText(text);
                float title_text_height = paint.descent() + paint.ascent();
                paint.setColor(reachedColor);
                paint.setTextSize(spToPx(centerSize));
            }

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);//测量模式getMode
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightCenter = Math.max(reachedBarHeight, unreachedBarHeight);

            if (heightMode != MeasureSpec.EXACTLY) {
                // A non-exact height becomes padding plus the diameter plus the thicker bar
                // height; for example, radius 90 px, no padding and bar heights 10 and 4 give 190.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom() + radius * 2 + heightCenter, MeasureSpec.EXACTLY);
            }
            if (widthMode != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + getPaddingRight() + radius * 2 + heightCenter, MeasureSpec.EXACTLY);
            }
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置顶部描述大小
     *
     * @param centerSize
     */
    public void setCenterSize(int centerSize) {
        this.centerSize = centerSize;
    }

    /**
     * 设置是否画出圆圈内除数字外的描述
     *
     * @param drawText 是否画描述（分数描述），默认为true
     */
    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }
}
