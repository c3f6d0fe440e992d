/*
 * Lets a fragment get an image from a content picker or the camera and passes the resulting Uri to
 * a listener. pickFromGallery and takePhoto start activities with private request codes, and the
 * host must forward its onActivityResult here. takePhoto keeps the target file until the result
 * arrives, so the same instance must receive it. The listener must be set before a successful
 * result is forwarded, since it is called directly.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;

import java.io.File;

public class ImagePickerHelper {

    private static final int REQUEST_CODE_PICK_PHOTO = 101;
    private static final int REQUEST_CODE_TAKE_PHOTO = 102;

    private Context context;

    private File photoFile;
    private Uri photoUri;

    private PhotoResultListener listener;
    private String authority;

    public ImagePickerHelper(Context context) {
        this.context = context;

        // getUriForFile only works if a FileProvider with exactly this authority, the package name
        // plus the suffix, is declared; otherwise it throws.
        authority = context.getPackageName() + ".mmc.sdk.share.provider";
    }

    private Uri toContentUri(File f) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, authority, f);
        } else {
            return Uri.fromFile(f);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        File f;
        // Request codes other than these two are ignored, so results meant for the host pass
        // through untouched.
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO: // 选取图片返回
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A cancelled pick returns silently, while a missing Uri or an exception from the
                // listener ends at the no-photo toast.
                if (it.getData() != null) {
                    try {
                        Uri uri = it.getData();
                        listener.onPhotoResult(uri);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                CommonUtils.showShortRes(context, R.string.fslp_photo_no);
                break;
            case REQUEST_CODE_TAKE_PHOTO: // 拍摄照片返回
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                f = photoFile;
                if (f == null || !f.exists()) {
                    CommonUtils.showShortRes(context, R.string.fslp_photo_no);
                    break;
                }
                Uri uri = Uri.fromFile(f);
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

                listener.onPhotoResult(uri);
                break;
        }
    }

    /**
     * 从图库中选取图片
     */
    public void pickFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    public void setListener(PhotoResultListener listener) {
        this.listener = listener;
    }

    /**
     * 拍照
     */
    public void takePhoto(Fragment fragment) {
        File f = CommonUtils.createImageFile(context);
        photoUri = toContentUri(f);
        photoFile = f;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    public interface PhotoResultListener {
        void onPhotoResult(Uri uri);
    }
}
