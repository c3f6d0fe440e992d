/*
 * Stand-in for ViewPagerLayoutManager 2.x's ScaleLayoutManager (com.leochuan, not served): the
 * centred item at full size, its neighbours shrunk towards minScale by their distance from the
 * centre.
 */
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private float minScale = 0.8f;
    private float moveSpeed = 1f;

    public ScaleLayoutManager(Context context, int itemSpace, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.itemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    @Override
    protected float getDistanceRatio() {
        return moveSpeed == 0 ? Float.MAX_VALUE : 1 / moveSpeed;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float fraction = interval <= 0 ? 0 : Math.min(1f, Math.abs(targetOffset) / interval);
        float scale = 1f - (1f - minScale) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
