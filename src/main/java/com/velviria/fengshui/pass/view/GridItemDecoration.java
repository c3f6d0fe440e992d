/*
 * Turns a grid's dividers into item offsets and paints the divider into those gaps. The
 * constructor fixes the line thickness once. getItemOffsets reserves that many pixels to the right
 * of and below each cell, and onDraw fills exactly those two strips for each attached child.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider along the right and bottom edges of every grid cell. A drawable with no
 * size of its own (a ColorDrawable) makes 1dp lines.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;

    public GridItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
        int intrinsic = divider.getIntrinsicHeight();
        // A drawable with no height of its own reports a non-positive value, so the thickness
        // comes from screen density. For example, density 2.0 gives 2 px, and density 0.75 rounds
        // to 1. Math.max keeps the line at 1 px or more.
        size = intrinsic > 0 ? intrinsic : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom get a gap, so the top row and left column have no line along
        // their outer edges.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The vertical strip runs down to bottom + size so it also fills the corner square
            // where the right and bottom strips meet.
            divider.setBounds(right, top, right + size, bottom + size);
            divider.draw(c);
            divider.setBounds(left, bottom, right, bottom + size);
            divider.draw(c);
        }
    }
}
