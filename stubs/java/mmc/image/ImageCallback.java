/*
 * Stand-in for the maker's image loader (mmc.image): the result of loading a bitmap.
 */
package mmc.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onError();
}
