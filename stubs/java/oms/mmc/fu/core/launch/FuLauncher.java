/*
 * Stand-in for the fu module's launcher (maker's SDK, not served): opens the module's stand-in
 * screen at the page asked for.
 */
package oms.mmc.fu.core.launch;

import android.app.Activity;
import android.content.Context;

import oms.mmc.fu.core.ui.DadeActivity;
import stubmodule.StandInActivity;

public class FuLauncher {
    public static void open(Context context, int position) {
        if (context instanceof Activity) {
            DadeActivity.openDade((Activity) context, position);
        } else {
            StandInActivity.open(context, "the fu module (大德)", "page " + position);
        }
    }
}
