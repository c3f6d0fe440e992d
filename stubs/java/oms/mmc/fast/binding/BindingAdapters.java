/*
 * Stand-in for the fast kit's data-binding adapters (maker's SDK, not served): an image from a URL
 * and a visibility switch.
 */
package oms.mmc.fast.binding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import mmc.image.ImageLoader2;

public class BindingAdapters {
    public static void loadImage(ImageView view, Activity activity, String url, int placeholderRes) {
        if (activity == null || url == null) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        ImageLoader2.getInstance().displayImage(activity, url, view, placeholderRes);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
