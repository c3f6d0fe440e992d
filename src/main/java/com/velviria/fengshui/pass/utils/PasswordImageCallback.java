/*
 * Receives the bitmap loaded for a clipboard code and shows it as the only content of a dialog.
 * Tapping the image runs the action through PasswordImageClickListener, which reads this object's
 * activity and action fields. A failed load does nothing.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import mmc.image.ImageLoadCallback;
import oms.mmc.util.ActivityUtils;

final class PasswordImageCallback implements ImageLoadCallback {
    final Activity activity;
    final String action;
    final String actionContent;

    PasswordImageCallback(Activity activity, String action, String actionContent) {
        this.activity = activity;
        this.action = action;
        this.actionContent = actionContent;
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(Bitmap entry) {
        // The image load can outlast the activity, and a finished activity must not host a dialog.
        if (ActivityUtils.isActivityFinished(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(entry);
        imageView.setOnClickListener(new PasswordImageClickListener(this, dialog));
        dialog.setContentView(imageView);
        dialog.show();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replacing the clip with empty text keeps the same code from matching again on the next
        // clipboard check.
        cmb.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
