/*
 * Stand-in for the bazi module's chart grid (maker's SDK, not served): a grid of rows and columns
 * between two corners, and the coordinates of its lines for plotting points on it.
 */
package oms.mmc.app.baziyunshi.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

import oms.mmc.widget.graphics.drawable.BaseDrawable;

public class GridDrawable extends BaseDrawable {
    private final int startX;
    private final int startY;
    private final int endX;
    private final int endY;
    private int rowCount = 1;
    private int columnCount = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridDrawable(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    public void setLineWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    /** X of the column line with this index, 0 being the left edge. */
    public float getPointX(int column) {
        return startX + column * (endX - startX) / (float) columnCount;
    }

    /** Y of the row line with this index, 0 being the bottom edge. */
    public float getPointY(int row) {
        return endY - row * (endY - startY) / (float) rowCount;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (int r = 0; r <= rowCount; r++) {
            float y = getPointY(r);
            canvas.drawLine(startX, y, endX, y, paint);
        }
        for (int c = 0; c <= columnCount; c++) {
            float x = getPointX(c);
            canvas.drawLine(x, startY, x, endY, paint);
        }
    }
}
