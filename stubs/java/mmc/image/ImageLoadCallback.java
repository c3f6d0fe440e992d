/*
 * Stand-in for the maker's image load callback (mmc.image, not served): a loaded bitmap, or a
 * failure.
 */
package mmc.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap);

    void onFail();
}
