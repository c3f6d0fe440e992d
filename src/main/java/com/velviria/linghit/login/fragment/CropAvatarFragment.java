/*
 * Lets the user rotate and crop an image for a profile picture. The image path arrives in the
 * "ext_uri" argument. If that file exists, it is decoded with LoginUtils.decodeSampledBitmap and
 * shown in the crop view with a 1:1 crop mode. The done button saves the cropped bitmap with
 * LoginUtils.saveBitmap and returns the saved path under "ext_uri" with RESULT_OK, then finishes
 * the activity.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.LoginUtils;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.view.crop.CropImageView;

import java.io.File;

public class CropAvatarFragment extends BaseLoginFragment implements View.OnClickListener {

    protected CropImageView cropImageView;
    protected Button rotateBtn;
    protected Button doneBtn;

    protected File imageFile;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.linghit_crop_frag, container, false);
    }


    protected void initTitle(){
        getTitleBar().setTitle(R.string.linghit_profile_change_img_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        cropImageView = (CropImageView) view.findViewById(R.id.linghit_login_crop_img_iv);

        rotateBtn = (Button) view.findViewById(R.id.linghit_login_crop_rotate_btn);
        doneBtn = (Button) view.findViewById(R.id.linghit_login_crop_done_btn);

        rotateBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        cropImageView.setInitialFrameScale(1.0f);
        // A 7:5 custom ratio is set here, but when a bitmap loads below, the mode is switched to
        // RATIO_1_1.
        cropImageView.setCustomRatio(7, 5);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String iconPath = bundle.getString("ext_uri");
            if (!TextUtils.isEmpty(iconPath)) {
                File file = new File(iconPath);
                // imageFile is stored even when the file does not exist, but the image is only
                // shown when it exists and decodes to a non-null bitmap.
                imageFile = file;
                if (file.exists()) {
                    Bitmap bitmap = LoginUtils.decodeSampledBitmap(imageFile);
                    if (bitmap != null) {
                        cropImageView.setImageBitmap(bitmap);
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rotateBtn) {
            // Each tap turns the image a further 90 degrees, so four taps bring it back to where
            // it started.
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        } else if (view == doneBtn) {
            returnCroppedImage();
        }
    }

    private void returnCroppedImage() {
        Bitmap cropped = cropImageView.getCroppedBitmap();
        String path = LoginUtils.saveBitmap(cropped);
        // If the save gives back an empty path, no result is set and the activity stays open.
        if (!TextUtils.isEmpty(path)) {
            Intent it = new Intent();
            it.putExtra("ext_uri", path);
            getActivity().setResult(Activity.RESULT_OK, it);
            getActivity().finish();
        }
    }
}
