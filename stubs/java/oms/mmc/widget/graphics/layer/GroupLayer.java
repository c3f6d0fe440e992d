/*
 * Stand-in for the maker's group of chart layers (oms.mmc SDK, not served): child layers are set
 * up right after they are added and hear the taps too.
 */
package oms.mmc.widget.graphics.layer;

import java.util.ArrayList;
import java.util.List;

public class GroupLayer extends Layer {
    private final List<Layer> layers = new ArrayList<>();

    public void addLayer(Layer layer) {
        layers.add(layer);
        if (getRoot() != null) {
            layer.init(getRoot());
        }
    }

    @Override
    protected void onClick() {
        for (Layer layer : layers) {
            layer.click();
        }
    }
}
