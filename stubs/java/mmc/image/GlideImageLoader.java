/*
 * Stand-in for the maker's Glide image loader (mmc.image, not served): images from URLs into views
 * and bitmaps, handed on to Glide. Nothing loads for a finished activity.
 */
package mmc.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import oms.mmc.util.ActivityUtils;

public class GlideImageLoader {
    public GlideImageLoader() {
    }

    /** Shows the image of the URL in the view, with the placeholder (0 for none) while it loads or if it fails. */
    public void displayImage(Activity activity, String url, ImageView view, int placeholderRes) {
        if (ActivityUtils.isActivityFinished(activity)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(activity).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(view);
    }

    public void loadBitmap(Activity activity, String url, final ImageLoadCallback callback) {
        if (ActivityUtils.isActivityFinished(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
