/*
 * Stand-in for the maker's AI camera view (com.linghit.aicamera, not served): the camera is a
 * device that is not rebuilt, so the view shows a plain frame that says so, and taking a picture
 * hands back what the view shows.
 */
package com.linghit.aicamera.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FullCameraView extends FrameLayout {
    public interface TakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    public FullCameraView(Context context) {
        this(context, null);
    }

    public FullCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF404040);
        TextView label = new TextView(context);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        label.setText("Camera stand-in: no camera in this build");
        addView(label, new LayoutParams(-1, -1));
    }

    /** The picture is the view as it is drawn now. */
    public void takePicture(final TakePictureCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int width = Math.max(1, getWidth());
                int height = Math.max(1, getHeight());
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
                callback.onPictureTaken(bitmap);
            }
        });
    }

    /** Lets go of the camera; the stand-in holds none. */
    public void release() {
    }
}
