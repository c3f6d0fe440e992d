/*
 * Shows a photo named by the "filename" extra. When the "save" extra is true, it reads the photo
 * from the app's private files directory and decodes it at reduced size for the screen. It then
 * writes a JPEG copy at quality 60 into the cache directory and removes the private file in
 * onDestroy. Otherwise it loads the photo as-is from the cache directory. Two buttons turn the
 * "degree" extra into a house type and its direction table, and a third closes the screen.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.impl.CommonData;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.utils.CacheDirUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import oms.mmc.util.BitmapUtils;

public class ShowPicture extends FslpBaseTitleActivity {
	private String fileName;

	private float degree = 0;
	private ImageView pictureView;
	private boolean save;
	private Button jumpButton;
	/**
	 * Set only by the two click handlers from the current degree.
	 */
	private CommonData.FangWei[] fangWeiArray;

	/**
	 * Joins the cache directory and name into a path. Returns null when the file is missing, and
	 * otherwise whatever BitmapFactory decodes, which may also be null.
	 */
	public static Bitmap loadBitmapFromFile(String name, Activity activity) {
		StringBuilder builder = new StringBuilder();
		builder.append(CacheDirUtils.getCacheDirectory(activity))
				.append(File.separator).append(name);
		String path = builder.toString();
		try {
			FileInputStream fis = new FileInputStream(path);
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_picture);
		pictureView = (ImageView) findViewById(R.id.fslp_shijing_picture);
		jumpButton = (Button) findViewById(R.id.fslp_jump_fangwei_bt);
		Intent intent = getIntent();
		degree = intent.getFloatExtra("degree", 0);
		intent.getIntExtra("fangwei", 1);
		intent.getFloatExtra("last_degree", 0);
		save = intent.getBooleanExtra("save", false);

		jumpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both this button and the enter view compute the same direction table from the
				// degree.
				CommonData.BaZhai zhai = DirectionUtils.getBaZhaiByAngle(degree);
				fangWeiArray = DirectionUtils.getFangWeiTable(zhai);
			}
		});
		findViewById(R.id.fslp_shijing_enter)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonData.BaZhai zhai = DirectionUtils.getBaZhaiByAngle(degree);
						fangWeiArray = DirectionUtils.getFangWeiTable(zhai);
					}
				});
		findViewById(R.id.fslp_shijing_dinzuoxiang)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		Bitmap bitmap = null;
		BitmapDrawable bd;
		fileName = getIntent().getStringExtra("filename");
		if (save) {
			// Reads from the private files directory that deleteFile targets in onDestroy, not
			// from the cache directory that loadBitmapFromFile uses.
			String uri = getFileStreamPath(fileName).getAbsolutePath();

			Display currentDisplay = getWindowManager().getDefaultDisplay();
			float dw = currentDisplay.getWidth();
			float dh = currentDisplay.getHeight();
			// Load up the image's dimensions not the image itself
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			bmpFactoryOptions.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, no pixels are loaded; only outWidth and outHeight are
			// filled in.
			bitmap = BitmapFactory.decodeFile(uri, bmpFactoryOptions);

			int heightRatio = (int) Math
					.ceil(bmpFactoryOptions.outHeight / (float) dh);
			int widthRatio = (int) Math
					.ceil(bmpFactoryOptions.outWidth / (float) dw);

			// If either of the ratios is greater than 1,
			// one of the sides of the image is greater than the screen
			int be = 1;
			// Example: a 4000x3000 image on a 1080x1920 screen gives ratios 4 and 2; it is wider
			// than tall, so be = round(3000/1920) = 2, and the decode yields 2000x1500.
			if (heightRatio > 1 || widthRatio > 1) {
				if (bmpFactoryOptions.outWidth > bmpFactoryOptions.outHeight) {
					// If the image is wider than tall, scale according to its height
					be = Math.round(bmpFactoryOptions.outHeight / dh);
				} else {
					// Otherwise scale according to its width
					be = Math.round(bmpFactoryOptions.outWidth / dw);
				}
			}

			// Set bitmap options to scale the image decode target
			bmpFactoryOptions = new BitmapFactory.Options();
			// A fresh Options object clears inJustDecodeBounds so the second decode loads pixels.
			// BitmapFactory treats an inSampleSize of 1 or less, such as a rounded 0, as no
			// scaling.
			bmpFactoryOptions.inSampleSize = be;

			// Decode the image file into a Bitmap sized to fill the view
			bitmap = BitmapFactory.decodeFile(uri, bmpFactoryOptions);

			bd = new BitmapDrawable(getResources(), bitmap);

			// The timestamp in the name gives each saved copy its own file.
			File file = new File(CacheDirUtils.getCacheDirectory(ShowPicture.this), "fslp_" + System.currentTimeMillis() + ".jpg");
			BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 60);

			Toast.makeText(ShowPicture.this, R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG)
					.show();
			pictureView.setImageDrawable(bd);
		} else {

			fileName = intent.getStringExtra("filename");
			// A null bitmap here yields an empty drawable rather than a crash.
			bitmap = loadBitmapFromFile(fileName, ShowPicture.this);
			bd = new BitmapDrawable(getResources(), bitmap);
			pictureView.setImageDrawable(bd);
			Toast.makeText(ShowPicture.this, R.string.fslp_shijing_text1, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onDestroy() {
		// Only a BitmapDrawable has a bitmap to free.
		if (!(pictureView.getDrawable() instanceof BitmapDrawable)) {
			return;
		}
		BitmapDrawable bd = (BitmapDrawable) pictureView.getDrawable();
		if (bd.getBitmap() != null) {
			// Recycling frees the pixel memory at once; the view is cleared next so it never draws
			// a recycled bitmap.
			bd.getBitmap().recycle();
		}
		pictureView.setImageDrawable(null);

		if (save) {
			// Removes only the private source file; the JPEG copy in the cache directory stays.
			deleteFile(fileName);
		}

		super.onDestroy();
	}
}
