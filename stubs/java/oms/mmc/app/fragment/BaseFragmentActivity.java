/*
 * Stand-in for the maker's base fragment activity (oms.mmc SDK, not served): an AppCompat
 * activity that hosts fragments.
 */
package oms.mmc.app.fragment;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseFragmentActivity extends AppCompatActivity {
    public Activity getActivity() {
        return this;
    }

    /** Puts the fragment into the container without adding the change to the back stack. */
    protected void replaceFragmentNo(int containerId, androidx.fragment.app.Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
