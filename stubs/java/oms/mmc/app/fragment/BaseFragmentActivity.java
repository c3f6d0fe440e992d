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
}
