/*
 * A reusable row view that inflates a layout holding an icon, a title, a content text and a
 * divider line, and fills them from XML attributes when it is built. The title and content keep
 * the layout's own text when their attribute is missing or empty, the divider shows unless isLine
 * is false, and the content's top margin defaults to 8dp. Callers reach the three child views
 * through the getters or set the row's height afterwards.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewUtils;

public class MineItemView extends FrameLayout {

    private ImageView iconIv;
    private TextView titleTv;
    private TextView contentTv;
    private View lineView;
    private Context context;

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this places the layout's views under this FrameLayout, so they are looked
        // up on this.
        inflater.inflate(R.layout.view_mine_item, this, true);
        iconIv = (ImageView) ViewUtils.findView(this, R.id.fslp_mine_iv);
        titleTv = (TextView) ViewUtils.findView(this, R.id.fslp_mine_title_tv);
        contentTv = (TextView) ViewUtils.findView(this, R.id.fslp_mine_content_tv);
        lineView = ViewUtils.findView(this, R.id.fslp_mine_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        boolean isLine = typedArray.getBoolean(R.styleable.MineItemView_isLine, true);
        String title = typedArray.getString(R.styleable.MineItemView_mineTitle);
        String content = typedArray.getString(R.styleable.MineItemView_mineContent);
        // getDimensionPixelSize returns pixels, and the default is converted from 8dp, so both
        // branches are in pixels.
        int mineMarTop = typedArray.getDimensionPixelSize(R.styleable.MineItemView_mineMarTop, ViewUtils.dpToPx(context, 8f));
        // The cast requires the content TextView's parent in view_mine_item to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentTv.getLayoutParams();
        layoutParams.topMargin = mineMarTop;
        contentTv.setLayoutParams(layoutParams);
        Drawable iconDra = typedArray.getDrawable(R.styleable.MineItemView_mineIconLeft);
        iconIv.setImageDrawable(iconDra);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        lineView.setVisibility(isLine ? View.VISIBLE : View.GONE);
        // Recycled after the last attribute read; no attribute may be read after this.
        typedArray.recycle();
    }

    private void setIsLine(boolean isLine) {
        // Returns early if the line view has not been found yet.
        if (lineView == null) {
            return;
        }
        lineView.setVisibility(isLine ? View.VISIBLE : View.GONE);
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Takes the height in dp, converts it to pixels and forces the width to match the parent;
     * getLayoutParams must be non-null here, for example after inflation from XML or after adding
     * the view to a parent.
     */
    public void setHeightView(float height){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewUtils.dpToPx(context, height);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

}
