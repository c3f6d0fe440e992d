/*
 * Stand-in for the maker's permission helper (oms.mmc SDK, not served): asks for the permissions
 * not yet granted, from an activity or a fragment, and tells the callback the outcome.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {
    private PermissionsCallback callback;
    private Activity activity;

    public void setCallback(PermissionsCallback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(Activity requester, int requestCode, String[] permissions) {
        requestPermissions(requester, requestCode, null, permissions);
    }

    /** requester is an Activity or an androidx Fragment; tips are shown by the caller, if at all. */
    public void requestPermissions(Object requester, int requestCode, String[] tips, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
        } else if (requester instanceof Fragment) {
            ((Fragment) requester).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) requester, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (callback == null) return;
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
