/*
 * Stand-in for the maker's runtime permission helper (oms.mmc SDK, not served), over Android's
 * permission APIs: it asks only for the permissions not yet granted, and when the host passes the
 * result on, tells the listener which were denied. A tip, where one is given, is shown before
 * asking again for a permission the user refused.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    private PermissionListener listener;
    private Activity activity;
    private int pendingRequestCode = -1;

    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setCallback(PermissionsCallback callback) {
        this.listener = callback;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void attachActivity(Activity activity) {
        attach(activity);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public void setActivity(Activity activity) {
        attach(activity);
    }

    public void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        request(activity, requestCode, null, permissions);
    }

    public void requestPermissions(Fragment fragment, int requestCode, String[] permissions) {
        request(fragment, requestCode, null, permissions);
    }

    /** The host is an Activity or a Fragment; each tip goes with the permission at its index. */
    public void requestPermissions(Object host, int requestCode, String[] tips, String[] permissions) {
        request(host, requestCode, tips, permissions);
    }

    public void requestPermissionsWithTips(Fragment fragment, int requestCode, String[] tips, String[] permissions) {
        request(fragment, requestCode, tips, permissions);
    }

    /** The host passes its permission result on here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != pendingRequestCode) {
            return;
        }
        pendingRequestCode = -1;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        report(denied);
    }

    private void request(Object host, int requestCode, String[] tips, String[] permissions) {
        Activity hostActivity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        if (hostActivity == null) {
            hostActivity = activity;
        }
        if (activity == null) {
            activity = hostActivity;
        }
        List<String> missing = new ArrayList<>();
        StringBuilder tipText = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission == null || ContextCompat.checkSelfPermission(hostActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            missing.add(permission);
            if (tips != null && i < tips.length && !TextUtils.isEmpty(tips[i])
                    && ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permission)) {
                tipText.append(tipText.length() > 0 ? "\n" : "").append(tips[i]);
            }
        }
        if (missing.isEmpty()) {
            report(missing);
            return;
        }
        if (tipText.length() > 0) {
            Toast.makeText(hostActivity, tipText, Toast.LENGTH_LONG).show();
        }
        pendingRequestCode = requestCode;
        String[] ask = missing.toArray(new String[0]);
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions(hostActivity, ask, requestCode);
        }
    }

    private void report(List<String> denied) {
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied.toArray(new String[0]));
        }
    }
}
