/*
 * Lets the user pick an avatar from the camera or the gallery, sends it through a crop screen and
 * returns the cropped file path to a ResultListener. showPickerDialog records the chosen source
 * and, on API 23 and later, requests the matching permission before startPicker opens the camera
 * or gallery. Results travel by request codes through onActivityResult, which the host Activity
 * must forward: 101 for the gallery and 102 for the camera both open the crop screen with 103, and
 * the 103 result delivers the path. The camera file is kept in a field between launching the
 * capture and handling its result.
 */
package com.velviria.linghit.login.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.core.Launcher;
import com.velviria.linghit.login.core.UserSession;
import com.velviria.linghit.login.base.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像选择的处理类
 *
 */
public class ProfilePhotoPicker {
    private Activity activity;
    private Fragment fragment;

    /**
     * Index chosen in the dialog: 0 means camera, 1 means gallery; any other value makes
     * startPicker do nothing.
     */
    private int pickSource;

    private Uri imageUri;
    /**
     * Camera output target, kept until the 102 result arrives so the captured file can be found.
     */
    private File imageFile;

    /**
     * Must equal the authority of a FileProvider declared in the manifest, otherwise getUriForFile
     * throws.
     */
    private String fileProviderAuthority;
    private ResultListener callback;

    public interface ResultListener {
        void onPathSelected(String localPath);
    }


    /**
     * Exposed through getPermissionHelper so the host can reach it.
     */
    private oms.mmc.permissionshelper.PermissionsHelper permissionHelper = new oms.mmc.permissionshelper.PermissionsHelper();

    public ProfilePhotoPicker(Activity activity) {
        this.activity = activity;
        // For a package named com.example.app this gives com.example.app.mmc.sdk.share.provider.
        this.fileProviderAuthority = activity.getPackageName() + ".mmc.sdk.share.provider";
    }

    /**
     * 检查权限
     */
    private void requestPermission() {
        final String permission;
        // Camera capture needs CAMERA; any other source asks for WRITE_EXTERNAL_STORAGE.
        if (pickSource == 0) {
            permission = Manifest.permission.CAMERA;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        permissionHelper.setPermissionListener(new oms.mmc.permissionshelper.PermissionListener() {
            @Override
            public void onDenied(String[] denyPermissions) {
                ToastUtil.getInstance().showToastById(activity, R.string.linghit_profile_change_permission_text);
            }

            @Override
            public void onGranted() {
                startPicker();
            }
        });
        permissionHelper.setActivity(activity);
        Object context = activity;
        // When a fragment is set, it is passed to the helper in place of the activity.
        if (fragment != null) {
            context = fragment;
        }
        String hint = activity.getString(R.string.linghit_profile_change_permission_text);
        // 105 is this picker's permission request code.
        permissionHelper.requestPermissions(context, 105, new String[]{hint}, new String[]{permission});
    }

    private Uri toContentUri(File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(activity, fileProviderAuthority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    private void startPicker() {
        if (pickSource == 0) {
            openCamera();
        } else if (pickSource == 1) {
            openGallery();
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen image comes back under request code 101.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The file and Uri are stored in fields before launching, because the 102 result is looked
        // up through imageFile rather than the returned intent.
        File imageFile = LoginUtils.createImageFile();
        Uri imageUri = toContentUri(imageFile);
        this.imageUri = imageUri;
        this.imageFile = imageFile;
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(takeIntent, 102);
    }

    public oms.mmc.permissionshelper.PermissionsHelper getPermissionHelper() {
        return permissionHelper;
    }

    /**
     * 处理Activity回传的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes form a chain: 101 (gallery) and 102 (camera) both lead to the crop screen
        // with 103, and 103 hands the final path to the listener; results other than RESULT_OK are
        // ignored.
        switch (requestCode) {
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        InputStream inputStream = null;
                        try {
                            // The picked content Uri need not be a file path, so its stream is
                            // copied into a new local file and the crop screen gets that file's
                            // absolute path.
                            inputStream = activity.getContentResolver().openInputStream(data.getData());
                            File imageFile = LoginUtils.createImageFile();
                            LoginUtils.copyStreamToFile(inputStream, imageFile);

                            Launcher launcher = UserSession.getInstance().getLauncher();
                            // Without a launcher in the session the crop step is skipped and no
                            // toast is shown.
                            if (launcher != null) {
                                launcher.openCropAvatarForResult(activity, imageFile.getAbsolutePath(), 103);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showToastById(activity, R.string.linghit_profile_change_head_noimg);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        ToastUtil.getInstance().showToastById(activity, R.string.linghit_profile_change_head_noimg);
                    }
                }
                break;
            }
            case 102: {
                if (resultCode == Activity.RESULT_OK) {
                    // Relies on imageFile set by openCamera; when no captured file exists the
                    // no-image toast is shown.
                    if (imageFile != null && imageFile.exists()) {
                        Launcher launcher = UserSession.getInstance().getLauncher();
                        if (launcher != null) {
                            launcher.openCropAvatarForResult(activity, imageFile.getAbsolutePath(), 103);
                        }
                    } else {
                        ToastUtil.getInstance().showToastById(activity, R.string.linghit_profile_change_head_noimg);
                    }
                }
                break;
            }
            case 103: {
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        // The crop screen returns the cropped image path in the ext_uri extra.
                        String localPath = data.getStringExtra("ext_uri");
                        callback.onPathSelected(localPath);
                    }
                }
                break;
            }
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * 展示头像选择的弹框
     */
    public void showPickerDialog() {
        // The item order of this array must match pickSource: index 0 opens the camera, index 1
        // the gallery.
        String[] pickSourceNames = activity.getResources().getStringArray(R.array.linghit_profile_change_img_array);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.linghit_profile_change_img_text);
        builder.setItems(pickSourceNames, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickSource = which;
                // Runtime permission requests exist only from API 23 (M); on earlier versions
                // permissions are granted at install, so the picker starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission();
                } else {
                    startPicker();
                }
            }
        });

        builder.create().show();
    }

}
