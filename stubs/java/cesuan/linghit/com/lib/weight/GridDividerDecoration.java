/*
 * Stand-in for the maker's grid divider (cesuan lib, not served): lines of the given width and
 * colour between the cells of a grid, drawn under each cell's right and bottom edge.
 */
package cesuan.linghit.com.lib.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    public GridDividerDecoration(Context context, int px, int colorRes) {
        this.size = px;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int span = spanCount(parent);
        boolean lastColumn = position % span == span - 1;
        boolean lastRow = position / span == (state.getItemCount() - 1) / span;
        outRect.set(0, 0, lastColumn ? 0 : size, lastRow ? 0 : size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float left = child.getLeft();
            float top = child.getTop();
            float right = child.getRight();
            float bottom = child.getBottom();
            canvas.drawRect(right, top, right + size, bottom + size, paint);
            canvas.drawRect(left, bottom, right, bottom + size, paint);
        }
    }
}
