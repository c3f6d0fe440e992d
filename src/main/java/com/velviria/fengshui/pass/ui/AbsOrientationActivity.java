/*
 * Base screen for compass-style views. On creation it checks for an orientation sensor. If one
 * exists, it builds a listener that brings the heading into the 0–360 range, forwards heading,
 * pitch and roll to the subclass through onOrientationChanged, and caches the heading for
 * getAzimuth. The listener is registered in onResume and unregistered in onPause, so readings
 * arrive only while the screen is in the foreground. With no sensor, it instead shows a dialog
 * after a delay that offers to share a saved screenshot. When the sensor exists it also requests
 * the camera permission, and the system's answer is forwarded to the permissions helper.
 */
package com.velviria.fengshui.pass.ui;

import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.utils.CacheDirUtils;

import java.io.File;
import java.util.List;

import oms.mmc.helper.PrefsUtils;
import oms.mmc.permissionshelper.PermissionListener;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.widget.CommonDialog;
import oms.mmc.widget.PromptDialog;

public abstract class AbsOrientationActivity extends FslpBasePayableActivity {

    /**
     * Obtained in onCreate and stays null before that.
     */
    protected SensorManager sensorManager = null;
    /**
     * Stays null when no orientation sensor exists, which is why hasSensor guards both registering
     * and unregistering it.
     */
    private SensorEventListener sensorListener = null;
    /**
     * Last normalised heading in degrees, 0 until the first sensor event arrives.
     */
    private float azimuth = 0f;
    protected boolean hasSensor = false;
    PermissionsHelper permissionHelper = new PermissionsHelper();

    /**
     * 真正去处理方向改变的事情
     *
     * @param azimuth 方向值
     */
    protected abstract void onOrientationChanged(float azimuth, float pitch, float roll);

    /**
     * Delays the dialog by 1500 ms through postDelayed2, which drops it if the activity is already
     * finishing when the delay ends.
     */
    protected void showNoLuopanDialogDelayed() {
        postDelayed2(new Runnable() {

            @Override
            public void run() {
                showNoLuopanDialog();
            }

        }, 1500);
    }

    private void showNoLuopanDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContentView(R.layout.layout_no_luopan_dialog);
        ImageButton noBtn = (ImageButton) dialog.findViewById(R.id.fslp_no_luopan_dialog_comment_cancel);
        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        Button yesBtn = (Button) dialog.findViewById(R.id.fslp_no_luopan_btn_comment);
        yesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareTask.ShareParams shareParams = new ShareTask.ShareParams();
                // Reads a screenshot from the cache directory with the file name
                // "MainActivity.shot", built from the class simple name plus the ".shot" suffix.
                shareParams.bitmap = BitmapFactory.decodeFile(new File(CacheDirUtils.getCacheDirectory(AbsOrientationActivity.this) + File.separator + MainActivity.class.getSimpleName() + ".shot").getAbsolutePath());
                shareParams.shareUrl = getString(R.string.app_label);
                shareParams.shareText = " ";
                ShareTask.ShareParams.From from = ShareTask.ShareParams.From.FENGSHUI;
                new ShareTask(AbsOrientationActivity.this, shareParams).share();
            }

        });

        dialog.show();

        // The prompt dialog opens on top of the no-compass dialog whenever the stored flag, read
        // with a default of false, is false.
        if (!PrefsUtils.getFlag(this, false)) {
            new PromptDialog(this, R.style.OMSMMCDialog).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // 判断指南针是否可用
        List<Sensor> mOrientationSensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        // A null list and an empty list both count as no compass.
        if (mOrientationSensors == null || mOrientationSensors.size() == 0) {
            // 不能用
            hasSensor = false;
            showNoLuopanDialogDelayed();
        } else {
            hasSensor = true;
            sensorListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Only orientation events are handled, even though the listener receives every
                    // event delivered for its registration.
                    if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                        float[] values = event.values;
                        // Shifts the heading by one full turn so it lands in range, e.g. -10
                        // becomes 350 and 370 becomes 10, while exactly 360 passes through
                        // unchanged.
                        if(values[0]<0)
                            values[0]+=360;
                        if(values[0]>360)
                            values[0]-=360;
                        // The cache is updated before the callback, so a subclass that calls
                        // getAzimuth inside onOrientationChanged sees the new value.
                        azimuth = values[0]; // 方向角
                        onOrientationChanged(values[0], values[1], values[2]);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

            };

            // Both callbacks are empty, so granting or denying the camera permission changes
            // nothing in this class.
            permissionHelper.setPermissionListener(new PermissionListener() {
                @Override
                public void onDenied(String[] deniedPermission) {}

                @Override
                public void onGranted() {}
            });
            permissionHelper.attach(this);
            // Uses request code 100, and is only reached in the branch where a sensor exists.
            permissionHelper.requestPermissions(this, 100, new String[]{"android.permission.CAMERA"});
        }
    }

    @Override
    protected void onPause() {
        if (hasSensor) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets the helper attached in onCreate learn the outcome of its
        // request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // 添加监听器
        if (hasSensor) {
            // Registers at game rate on every resume, matching the unregister in onPause so no
            // readings are delivered while paused.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
        super.onResume();
    }

    protected float getAzimuth() {
        return azimuth;
    }

}
