package com.velviria.push.core.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okgo.OkGo;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a notification's picture.
 */
class BitmapLoader {

    /**
     * Blocks the calling thread; null when the download fails or the body is no image.
     */
    static Bitmap loadBitmap(Context context, String url) {
        // try-with-resources closes the response and its body on every path, including a thrown
        // decode or the early null return.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // decodeStream returns null rather than throwing when the bytes are not an image.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
