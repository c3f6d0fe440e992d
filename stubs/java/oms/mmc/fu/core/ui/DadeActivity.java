/*
 * Stand-in for the fu module's main screen (大德, maker's SDK, not served): a plain screen that
 * says what it stands for and which page was asked for.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;

import stubmodule.StandInActivity;

public class DadeActivity extends StandInActivity {
    public static void openDade(Activity activity) {
        open(activity, DadeActivity.class, null, null);
    }

    public static void openDade(Activity activity, int position) {
        open(activity, DadeActivity.class, null, "page " + position);
    }

    @Override
    protected String describe() {
        return "the fu module (大德)";
    }
}
