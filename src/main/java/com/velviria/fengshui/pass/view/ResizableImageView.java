/*
 * An ImageView whose height follows its width at the drawable's aspect ratio.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

/**
 * 根据图片大小自动调整宽高的imageView
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d!=null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times intrinsic height over intrinsic width, rounded up; for
            // example, width 300 with a 200x100 drawable gives 150. The width is the spec size
            // whatever its mode.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()/ (float)d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
