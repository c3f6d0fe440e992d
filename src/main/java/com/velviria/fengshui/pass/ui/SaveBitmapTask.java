/*
 * Renders the analysis image frame into a bitmap, writes it to a file and uploads it as a
 * house-type record, with UploadCallback handling the reply.
 * FslpHouseBaZhaiActivity.onDialogChoice queues it on AsyncTask.THREAD_POOL_EXECUTOR.
 */
package com.velviria.fengshui.pass.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.velviria.fengshui.lib_base.core.FengShuiApi;
import com.velviria.fengshui.pass.adapter.BaZhaiAdapter;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.BitmapUtil;

import java.io.File;

class SaveBitmapTask implements Runnable {

    final FslpHouseBaZhaiActivity activity;
    final String choice;
    final LoadingDialog loadingDialog;

    SaveBitmapTask(FslpHouseBaZhaiActivity activity, String which, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.choice = which;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // The bitmap matches picFrame's current size, so the frame must already be laid out;
        // Bitmap.createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(((BaZhaiAdapter) activity.headerAdapter).picFrame.getWidth(), ((BaZhaiAdapter) activity.headerAdapter).picFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ((BaZhaiAdapter) activity.headerAdapter).picFrame.draw(canvas);
        File file = BitmapUtil.saveBitmapToFile(activity.getApplicationContext(), bitmap);
        // currentIndex fills both direction arguments, and the user's dialog choice is passed
        // through unchanged.
        FengShuiApi.addHouseTypeRecord(activity.currentIndex, activity.currentIndex, choice, 1, file, new UploadCallback(this));
    }
}
