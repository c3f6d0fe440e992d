/*
 * Draws a progress bar as a thick round-capped line, with the progress value followed by 分 at its
 * right end and an optional caption at its left. The constructor reads colours, text size, bar
 * heights and text offset from XML attributes, then copies the text size and colour into the
 * shared Paint. onMeasure supplies a height when the parent leaves it open, and onSizeChanged
 * records the content width. onDraw reuses the single Paint for the track, the filled part and the
 * labels, setting its colour before each one.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velviria.fengshui.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected Paint paint = new Paint(); // 画笔 

    protected int textColor = 0xFFFC00D1; // 字体颜色 
    /**
     * Field initializers run after the ProgressBar constructor, so getResources() inside these
     * conversions already works.
     */
    protected int textSize = spToPx(14); // 字体大小 

    protected int yunChengTextColor = 0xFFFFFFFF; // 运程文字颜色 
    protected String yunChengText = null; // 运程文字 

    protected int textOffset = dpToPx(10); // 字体和进度条的距离 
    protected int drawWidth; // 视图内容实际绘制的长度

    protected int reachedBarHeight = dpToPx(2); // progressBar的高度 
    protected int reachedColor = 0xFFFC00D1; // progressBar颜色 

    protected int unreachedColor = 0x28D2A771; // unProgressBar颜色 
    protected int unreachedBarHeight = dpToPx(2); // unProgressBar的高度 

    protected boolean textVisible = true; // 是否显示文字

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(true);
        initAttributes(attrs);
        // Applied after initAttributes so that XML values replace the defaults.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /** 
     * attrs初始化 
     *  
     * @param attrs 属性集 
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
        textSize = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, textSize);
        // Falls back to the text colour read on the line above, so the text colour must be read
        // first.
        reachedColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, textColor);
        unreachedColor = typedArray.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0x28D2A771);
        reachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height,
                reachedBarHeight);
        unreachedBarHeight = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height,
                unreachedBarHeight);
        textOffset = (int) typedArray.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, textOffset);
        int textVisible = typedArray.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0);
        // Any nonzero visibility value hides the number. A value of 0, or an absent attribute,
        // keeps it shown.
        if (textVisible != 0) {
            this.textVisible = false;
        }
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
        paint.setColor(Color.parseColor("#D1A673"));
        canvas.save();
        // The origin moves to the left padding and the vertical centre, so y = 0 is the bar's
        // centre line.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        float radio = getProgress() * 1.0f / getMax();
        String text = getProgress() + "分";
        float textWidth = paint.measureText(text);
        // ascent is negative, so this is a negative half-height. Drawing text at -textHeight puts
        // its vertical centre near y = 0.
        float textHeight = (paint.descent() + paint.ascent()) / 2f;
        float progressX = (int) (radio * (drawWidth - textWidth));
        float progressEndX = drawWidth;
        // 绘制reach bar区域
        float textEndX = getWidth() - 40 - textWidth;
        if (textEndX - textOffset / 2 > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reachedColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2f);
            // 画圆角 
            paint.setStrokeCap(Paint.Cap.ROUND);
            // A 40 px round-capped stroke adds a 20 px half-circle at each end, so starting at x =
            // 40 puts the track's left edge at 20.
            paint.setStrokeWidth(40f);
            paint.setColor(unreachedColor);
            canvas.drawLine(40, 0, textEndX, 0, paint);

            paint.setColor(reachedColor);

            // At zero progress the reached line would collapse to a round dot, so only the labels
            // are drawn. restore still runs before returning, to balance save.
            if (radio * textEndX == 0) {
                drawLabels(canvas, text, textWidth, textHeight);
                canvas.restore();
                return;
            }

            // The filled part ends at the progress ratio times textEndX. With textEndX at 500 and
            // progress 50 of 100, it runs from 40 to 250.
            canvas.drawLine(40, 0, radio * textEndX, 0, paint);
        }
        drawLabels(canvas, text, textWidth, textHeight);
        canvas.restore();
    }

    protected void drawLabels(Canvas canvas, String text, float textWidth, float textHeight) {
        if (textVisible) {
            paint.setColor(textColor);
            // The number starts at getWidth() - textWidth in the shifted canvas, level with the
            // bar.
            canvas.drawText(text, getWidth() - textWidth, -textHeight, paint);
        }

        if (null != yunChengText) {
            paint.setColor(yunChengTextColor);
            canvas.drawText(yunChengText, 30, -textHeight, paint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // ascent plus descent is negative, and its absolute value serves as the text height
            // here; for example, an ascent of -40 and a descent of 10 give 30.
            float textHeight = (paint.descent() + paint.ascent());
            int desired = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight),
                    Math.abs(textHeight)));
            // Only a height the parent leaves open is replaced with an exact one: padding plus the
            // larger of the two bar heights and that text height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(desired, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Content width inside the horizontal padding. It stays zero until the first layout.
        drawWidth = w - getPaddingRight() - getPaddingLeft();
    }

    public void setYunChengText(String text) {
        this.yunChengText = text;
    }
}
