/*
 * Scrolls a line of text horizontally across the screen as a marquee by animating the translationX
 * of the inflated content layout. The animation runs from the display's pixel width to minus an
 * estimated text width and repeats forever. setText sets the text, recomputes the range and
 * duration, and starts the animation; attaching restarts it when text is present, and detaching
 * cancels it. Touches are consumed, so the user cannot drag-scroll it.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import oms.mmc.app.baziyunshi.util.DensityUtils;

/**
 * 自定义跑马灯效果view
 */
public class MarQueeView extends HorizontalScrollView {

    public RelativeLayout contentLayout;
    private ObjectAnimator animator;
    private int screenWidth;
    private TextView textView;
    private long duration = 8000;
    private Context context;

    public MarQueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarQueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initAnimator() {
        // The single value here is a placeholder; setText replaces it with the real start and end
        // offsets.
        animator = ObjectAnimator.ofFloat(contentLayout, "translationX", new float[]{0f});
        animator.setInterpolator(new LinearInterpolator());
        // Repeat mode 1 is RESTART and repeat count -1 is INFINITE, so each pass jumps back to the
        // start value and runs again.
        animator.setRepeatMode(1);
        animator.setRepeatCount(-1);
        animator.addListener(new AnimatorListenerAdapter() {
            //监听动画状态的变化
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    private void initView(Context context) {
        setBackgroundColor(Color.parseColor("#55000000"));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.qifu_marquee_view, this, false);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.qifult);

        textView = (TextView) contentView.findViewById(R.id.qifu_text);

        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

        // The width of the whole display, not of this view, is used as the start offset so the
        // text enters from the right edge.
        screenWidth = outMetrics.widthPixels;
        initAnimator();
        addView(contentView);
    }

    /**
     * 返回滚动的距离
     */
    private int getMoveWidth() {
        // Estimates the text width as 13dp per trimmed character plus two characters of slack; for
        // example, 10 characters give 12 * 13dp, which is 468 px at density 3.
        return DensityUtils.dpToPx(context, 13) * (textView.getText().toString().trim().length() + 2);
    }

    public void startScroll() {
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the animation is not already running and there is text to show.
        if (!animator.isStarted() && textView.getText().toString().trim().length() > 0) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, so HorizontalScrollView's drag scrolling never
        // runs.
        return true;
    }

    public void setText(String text) {
        textView.setText(text);
        int moveWidth = getMoveWidth();
        animator.setFloatValues(new float[]{screenWidth, -moveWidth});
        // Texts of up to 20 characters scroll for 10000 ms; longer texts take length * 500 ms,
        // for example 30 characters giving 15000 ms.
        duration = textView.getText().toString().trim().length() <= 20 ? 10000 : textView.getText().toString().trim().length() * 500;
        animator.setDuration(duration);
        startScroll();
        setVisibility(VISIBLE);
    }
}
