/*
 * Draws a progress bar as two rounded rectangles: a full-width track in the unreached colour, and
 * a reached part whose length follows progress. An optional caption is drawn over both. The
 * constructor reads colours, text size, bar heights, text offset and corner radius from
 * attributes, then puts the text size and colour into the single shared Paint. onMeasure supplies
 * a height when the parent leaves it open, onSizeChanged records the content width that the track
 * spans, and onDraw redraws both shapes on every pass.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velviria.fengshui.R;

public class HorizontalRoundBackgroundProgressBar extends ProgressBar {

    protected Paint paint = new Paint(); // 画笔 

    protected int textColor = 0xFFFC00D1; // 字体颜色 
    protected int textSize = spToPx(14); // 字体大小 

    protected int yunChengTextColor = 0xFFFFFFFF; // 运程文字颜色 
    protected String yunChengText = null; // 运程文字 

    protected int textOffset = dpToPx(10); // 字体和进度条的距离 
    protected int drawWidth; // 视图内容实际绘制的长度

    protected int reachedBarHeight = dpToPx(2); // progressBar的高度 
    protected int reachedColor = 0xFFFC00D1; // progressBar颜色 

    protected int unreachedColor = 0x28D2A771; // unProgressBar颜色 
    protected int unreachedBarHeight = dpToPx(2); // unProgressBar的高度 

    /** 圆角 */
    private int cornerRadius = dpToPx(4);

    public HorizontalRoundBackgroundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRoundBackgroundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(true);
        initAttributes(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * attrs初始化
     *
     * @param attrs attrs
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalRoundBackgroundProgressBar);
        textColor = typedArray.getColor(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_color, 0xFFFC00D1);
        textSize = (int) typedArray.getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_size, textSize);
        // Falls back to the text colour read one line earlier.
        reachedColor = typedArray.getColor(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_reached_color, textColor);
        unreachedColor = typedArray.getColor(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_unreached_color, 0x28D2A771);
        reachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_reached_bar_height,
                reachedBarHeight);
        unreachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_unreached_bar_height,
                unreachedBarHeight);
        textOffset = (int) typedArray.getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_offset, textOffset);
        typedArray.getInt(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_text_visibility, 0);
        cornerRadius = (int) typedArray.getDimension(R.styleable.HorizontalRoundBackgroundProgressBar_yunshi_progress_corners, cornerRadius);
        typedArray.recycle();
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.save();
        // The origin moves to the left padding and the vertical centre; getHeight() / 2 uses
        // integer division.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        float radio = getProgress() * 1.0f / getMax();
        int progressEndX = drawWidth;
        String text = getProgress() + "%";
        float textHeight = (paint.descent() + paint.ascent()) / 2f;
        // Reached length in pixels, truncated to a whole number; for example, a drawWidth of 400
        // at progress 25 of 100 gives 100.
        float progressXlow = (int) (drawWidth * radio);

        // 画背景
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(unreachedColor);
        paint.setAntiAlias(true);
        // Both rectangles start one third of the height above the centre and extend down by
        // reachedBarHeight. With a height of 30 and a bar height of 12, that is y -10 to 2 around
        // the centre, or 5 to 17 in the view.
        RectF oval2 = new RectF(0, 0 - getHeight() / 3, progressEndX, reachedBarHeight - getHeight() / 3);
        canvas.drawRoundRect(oval2, cornerRadius, cornerRadius, paint);

        // 画进度
        if (progressXlow > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reachedColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2f);
            RectF oval = new RectF(0, 0 - getHeight() / 3, progressXlow, reachedBarHeight - getHeight() / 3);
            canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);
        }

        if (null != yunChengText) {
            paint.setColor(yunChengTextColor);
            // Drawn last so the caption sits on top of both bars. Because ascent is negative,
            // -textHeight centres the caption vertically on y = 0.
            canvas.drawText(yunChengText, 30, -textHeight, paint);
        }

        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            float textHeight = (paint.descent() + paint.ascent());
            int desired = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight),
                    Math.abs(textHeight)));
            // Only a height the parent leaves open is replaced with an exact one: padding plus the
            // larger of the bar heights and the absolute value of ascent plus descent.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(desired, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width inside the horizontal padding, which is the full length of the track.
        drawWidth = w - getPaddingRight() - getPaddingLeft();
    }

    public void setYunChengText(String text) {
        this.yunChengText = text;
    }
}
