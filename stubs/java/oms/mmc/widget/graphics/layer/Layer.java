/*
 * Stand-in for the maker's chart layer (oms.mmc SDK, not served): a layer adds its drawables to
 * the chart when it is set up, and hears taps on the chart.
 */
package oms.mmc.widget.graphics.layer;

import oms.mmc.widget.graphics.DrawManager;

public abstract class Layer {
    private DrawManager root;

    /** Called once the chart has its size; the layer reads its data and adds drawables here. */
    protected void onInit() {
    }

    protected void onClick() {
    }

    public DrawManager getRoot() {
        return root;
    }

    public void init(DrawManager root) {
        this.root = root;
        onInit();
    }

    public void click() {
        onClick();
    }
}
