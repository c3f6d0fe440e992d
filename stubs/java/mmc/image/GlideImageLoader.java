/*
 * Stand-in for the maker's Glide image loader (mmc.image, not served): the bitmap of an image URL,
 * handed on to Glide. Nothing loads for a finished activity.
 */
package mmc.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import oms.mmc.util.ActivityUtils;

public class GlideImageLoader {
    public GlideImageLoader() {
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
