/*
 * Stand-in for the fast kit's list spacing (maker's SDK, not served): outer padding around a list
 * and a gap between its items, for a vertical list ("linear_vertical_type") or a vertical grid
 * ("grid_vertical_type") whose columns stay of equal width.
 */
package oms.mmc.fast.multitype;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String LINEAR_VERTICAL = "linear_vertical_type";
    public static final String GRID_VERTICAL = "grid_vertical_type";

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final String type;
    private final int spanCount;
    private final int spacing;

    /** A grid: horizontal padding on both sides, vertical padding above and below, spacing between cells. */
    public SpacingItemDecoration(int horizontalPadding, int verticalPadding, String type, int spanCount, int spacing) {
        this(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding, type, spanCount, spacing);
    }

    /** A list: padding on each side, spacing between items. */
    public SpacingItemDecoration(int left, int top, int right, int bottom, String type, int spacing) {
        this(left, top, right, bottom, type, 1, spacing);
    }

    private SpacingItemDecoration(int left, int top, int right, int bottom, String type, int spanCount, int spacing) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.type = type;
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        if (GRID_VERTICAL.equals(type)) {
            int column = position % spanCount;
            int row = position / spanCount;
            int lastRow = (count - 1) / spanCount;
            // Each cell gets the same left + right, so the columns stay equal: the outer padding at
            // the edges and the spacing between neighbours.
            float perCell = (left + right + (spanCount - 1) * spacing) / (float) spanCount;
            float cellLeft = left + column * (spacing - perCell);
            outRect.left = Math.round(cellLeft);
            outRect.right = Math.round(perCell - cellLeft);
            outRect.top = row == 0 ? top : spacing;
            outRect.bottom = row == lastRow ? bottom : 0;
        } else {
            outRect.left = left;
            outRect.right = right;
            outRect.top = position == 0 ? top : spacing;
            outRect.bottom = position == count - 1 ? bottom : 0;
        }
    }
}
