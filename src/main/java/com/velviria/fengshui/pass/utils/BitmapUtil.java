/*
 * Bitmap helpers that share no state: writing a bitmap to a PNG file, rendering a view into a
 * bitmap over optional tiled backgrounds, and decoding an image URI. The decoder picks its sample
 * size from the stream's reported byte count.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.velviria.fengshui.lib_base.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil extends CommonUtils {

    /**
     * 保存为文件
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // The target comes from createPhotoFile. On an IOException the trace is printed and the
        // same file is still returned, so callers get a File whether or not the write succeeded.
        File file = createPhotoFile(context);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static Bitmap captureView(View view, int defaultBackground,
								 int globalBackground, boolean scaleToScreenSize) {
		// The output takes the view's current size, so the view must already be laid out; a zero
		// width or height makes Bitmap.createBitmap throw.
		int width = view.getWidth();
		int height = view.getHeight();
		Bitmap backgroundBmp = null;
		Bitmap globalBackgroundBmp = null;
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		if (defaultBackground != 0) {
			backgroundBmp = BitmapFactory.decodeResource(
					view.getResources(), defaultBackground);
		}
		if (globalBackground != 0) {
			globalBackgroundBmp = BitmapFactory.decodeResource(
					view.getResources(), globalBackground);
		}

		Paint paint = new Paint();
		Canvas canvas = new Canvas(bitmap);

		if (backgroundBmp != null) {
			int backgroundWidth = backgroundBmp.getWidth();
			int backgroundHeight = backgroundBmp.getHeight();
			int globalWidth;
			int globalHeight;
			int tileY = 0;
			int tileX = 0;
			boolean backgroundOrGolBg = false;
			// Scaling uses the width ratio on both axes, which keeps the aspect ratio; for
			// example, a 360-pixel-wide background in a 1080-pixel-wide view is scaled by 3.
			if (scaleToScreenSize) {
				float scaleX = width * 1.0f
						/ backgroundBmp.getWidth();
				Matrix m = new Matrix();
				m.postScale(scaleX, scaleX);
				backgroundBmp = Bitmap
						.createBitmap(backgroundBmp, 0, 0,
								backgroundWidth,
								backgroundHeight, m, true);
				if (globalBackgroundBmp != null) {

					globalWidth = globalBackgroundBmp.getWidth();
					globalHeight = globalBackgroundBmp.getHeight();

					scaleX = width * 1.0f / globalBackgroundBmp.getWidth();
					m = new Matrix();
					m.postScale(scaleX, scaleX);
					globalBackgroundBmp = Bitmap.createBitmap(
							globalBackgroundBmp, 0, 0, globalWidth,
							globalHeight, m, true);
				}
			}
			// Sizes are read again because scaling replaced the bitmaps, and the tile steps must
			// match the drawn size.
			backgroundWidth = backgroundBmp.getWidth();
			backgroundHeight = backgroundBmp.getHeight();
			// 按列平铺：每列第一块用默认背景，其余用全局背景（没有全局背景时仍用默认背景）
			while (true) {
				Bitmap bg;
				if (backgroundOrGolBg
						&& globalBackgroundBmp != null) {
					bg = globalBackgroundBmp;
				} else {
					bg = backgroundBmp;
				}
				canvas.drawBitmap(bg, tileX,
						tileY, paint);
				canvas.save();
				canvas.restore();
				// Trace for a 100x100 view with 60x60 tiles: it draws at (0,0), (0,60) and
				// (0,120), then (60,0), (60,60) and (60,120), then (120,0), and stops there
				// because the break test runs after drawing.
				if (tileX >= width) {
					break;
				}
				if (tileY < height) {
					backgroundOrGolBg = true;
					tileY += backgroundHeight;
				} else {
					tileX += backgroundWidth;
					backgroundOrGolBg = false;
					tileY = 0;
				}
			}

		}

		// The view is drawn last so that it sits on top of the background tiles.
		view.draw(canvas);
		return bitmap;
	}

	public static Bitmap decodeSampledBitmap(Context context, Uri uri) {
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver()
					.openInputStream(uri);
			// available() gives the byte count the stream reports as readable without blocking,
			// and that number serves as the size estimate.
			long size = inputStream.available();
			int sampleSize = 1;
			// Example: a 3 MB stream falls in the band above 2 MB and below 4 MB, giving a sample
			// size of 4. Sizes of exactly 2, 4, 10 or 50 MB, or of 100 MB and above, match no
			// branch and keep 1.
			if (size < 1024 * 1024) {
				sampleSize = 1;
			} else if (size == 1024 * 1024) {
				sampleSize = 1;
			} else if (size > 1024 * 1024 && size < 1024 * 1024 * 2) {
				sampleSize = 2;
			} else if (size > 1024 * 1024 * 2 && size < 1024 * 1024 * 4) {
				sampleSize = 4;
			} else if (size > 1024 * 1024 * 4 && size < 1024 * 1024 * 10) {
				sampleSize = 10;
			} else if (size > 1024 * 1024 * 10 && size < 1024 * 1024 * 50) {
				sampleSize = 50;
			} else if (size > 1024 * 1024 * 50 && size < 1024 * 1024 * 100) {
				sampleSize = 100;
			}
			Options options = new Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			if (sampleSize <= 0) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = sampleSize;
			}
			return BitmapFactory.decodeStream(inputStream, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when opening or decoding threw; the finally block has already closed any
		// opened stream.
		return null;
	}
}
