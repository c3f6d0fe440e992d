/*
 * Stand-in for the maker's image loader (mmc.image, not served): one shared loader over Glide.
 */
package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    private final GlideImageLoader loader = new GlideImageLoader();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void displayImage(Activity activity, String url, ImageView view, int placeholderRes) {
        loader.displayImage(activity, url, view, placeholderRes);
    }

    public void loadImage(Activity activity, String url, ImageView view, int placeholderRes) {
        loader.displayImage(activity, url, view, placeholderRes);
    }

    public void loadBitmap(Activity activity, String url, ImageLoadCallback callback) {
        loader.loadBitmap(activity, url, callback);
    }
}
