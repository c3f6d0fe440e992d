/*
 * Stand-in for the maker's image loader (mmc.image, not served): loads through Glide.
 */
package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void displayImage(Activity activity, String url, ImageView view, int placeholder) {
        Glide.with(activity).load(url).placeholder(placeholder).into(view);
    }

    public void loadImage(Activity activity, String url, ImageView view, int placeholder) {
        displayImage(activity, url, view, placeholder);
    }

    public void loadBitmap(Activity activity, String url, ImageLoadCallback callback) {
        new GlideImageLoader().loadBitmap(activity, url, callback);
    }
}
