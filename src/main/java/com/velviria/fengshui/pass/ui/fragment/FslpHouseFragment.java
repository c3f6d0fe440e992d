/*
 * Lets the user take or choose a photo, then opens FslpHouseAnalysisActivity with the photo's URI.
 * The go button shows a bottom popup and dims the window. Choosing camera or gallery stores the
 * choice in photoSource, requests permissions on API 23 and above, and then starts the picker. The
 * picker's result arrives through onActivityResult and onPhotoResult. The permission helper,
 * picker and popup are created in onContentViewCreated, which has to run before any click. The top
 * button opens the record list.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.ui.FslpLibBaseFragment;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.ui.FslpHouseAnalysisActivity;
import com.velviria.fengshui.pass.utils.ActivityNavigator;
import com.velviria.fengshui.pass.utils.ImagePickerHelper;

import oms.mmc.permissionshelper.PermissionListener;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.util.LogUtils;

/**
 * 户型图分析页面
 */
public class FslpHouseFragment extends FslpLibBaseFragment implements OnClickListener, ImagePickerHelper.PhotoResultListener {
    private PermissionsHelper permissionHelper;
    private ImagePickerHelper photoPicker;


    private PopupWindow photoPopup;
    /**
     * 0 means camera and 1 means gallery. It is set on each popup choice and read again when the
     * permission callback arrives.
     */
    private int photoSource;

    /**
     * Changes the opacity of the whole activity window. It is set to 0.5 while the popup shows and
     * back to 1 when the popup is dismissed.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    private void requestPhotoPermission() {
        String permission = "";
        String secondPermission = "";
        // The camera path asks for camera and storage-write permission. The gallery path asks for
        // storage write only.
        if (photoSource == 0) {
            permission = Manifest.permission.CAMERA;
            secondPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }


        permissionHelper.setPermissionListener(new PermissionListener() {
            @Override
            public void onGranted() {
                openPhotoPicker();
            }

            @Override
            public void onDenied(String[] permission_array) {
                CommonUtils.showShortRes(getContext(), R.string.fslp_no_quanxian);
            }
        });

        permissionHelper.attachActivity(getActivity());
        String content = getResources().getString(R.string.fslp_no_quanxian);
        if (photoSource == 0) {
            // Request code 105. Tips are paired with permissions by index, so in the camera case
            // the second permission gets an empty tip.
            permissionHelper.requestPermissionsWithTips(this, 105, new String[]{content, ""},
                    new String[]{permission, secondPermission});
        } else {
            permissionHelper.requestPermissionsWithTips(this, 105, new String[]{content},
                    new String[]{permission});
        }
    }

    private void pickPhoto() {
        // Below API 23 there is no runtime permission request, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhotoPermission();
        } else {
            openPhotoPicker();
        }
    }

    private void initPhotoPopup() {
        photoPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setFocusable(true);
        // A colour of 0 gives a fully transparent background.
        photoPopup.setBackgroundDrawable(new ColorDrawable(0));

        View v = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_photo_view, null);
        v.findViewById(R.id.fslp_take_photo).setOnClickListener(this);
        v.findViewById(R.id.fslp_select_photo).setOnClickListener(this);
        v.findViewById(R.id.fslp_cancel_photo).setOnClickListener(this);

        photoPopup.setContentView(v);

        // Restores full window opacity whichever way the popup closes, including the dismiss call
        // in onClick.
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    private void openPhotoPicker() {
        // Any other photoSource value opens nothing.
        if (photoSource == 0) {
            photoPicker.takePhoto(this);
        } else if (photoSource == 1) {
            photoPicker.pickFromGallery(this);
        }
    }

    @Override
    public void onPhotoResult(Uri newUri) {
        Intent intent = new Intent();
        // The URI is passed as a string under the key ext_uri.
        intent.putExtra("ext_uri", newUri.toString());
        intent.setClass(getContext(), FslpHouseAnalysisActivity.class);
        startActivity(intent);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_house, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker receives every activity result, whatever its request code.
        photoPicker.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fslp_house_analysis_go) {
            // The popup is anchored at the bottom of the activity's decor view, and the window is
            // then dimmed to half.
            photoPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);
            CommonUtils.logEvent(getContext(),"V381_huxingtu_fenxi");
            LogUtils.log("统计","户型分析点击");
        } else {
            if (id == R.id.fslp_take_photo) {
                photoSource = 0;
                pickPhoto();
            } else if (id == R.id.fslp_select_photo) {
                photoSource = 1;
                pickPhoto();
            }
            // Every popup item, including cancel, closes the popup. For the two choices, pickPhoto
            // has already run by this point, so photoSource is already stored.
            photoPopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onContentViewCreated here, so the click target, helpers and popup are created
        // together with the view.
        onContentViewCreated(view);
    }

    @Override
    protected void setupTopButton(Button button) {

        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        // The size is forced to wrap content, replacing whatever the layout set.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(layoutParams);
        button.setVisibility(View.VISIBLE);
        button.setTextColor(getResources().getColor(R.color.fslp_top_button_text));
        button.setText(R.string.fslp_top_title_text2);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openRecordList(getActivity());
                logEvents("V373_huxing_fengshuijilv_click");
                logEvents("V381_huxingtu_jilu");

                LogUtils.log("统计","户型图风水记录");
            }
        });
    }

    @Override
    protected void setupTitleView(TextView view) {
        view.setText(R.string.fslp_house_analysis);
    }

    @Override
    protected void onContentViewCreated(View view) {
        view.findViewById(R.id.fslp_house_analysis_go).setOnClickListener(this);
        // A new helper, picker and popup are created each time the view is created.
        permissionHelper = new PermissionsHelper();
        photoPicker = new ImagePickerHelper(getContext());
        photoPicker.setListener(this);
        initPhotoPopup();
    }
}
