/*
 * Stand-in for the maker's chart draw manager (oms.mmc SDK, not served): it holds the named values
 * a chart reads, the chart's size and background and the drawables its layers add, and draws them
 * in order.
 */
package oms.mmc.widget.graphics;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.widget.graphics.drawable.BaseDrawable;
import oms.mmc.widget.graphics.layer.Layer;

public class DrawManager {
    private final SimpleAnimView view;
    private final Map<String, Object> params = new HashMap<>();
    private final List<BaseDrawable> drawables = new ArrayList<>();
    private Layer layer;
    private boolean initialised;
    private int backgroundColor = Color.TRANSPARENT;

    DrawManager(SimpleAnimView view) {
        this.view = view;
    }

    /** Forgets the values, drawables and layer of the last chart. */
    public void reset() {
        params.clear();
        drawables.clear();
        layer = null;
        initialised = false;
        backgroundColor = Color.TRANSPARENT;
        view.invalidate();
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getData(String key) {
        return params.get(key);
    }

    public Object getDataOrDefault(String key, Object defaultValue) {
        Object value = params.get(key);
        return value != null ? value : defaultValue;
    }

    /** Draws the chart of the layer; it is set up as soon as the view has a size. */
    public void startDraw(Layer layer) {
        drawables.clear();
        this.layer = layer;
        initialised = false;
        initIfReady();
        view.invalidate();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void addDrawable(BaseDrawable drawable) {
        drawables.add(drawable);
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    void initIfReady() {
        if (layer != null && !initialised && view.getWidth() > 0 && view.getHeight() > 0) {
            initialised = true;
            layer.init(this);
        }
    }

    void draw(Canvas canvas) {
        initIfReady();
        canvas.drawColor(backgroundColor);
        for (BaseDrawable drawable : new ArrayList<>(drawables)) {
            drawable.draw(canvas);
        }
    }

    void click() {
        if (layer != null && initialised) {
            layer.click();
        }
    }
}
