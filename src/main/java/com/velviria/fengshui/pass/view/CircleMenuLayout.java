/*
 * Builds a circular menu inside a FrameLayout from an adapter: a center image, one child view per
 * adapter position, and an optional extra view, all created once in the constructor. Before the
 * first frame is drawn, a one-shot pre-draw listener places the items on a circle around the
 * center in 45-degree steps and reports each placement back to the adapter. Clicks on the items or
 * the extra view go to the adapter, with the view's integer tag as the position.
 * onAttachedToWindow must run before that first pre-draw, because the listener removes itself
 * through the observer stored there.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.velviria.fengshui.R;

import java.util.ArrayList;
import java.util.List;

public class CircleMenuLayout extends FrameLayout {
    private CircleMenuAdapter adapter = null;
    private LayoutInflater inflater = null;
    private ImageView centerView = null;
    /**
     * Item views in adapter order; layoutItems reads the size from the first one and positions the
     * rest by their index.
     */
    public List<View> items = null;
    // The observer the pre-draw listener moves to when the menu is first attached.
    private ViewTreeObserver windowObserver = null;

    public CircleMenuLayout(Context context, CircleMenuAdapter adapter) {
        super(context);

        this.adapter = adapter;

        initViews(getContext());

        getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once: the listener removes itself from the window's observer (the menu may be
                // detached by now) and returns false, cancelling this frame so the repositioned
                // items are drawn on the next pass.
                windowObserver.removeOnPreDrawListener(this);
                // Skipped when the adapter has no items, since layoutItems reads items.get(0).
                if (items != null && items.size() > 0) {
                    layoutItems();
                }
                return false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowObserver = getViewTreeObserver();
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        //初始化中间表盘
        centerView = adapter.createCenterView(inflater);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        //把表盘加进frameLayout布局显示在中间
        centerView.setLayoutParams(params);
        // The center view is added before the items, so FrameLayout draws the items on top of it.
        this.addView(centerView, params);

        items = new ArrayList<View>();

        //初始化各菜单项
        for (int index = 0; index < adapter.getCount(); index++) {
            View itemView = adapter.getView(index, null, this);
            LayoutParams itemParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Top-left gravity makes the leftMargin and topMargin set in layoutItems act as
            // absolute offsets from the layout's corner.
            itemParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The tag is the adapter position that itemClickListener passes to onItemClick.
            itemView.setTag(index);
            itemView.setOnClickListener(itemClickListener);
            this.addView(itemView, itemParams);
            items.add(itemView);
        }

        View extra = adapter.createExtraView(inflater);
        if (extra != null) {
            LayoutParams extraParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            extraParams.gravity = Gravity.CENTER;
            // The negative top margin shifts the centered extra view 6 pixels upward.
            extraParams.setMargins(0, -6, 0, 0);
            // 额外视图使用固定的tag区分点击
            extra.setTag(293);
            extra.setOnClickListener(itemClickListener);
            this.addView(extra, extraParams);
        }
    }

    private void layoutItems() {
        // Every item is assumed to share the first item's button size, which is only known after
        // measuring, so this runs from the pre-draw listener rather than from initViews.
        int itemWidth = items.get(0).findViewById(R.id.fslp_jianzhu_item_button).getWidth();
        int itemHeight = items.get(0).findViewById(R.id.fslp_jianzhu_item_button).getHeight();

        float r;
        int width = centerView.getWidth();
        int height = centerView.getHeight();

        LayoutParams layoutParams = (LayoutParams) centerView.getLayoutParams();
        // A non-square center view gets its height forced to its width, so the radius and center
        // below are computed as if it were already square.
        if (width != height) {
            int size = width;
            layoutParams.height = size;
            centerView.setLayoutParams(layoutParams);
        }

        // The radius scales with the center width: width 568 gives 284 - 110 = 174, and width 284
        // gives 142 - 55 = 87.
        r = width / 2.0f - width / 568.0f * 110;

        float cenX = getMeasuredWidth() / 2.0f;
        // When the center view was not square, the vertical center uses half the layout width,
        // matching the square height just forced above.
        float cenY = (width != height) ? getMeasuredWidth() / 2.0f : getMeasuredHeight() / 2.0f;

        int startAngle = 0;
        for (int index = 0; index < items.size(); index++) {
            View itemView = items.get(index);
            LayoutParams params = (LayoutParams) itemView.getLayoutParams();

            double angle = Math.toRadians(startAngle);

            double sin = Math.sin(angle);
            double cos = Math.cos(angle);

            // Angle 0 points straight up and angles grow clockwise: at 0 degrees sin is 0 and cos
            // is 1, so the item's center lands at (cenX, cenY - r), and at 90 degrees it lands at
            // (cenX + r, cenY); half the item size is subtracted to center the item on that point.
            params.leftMargin = (int) (cenX + (r) * sin - itemWidth / 2.0f);
            params.topMargin = (int) (cenY - (r) * cos - itemHeight / 2.0f);

            itemView.setLayoutParams(params);
            adapter.onItemPositioned(itemView, index, startAngle);
            // Eight items fill the circle at 0, 45, ..., 315 degrees.
            startAngle += 45;
        }
    }

    /**
     * Only replaces the adapter used for later clicks and positioning callbacks; views already
     * created from the previous adapter are kept.
     */
    public void setAdapter(CircleMenuAdapter adapter) {
        this.adapter = adapter;
    }

    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Items pass their adapter index here, and the extra view passes its fixed tag 293.
            adapter.onItemClick(v, (Integer) v.getTag());
        }
    };

    /**
     * Supplies the center image, the item views through getView and an optional extra view (null
     * for none), and receives the click and positioning callbacks.
     */
    public static abstract class CircleMenuAdapter extends BaseAdapter {

        public abstract ImageView createCenterView(LayoutInflater inflater);

        public abstract void onItemClick(View view, int position);

        public abstract void onItemPositioned(View view, int position, float degree);

        public abstract View createExtraView(LayoutInflater inflater);

        @Override
        public long getItemId(int i) {
            // Every item reports id 0.
            return 0;
        }
    }
}
