/*
 * Reads the device orientation sensor and passes each heading, pitch and roll to subclasses
 * through onOrientationChanged. onActivityCreated first looks for the sensor. With none, it
 * schedules a no-compass dialog after 1.5 seconds. Otherwise it builds the listener and requests
 * the camera permission. onResume registers the listener and onPause unregisters it, but only when
 * the sensor was found. The no-compass dialog offers to share a bitmap decoded from a file in the
 * cache directory.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.ui.MainActivity;
import com.velviria.fengshui.pass.utils.CacheDirUtils;
import com.velviria.push.core.stats.PushUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import oms.mmc.permissionshelper.PermissionListener;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.util.PrefUtils;
import oms.mmc.widget.ContentDialog;
import oms.mmc.widget.StyledDialog;

public abstract class CompassFragment extends BaseCompassFragment {
    protected SensorManager sensorManager = null;
    private SensorEventListener sensorListener = null;
    /**
     * The last normalised heading in degrees, written from the sensor callback.
     */
    private float heading;
    /**
     * Set in onActivityCreated. onResume and onPause test it, so the listener is touched only when
     * it was built.
     */
    protected boolean sensorAvailable = false;
    PermissionsHelper permissionHelper = new PermissionsHelper();

    /**
     * Runs on the main thread, posted there by scheduleNoLuopanDialog.
     */
    private void showNoLuopanDialog() {
        final FragmentActivity activity = getActivity();
        final ContentDialog dialog = new ContentDialog(getActivity());
        dialog.setContentView(R.layout.layout_no_luopan_dialog);
        ImageButton cancel = (ImageButton) dialog.findViewById(R.id.fslp_no_luopan_dialog_comment_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button recommand = (Button) dialog.findViewById(R.id.fslp_no_luopan_btn_comment);
        recommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTask.ShareParams params = new ShareTask.ShareParams();
                // The file is named after MainActivity's simple name with a .shot suffix, inside
                // the cache directory. decodeFile returns null when the file cannot be decoded,
                // and that null is passed on as the share bitmap.
                String path = CacheDirUtils.getCacheDirectory(activity) + File.separator + MainActivity.class.getSimpleName() + ".shot";
                Bitmap bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
                params.bitmap = bitmap;
                params.shareUrl = getString(R.string.app_label);
                params.shareText = " ";
                ShareTask.ShareParams.From from = ShareTask.ShareParams.From.FENGSHUI;
                ShareTask task = new ShareTask(getActivity(), params);
                task.share();
            }
        });
        dialog.show();

        // A second, styled dialog is shown on top whenever the PrefUtils flag reads false.
        if (!PrefUtils.getFlag(activity, false)) {
            new StyledDialog(activity, R.style.OMSMMCDialog).show();
        }
    }

    /**
     * Worked example: pitch 30 and roll 90 give {1.0, 0.5}.
     */
    protected double[] computeSinValues(float pitch, float roll) {
        // The order is swapped: the first element is the sine of roll and the second is the sine
        // of pitch.
        double rollSin = Math.sin(Math.toRadians(roll));
        double pitchSin = Math.sin(Math.toRadians(pitch));
        return new double[]{rollSin, pitchSin};
    }

    protected abstract void onOrientationChanged(float heading, float pitch, float roll);

    protected void scheduleNoLuopanDialog() {

        // Each call creates a new Timer whose thread fires once after 1500 ms. The activity is
        // then checked for null or finishing, and the dialog is posted to the main thread, because
        // the timer thread must not build views.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    PushUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoLuopanDialog();
                        }
                    });
                }
            }
        }, 1500);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // A null or empty list of orientation sensors counts as having no compass.
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (list == null || list.size() == 0) {
            sensorAvailable = false;
            scheduleNoLuopanDialog();
            return;
        }

        sensorAvailable = true;
        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                    float[] values = event.values;
                    // values[0] is the azimuth. A value outside 0 to 360 is shifted by one full
                    // turn, so -10 becomes 350 and 370 becomes 10.
                    float heading = values[0];
                    if (heading < 0) {
                        heading = 360f + heading;
                    }

                    if (heading > 360) {
                        heading = heading - 360f;
                    }
                    CompassFragment.this.heading = heading;
                    // Pitch and roll are passed on unchanged, without normalisation.
                    onOrientationChanged(heading, values[1], values[2]);
                }
            }
        };


        // Both callbacks are empty, so the permission result does not change how the compass
        // behaves.
        permissionHelper.setPermissionListener(new PermissionListener() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String[] permission_array) {
                // 不需要进行处理
            }
        });

        permissionHelper.attachActivity(getActivity());
        String permission = Manifest.permission.CAMERA;
        // Request code 100. The result comes back through onRequestPermissionsResult, which hands
        // it to the helper.
        permissionHelper.requestPermissions(this, 100, new String[]{permission});
    }

    @Override
    public void onPause() {
        if (sensorAvailable) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (sensorAvailable) {
            // SENSOR_DELAY_GAME gives a fast update rate. Because the listener is registered here
            // and removed in onPause, the sensor is off whenever the fragment is not resumed.
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }


        super.onResume();
    }

    @Override
    protected void logEvents(String... args) {
        CommonUtils.logEvent(getActivity(), args);
    }
}
