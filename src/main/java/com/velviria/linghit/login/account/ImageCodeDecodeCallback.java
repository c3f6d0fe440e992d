/*
 * Turns an HTTP reply that carries a Base64 image into a Bitmap and passes it, with the uuid given
 * at construction, to the fetch callback's listener. Both handlers first check that the fetch
 * callback's context is still usable and then close the progress shown by its LoginHelper. Errors
 * become a toast, while a malformed success body is only logged.
 */
package com.velviria.linghit.login.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.linghit.pay.http.ApiError;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the reply for one image code request; it keeps the uuid it was created for so the
 * loaded bitmap can be matched to that request.
 */
class ImageCodeDecodeCallback extends StringCallback {
    final String uuid;
    /**
     * Supplies the context, progress helper, toast helper and listener that both handlers read.
     */
    final ImageCodeFetchCallback fetchCallback;

    ImageCodeDecodeCallback(ImageCodeFetchCallback f, String uuid) {
        fetchCallback = f;
        this.uuid = uuid;
    }

    @Override
    public void onError(Response<String> response) {
        // When the context is gone nothing runs, so the progress is not dismissed here either.
        if (LoginHelper.isActivityGone(this.fetchCallback.context)) {
            return;
        }
        this.fetchCallback.loginHelper.dismissProgress();
        this.fetchCallback.toastUtil.showToast(this.fetchCallback.context, ApiError.parse(response).message());
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (LoginHelper.isActivityGone(this.fetchCallback.context)) {
            return;
        }
        this.fetchCallback.loginHelper.dismissProgress();
        try {
            JSONObject root = new JSONObject(response.body());
            // "data" is read as a string and parsed again, so it can arrive as a nested object or
            // as JSON text.
            JSONObject data = new JSONObject(root.getString("data"));
            String[] parts = data.getString("image").split(",");
            // the Base64 payload follows the first comma
            if (parts.length > 1) {
                byte[] bytes = Base64.decode(parts[1], Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // A body that does not decode to an image, or a missing listener, ends silently
                // with the progress already closed.
                if (bmp != null && this.fetchCallback.codeCallback != null) {
                    this.fetchCallback.codeCallback.onImageCodeLoaded(bmp, uuid);
                }
            }
        } catch (JSONException e) {
            // A missing "data" or "image" key ends up here, and no toast is shown.
            e.printStackTrace();
        }
    }
}
