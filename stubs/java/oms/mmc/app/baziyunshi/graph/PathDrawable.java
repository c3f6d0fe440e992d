/*
 * Stand-in for the bazi module's chart path (maker's SDK, not served): draws a path with its own
 * colour, style and stroke.
 */
package oms.mmc.app.baziyunshi.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import oms.mmc.widget.graphics.drawable.BaseDrawable;

public class PathDrawable extends BaseDrawable {
    private final Path path;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathDrawable(Path path) {
        this.path = path;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
