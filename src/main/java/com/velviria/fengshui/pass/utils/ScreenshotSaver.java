/*
 * Builds a shareable image by drawing a view into a bitmap and laying it over a given screenshot.
 * The result is written as a PNG named from the current time into the app's external pictures
 * folder under fslp_share, and the media scanner is asked to index it. The callback receives the
 * bitmap on success, or onFailed when storage is not mounted or the write throws.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ScreenshotSaver {

    /**
     * 将多个Bitmap按照层次重合
     *
     * @param first  底层图
     * @param second 上层图
     */
    private Bitmap overlayBitmaps(Bitmap first, Bitmap second) {
        // A null input returns the base image unchanged, which is null when first is null.
        if (first == null || second == null) {
            return first;
        }

        int w1 = first.getWidth();
        int h1 = first.getHeight();
        int w2 = second.getWidth();
        int h2 = second.getHeight();

        if (w1 == 0 || h1 == 0) {
            return null;
        }

        // The overlay happens only when the base is at least as large as the top image in both
        // dimensions; otherwise the base is returned without it.
        if (w1 < w2 || h1 < h2) {
            return first;
        }

        // The result takes the top image's size, so the base is cropped: a 1080x1920 base under a
        // 1080x1500 view gives a 1080x1500 image.
        Bitmap bitmap = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        try {
            canvas = new Canvas(bitmap);

            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, 0, 0, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    private Bitmap renderViewToBitmap(View view) {
        int w = view.getWidth();
        // The view must already have a non-zero size, since createBitmap throws for zero width or
        // height; layout pins it at the origin before drawing.
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bitmap;
    }

    public void saveShareImage(Activity activity,
                               Bitmap screenshot,
                               View renderView,
                               ScreenshotCallback callback) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.clear();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded but hour,
        // minute and second are not, so 9:05:02 appends 952.
        final int month = mCalendar.get(Calendar.MONTH) + 1;
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        final int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        final int minute = mCalendar.get(Calendar.MINUTE);
        final int second = mCalendar.get(Calendar.SECOND);
        String monthS = "";
        if (month > 9) {
            monthS = "" + month;
        } else {
            monthS = "0" + month;
        }
        String dayS = "";
        if (day > 9) {
            dayS = "" + day;
        } else {
            dayS = "0" + day;
        }
        String currentDate = "" + year + "" + monthS + "" + dayS + "" + hour + "" + minute + "" + second;

        final String fileName = "fslp" + currentDate;

        renderView.setDrawingCacheEnabled(true);
        renderView.setDrawingCacheQuality(1 * 1024 * 1024);
        renderView.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap renderBitmap = renderViewToBitmap(renderView);
        // shareBitmap can be the screenshot itself or null, depending on the rules in
        // overlayBitmaps.
        final Bitmap shareBitmap = overlayBitmaps(screenshot, renderBitmap);
        try {
            if (Environment.getExternalStorageState()
                          .equals(Environment.MEDIA_MOUNTED)) {

                File imagePath =
                        new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                                         "/fslp_share/", fileName + ".png");
                File parent = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/fslp_share/");
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(imagePath);
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // 输出到文件中
                fos.flush();
                fos.close();
                Uri uri = Uri.fromFile(imagePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                if (null != callback) {
                    callback.onSaved(shareBitmap);
                }
            } else {
                if (null != callback) {
                    callback.onFailed();
                }
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailed();
            }
            // After a write failure the screenshot is recycled and must not be used again; on
            // success it is left to the caller.
            screenshot.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailed();
            }
            screenshot.recycle();
        }
        renderView.destroyDrawingCache();
    }

    public interface ScreenshotCallback {
        void onSaved(Bitmap bitmap);

        void onFailed();
    }
}
