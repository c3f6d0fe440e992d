/*
 * Loads banner images with Glide: every model object the banner supplies is loaded straight into
 * its ImageView, with the Glide request tied to the given context.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader {
    PlaceholderDialog dialog;

    BannerImageLoader(PlaceholderDialog placeholderDialog) {
    }

    @Override
    public void displayImage(Context context, Object obj, ImageView imageView) {
        Glide.with(context).load(obj).into(imageView);
    }
}
