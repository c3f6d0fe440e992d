/*
 * Stand-in for the maker's image callback (mmc.image, not served): a loaded bitmap, or an error.
 */
package mmc.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onSuccess(Bitmap bitmap);

    void onError();
}
