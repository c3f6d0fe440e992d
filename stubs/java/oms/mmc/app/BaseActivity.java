/*
 * Stand-in for the maker's base activity (oms.mmc SDK, not served): an AppCompat activity that
 * swaps fragments into a container.
 */
package oms.mmc.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseActivity extends AppCompatActivity {
    /** Puts the fragment into the container without adding the change to the back stack. */
    protected void replaceFragmentNo(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
