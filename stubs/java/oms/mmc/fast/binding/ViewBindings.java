/*
 * Stand-in for the fast kit's view binding adapters (maker's SDK, not served).
 */
package oms.mmc.fast.binding;

import android.view.View;

public class ViewBindings {
    public static void setVisible(View view, boolean visible) {
        BindingAdapters.setVisible(view, visible);
    }
}
